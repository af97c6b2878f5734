/*
 * Lets a user type a raw Z-Wave command and send it to one device over MQTT. loadData reads the
 * device id from the intent and loads the stored Device record; sending uses that record's AES key
 * and IV to wrap the command, so loadData must have run before the send button is pressed. The
 * title bar shows only the back icon and the title.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

public class ZwaveTestActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_zwave_cmd)
    EditText et_zwave_cmd;

    private String deviceId;
    private Device device;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int viewId) {
                switch (viewId) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.label_zwave_test));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        deviceId = getIntent().getStringExtra("device_id");
        // The loaded record supplies the key and IV used by every later send from this screen.
        device = DaoHelper.getDevice(deviceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_test;
    }

    /**
     * Blank input sends nothing. Otherwise the text is converted to bytes by ByteDataConvertUtil,
     * wrapped with the user's uid and the device's key and IV, and published to deviceId. If the
     * conversion throws NumberFormatException, the stack trace is printed and nothing is sent.
     */
    @OnClick(R.id.btn_send) void sendZwaveCmd() {
        // Trimmed so that whitespace alone counts as empty and surrounding spaces never reach the
        // byte conversion.
        String cmdString = et_zwave_cmd.getText().toString().trim();
        if (TextUtils.isEmpty(cmdString)) {
            return;
        }
        try {
            byte[] cmdBuffer = ByteDataConvertUtil.getBytes(cmdString);
            HKMQTTAPIs.sendMessage(deviceId, MqttProtocol.wrapZWaveCmd(PreferUtil.getInstance().getUid(), cmdBuffer, device.getAeskey(), device.getAesiv()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
