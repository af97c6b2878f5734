/*
 * Shows a cancel/OK dialog whose message and OK action depend on the DIALOG_ACTION_TYPE extra.
 * loadData reads that extra, and initView picks the text from it. For TYPE_DEVICE_REACIVE, OK
 * posts an EventMsg "refresh_device_list" on the default EventBus before finishing. For any other
 * type, both buttons just close the screen.
 */
package com.jaltevel.zhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog-styled screen opened by MyReceiver outside any other screen. For TYPE_DEVICE_REACIVE (a
 * shared device was activated again or reset by its owner) confirming reloads the device list.
 */
public class ConfirmDialogActivity extends BaseActivity {
    public static final String DIALOG_ACTION_TYPE = "DIALOG_ACTION_TYPE";
    public static final String TYPE_DEVICE_REACIVE = "TYPE_DEVICE_REACIVE";

    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String mActionType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_dialog;
    }

    @Override
    public void loadData() {
        // This is null when the extra is absent. The equals calls below are made on the constant,
        // so a null type falls through to the layout's own text.
        mActionType = getIntent().getStringExtra(DIALOG_ACTION_TYPE);
    }

    @Override
    public void initView() {
        // Only the buttons close it.
        setFinishOnTouchOutside(false);
        if (TYPE_DEVICE_REACIVE.equals(mActionType)) {
            mTvContent.setText(getString(R.string.tip_device_reactive));
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (TYPE_DEVICE_REACIVE.equals(mActionType)) {
                    // Posted before finish, so the message goes out even though this screen closes
                    // on the same click.
                    EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                }
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
