/*
 * Edits a daily motion window made of an open time and a close time. The incoming MOTION_TIME
 * extra is read in the form "HH:mm|HH:mm", and the times default to 00:00 and 23:59 when the extra
 * is missing or has no pipe. Tapping either time opens a MotionPop with fixed period, hour and
 * minute lists, and its onSure callback overwrites that time with hour:minute. Save returns both
 * times joined by a pipe in the same format that was read, as RESULT_OK, and then closes.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.MotionPop;

import java.util.ArrayList;
import java.util.List;

public class MotionSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.tv_save)
    LinearLayout mDone;
    @BindView(R.id.iv_open)
    RelativeLayout mOpen;
    @BindView(R.id.iv_close)
    RelativeLayout mClose;
    @BindView(R.id.open_time)
    TextView mOpenTime;
    @BindView(R.id.close_time)
    TextView mCloseTime;

    /**
     * This key is used both for the incoming extra and for the returned result.
     */
    public static final String MOTION_TIME = "motion_time";
    /**
     * These defaults are returned unchanged when the user saves without picking a time.
     */
    private String OpenTime = "00:00";
    private String CloseTime = "23:59";

    @Override
    public int getLayoutId() {
        return R.layout.motion_setting_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        String time = this.getIntent().getStringExtra(MOTION_TIME);
        // Without a pipe the defaults stay. For example, "08:00|20:00" gives OpenTime "08:00" and
        // CloseTime "20:00".
        if (!TextUtils.isEmpty(time) && time.contains("|")) {
            // split takes a regular expression, and a bare pipe there would mean alternation, so
            // it is escaped.
            String[] arr = time.split("\\|");
            OpenTime = arr[0];
            CloseTime = arr[1];
            // The text views are updated only on this path, so with no usable extra they keep
            // their text from the layout.
            mOpenTime.setText(OpenTime);
            mCloseTime.setText(CloseTime);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_open, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_open:
                // Each tap builds a new popup and new lists. The period the user picks is passed
                // to onSure but is not used in the stored time.
                MotionPop popupWindow = new MotionPop(this);
                popupWindow.showPopupWindow(getPeriod(), getHour(), getMinute());
                popupWindow.setItemClickListener(new MotionPop.onPopupClickListener() {
                    @Override
                    public void onSure(String period, String hour, String minute) {
                        OpenTime = hour + ":" + minute;
                        mOpenTime.setText(OpenTime);
                    }
                });
                break;
            case R.id.iv_close:
                MotionPop popupWindow_c = new MotionPop(this);
                popupWindow_c.showPopupWindow(getPeriod(), getHour(), getMinute());
                popupWindow_c.setItemClickListener(new MotionPop.onPopupClickListener() {
                    @Override
                    public void onSure(String period, String hour, String minute) {
                        CloseTime = hour + ":" + minute;
                        mCloseTime.setText(CloseTime);
                    }
                });
                break;
            case R.id.tv_save:
                Intent i = new Intent(this, AlarmSettingActivity.class);
                // The value is written in the same "open|close" form that loadData parses, so it
                // can be passed straight back in.
                i.putExtra(MOTION_TIME, OpenTime + "|" + CloseTime);
                setResult(RESULT_OK, i);
                finish();
                break;
            default:
                break;
        }
    }

    private List<String> getHour() {
        List<String> hs = new ArrayList<>();
        // The hours are zero-padded to two digits, so 7 becomes "07" and 23 stays "23", giving 24
        // entries.
        for (int i = 0; i < 24; i++) {
            if (String.valueOf(i).length() == 1) {
                hs.add("0" + i);
            } else {
                hs.add("" + i);
            }
        }
        return hs;
    }

    private List<String> getMinute() {
        List<String> hs = new ArrayList<>();
        // The minutes are padded the same way, giving "00" through "59" (60 entries).
        for (int i = 0; i < 60; i++) {
            if (String.valueOf(i).length() == 1) {
                hs.add("0" + i);
            } else {
                hs.add("" + i);
            }
        }
        return hs;
    }

    private List<String> getPeriod() {
        List<String> hs = new ArrayList<>();
        // This yields two entries: index 0 is the pm string and index 1 is the am string.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                hs.add(getString(R.string.am));
            } else {
                hs.add(getString(R.string.pm));
            }
        }
        return hs;
    }

}
