/*
 * Creates a fragment for one device whose id travels in its arguments under the key in devId. It
 * uses the same call-list layout as FragmentCallAll, and ButterKnife binds that layout's list view
 * into mPullLoadMoreRecyclerView. Its lifecycle hooks from BaseFragment do no work here.
 */
package com.jaltevel.zhome.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.EvenHistoryAdapater;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentCallMissed extends BaseFragment {


    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;


    EvenHistoryAdapater historyAdapater;
    private static final String mesType = "1";


    private static final String pag = "0";

    /**
     * Argument key rather than a device id; newInstance stores the caller's id under it.
     */
    private static String devId = "device_id";

    private Device device;

    public static FragmentCallMissed newInstance(String deviceId) {
        FragmentCallMissed fragmentMissed = new FragmentCallMissed();
        Bundle args = new Bundle();
        args.putString(devId, deviceId);
        fragmentMissed.setArguments(args);
        return fragmentMissed;
    }

    RecyclerView mRecyclerView;

    @Override
    public int getLayoutID() {
        // Shares FragmentCallAll's layout, which provides the pullLoadMoreRecyclerView view this
        // fragment's binding requires.
        return R.layout.fragment_call_live;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {


    }


    @Override
    public void initListener() {

    }

}
