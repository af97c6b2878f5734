/*
 * Collects a name and a location for a device identified by a DSK code, then sends a
 * provisioning-add request over MQTT to a gateway device. The DSK code and the gateway's device id
 * come from intent extras. The gateway's AES key and IV come from its locally stored Device row.
 * When both fields are filled the message is sent, a success toast shows, and both this screen and
 * the capture screen close.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.zxing.activity.CaptureActivity;

public class InputSmartInclusionActivity extends BaseActivity {

    private String dskCode;
    private String deviceId;
    @BindView(R.id.tv_dsk)
    TextView tv_dsk;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_location)
    EditText et_location;

    /**
     * Loaded once in loadData; its AES key and IV are placed in the outgoing message.
     */
    private Device mGateway;

    @Override
    public void initView() {
        // Shows the DSK code read from the intent in loadData, inserted through a format string
        // resource.
        tv_dsk.setText(String.format(getString(R.string.label_dsk), dskCode));
    }

    @Override
    public void loadData() {
        dskCode = getIntent().getStringExtra("dsk_code");
        deviceId = getIntent().getStringExtra("device_id");
        mGateway = DaoHelper.getDevice(deviceId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_smart_inclusion;
    }

    @OnClick({R.id.iv_back, R.id.iv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_done:
                String name = et_name.getText().toString().trim();
                String location = et_location.getText().toString().trim();
                // Either field being empty or whitespace only blocks sending and shows a toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(location)) {
                    Toast.makeText(this, getString(R.string.label_smart_param_not_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user id from preferences is also placed in the message, next to the
                // gateway's key and IV.
                HKMQTTAPIs.sendMessage(deviceId, BTMqttProtocol.smartStartProvisionAdd(dskCode, name, location, PreferUtil.getInstance().getUid(),mGateway.getAeskey(),mGateway.getAesiv()));
                // The toast comes straight after the send and does not wait for any reply from the
                // gateway.
                Toast.makeText(this, getString(R.string.tip_smart_start_success), Toast.LENGTH_SHORT).show();
                finish();
                // Also closes the capture screen by passing its simple class name to
                // Activitystack, so the user does not land back on the scanner.
                Activitystack.finishActvtity(CaptureActivity.class.getSimpleName());
                break;
        }
    }

}
