/*
 * The fragment's order of use is fixed. newInstance stores the device id in the arguments,
 * initData casts the host activity to the listener, and initView shows the stored date.
 * updateCheckedDate works at any point in that sequence, because mCheckedDate carries the value
 * until the label exists. Button taps reach onViewClicked only through the generated binding.
 */
package com.jaltevel.zhome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.utils.LiveViewCallBackListener;

/**
 * Control bar of the playback tab: shows the chosen day and sends the calendar, refresh and
 * locate-time taps to the host activity through LiveViewCallBackListener.
 */
public class PlayBackFragment extends BaseFragment {
    @BindView(R.id.tv_date)
    TextView mTvDate;

    private LiveViewCallBackListener callBackListener;
    /**
     * Kept so a date set before the view exists is shown once it does.
     */
    private String mCheckedDate = "";

    /**
     * The id is only put into the arguments under "device_id". Nothing in this class reads it
     * back.
     */
    public static PlayBackFragment newInstance(String deviceId) {
        PlayBackFragment fragment = new PlayBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.playback_fragment;
    }

    @Override
    public void initData() {
        // The host activity must implement LiveViewCallBackListener.
        callBackListener = (LiveViewCallBackListener) getActivity();
    }

    @Override
    public void initView() {
        // Shows whatever updateCheckedDate stored earlier, or an empty label if it was never
        // called.
        mTvDate.setText(mCheckedDate);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Shows the day whose recordings the ruler holds.
     */
    public void updateCheckedDate(String date) {
        mCheckedDate = date;
        // mTvDate is still null before the view is bound. In that case the call only records the
        // value.
        if (mTvDate != null) {
            mTvDate.setText(date);
        }
    }

    @OnClick({R.id.iv_calendar, R.id.iv_refresh, R.id.iv_locate})
    public void onViewClicked(View view) {
        // Each of the three ids maps to one listener call, and any other id does nothing. initData
        // must have set callBackListener before the first tap, or the call throws
        // NullPointerException.
        switch (view.getId()) {
            case R.id.iv_calendar:
                // Asks the camera for its recording days; the reply opens the calendar.
                callBackListener.setData();
                break;
            case R.id.iv_refresh:
                callBackListener.refreshMinutes();
                break;
            case R.id.iv_locate:
                callBackListener.locateTime();
                break;
        }
    }
}
