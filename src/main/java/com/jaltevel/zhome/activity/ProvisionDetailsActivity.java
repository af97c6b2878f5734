/*
 * Shows the stored details of one provisioning entry and lets the user delete it from a gateway.
 * The entry comes from the Intent as a serialized ProvisionVO and the gateway id as a string, and
 * the gateway's record supplies the AES key and IV for the delete command. Deleting publishes the
 * command over MQTT, shows the inherited dialog and closes the screen after one second.
 */
package com.jaltevel.zhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.ProvisionVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

public class ProvisionDetailsActivity extends BaseActivity {

    /*-------------------------VIEW-------------------------*/
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_dsk)
    TextView tv_dsk;

    /*-------------------------EXTRA-------------------------*/
    private ProvisionVO provisionVO;
    private String deviceId;

    /*-------------------------PROPERTY-------------------------*/
    private Device mGateway;

    @Override
    public int getLayoutId() {
        return R.layout.activity_provision_details;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.label_provision_info));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        // Each label is a format string filled with one field of provisionVO, which must already
        // have been read from the Intent.
        tv_name.setText(String.format(getString(R.string.label_name_1),provisionVO.getName()));
        tv_location.setText(String.format(getString(R.string.label_location_1),provisionVO.getLocation()));
        tv_status.setText(String.format(getString(R.string.label_status),provisionVO.getStatus()));
        tv_dsk.setText(String.format(getString(R.string.label_dsk),provisionVO.getDsk()));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        provisionVO = (ProvisionVO) getIntent().getSerializableExtra("provision_info");
        deviceId = getIntent().getStringExtra("device_id");
        // The gateway record must exist, since the delete command reads its key and IV.
        mGateway = DaoHelper.getDevice(deviceId);
    }

    @OnClick({R.id.btn_delete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:

                // The entry is named to the gateway by its DSK, and the command is built with the
                // user id and the gateway's key and IV.
                byte[] body = BTMqttProtocol.smartStartProvisionDelete(provisionVO.getDsk(),
                        PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv());
                HKMQTTAPIs.sendMessage(deviceId, body);
                dialog.show();
                // The screen closes after 1000 ms without waiting for any reply from the gateway.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so the delayed finish cannot run after
        // destruction, and the dialog is dismissed so its window is not left attached to a
        // finished activity.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
