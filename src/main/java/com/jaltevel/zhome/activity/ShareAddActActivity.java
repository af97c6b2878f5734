/*
 * Shares a device with another user identified by a phone number. The device id and type come from
 * the intent; tapping the share button sends them over HTTP together with the trimmed number. On
 * success it posts an updateShared event, opens DeviceSharedActivity, and closes
 * AddGatewayActivity, ZwaveSharedActivity and itself. On failure it only shows a toast.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ShareAddActActivity extends BaseActivity {

    private String deviceid;
    private String devtype;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_shared)
    Button mShared;
    @BindView(R.id.share_edit)
    EditText mEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_add;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick((int viewId) -> {
            if (viewId==R.id.iv_back)
                finish();
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.share_add));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        deviceid = getIntent().getStringExtra("device_id");
        devtype = getIntent().getStringExtra("device_type");
    }

    @OnClick(R.id.iv_shared)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shared:
                shareDevice();
                break;
        }
    }

    /**
     * 分享设备
     */
    private void shareDevice() {
        // Only an empty or all-space number is rejected locally; any other input is left for the
        // server to judge.
        String phone = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        HKDeviceAPI.shareDevice(
                PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceid, devtype, phone,
                this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String body) {
                        // The event is posted before any screen is started or closed.
                        EventBus.getDefault().post(new EventMsg("updateShared"));
                        Toast.makeText(ShareAddActActivity.this,
                                getString(R.string.device_share_suc), Toast.LENGTH_SHORT).show();
                        start(DeviceSharedActivity.class);
                        // Activitystack closes these screens by simple class name, then this
                        // screen finishes, leaving the newly started DeviceSharedActivity.
                        Activitystack.finishActvtity(AddGatewayActivity.class.getSimpleName());
                        Activitystack.finishActvtity(ZwaveSharedActivity.class.getSimpleName());
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failure leaves the screen and the entered number in place so the user
                        // can retry.
                        Toast.makeText(ShareAddActActivity.this,
                                getString(R.string.device_share_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
