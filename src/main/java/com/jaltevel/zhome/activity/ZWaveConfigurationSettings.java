/*
 * Lets the user read or write one node configuration parameter (index, size, value) by sending get
 * and set commands through the gateway named by the device_id extra, then fills the fields from
 * the gateway's reply. loadData reads the intent extras, looks up the gateway and registers with
 * EventBus. Button clicks go through onViewClicked to the two send methods, which parse the fields
 * in the base chosen by rg_format, clear size and value, send the packet and show the base dialog.
 * onRxPacket matches a reply by gateway and configAddress and writes the three values back in the
 * current base, and onDestroy clears pending handler messages and unregisters.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.NumberUtils;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZWaveConfigurationSettings extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.rg_format)
    RadioGroup rg_format;
    @BindView(R.id.et_index)
    EditText et_index;
    @BindView(R.id.et_size)
    EditText et_size;
    @BindView(R.id.et_value)
    EditText et_value;

    /**
     * Node address sent with every get and set command and compared with the address in each
     * reply; read from the config_address extra.
     */
    private String configAddress;
    /**
     * Starts false and flips on each tap of iv_switch; only the set command reads it, sending it
     * as 1 or 0.
     */
    private boolean isDefault = false;
    private String nodeId;
    /**
     * Gateway record found by the device_id extra; it supplies the MQTT target id and the AES key
     * and IV for each command, and replies must carry its device id.
     */
    private Device mGateway;

    @Override
    public void initListener() {
        // Switching between decimal and hex rewrites the three fields in the new base; a
        // NumberFormatException from that conversion becomes a toast here instead of escaping the
        // listener.
        rg_format.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                try {
                    updateParamsFormat();
                } catch (NumberFormatException e) {
                    Toast.makeText(ZWaveConfigurationSettings.this, getString(R.string.input_error_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(String.format(getString(R.string.label_node_configurate), nodeId));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; onRxPacket only receives replies while this
        // activity is registered.
        EventBus.getDefault().register(this);
        this.configAddress = getIntent().getStringExtra("config_address");
        String deviceId = getIntent().getStringExtra("device_id");
        this.nodeId = getIntent().getStringExtra("node_id");
        this.mGateway = DaoHelper.getGateway(deviceId);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_configuration, R.id.btn_set_configuration, R.id.iv_switch, R.id.ll_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_container:
                Utils.collapseSoftInputMethod(this);
                break;
            case R.id.iv_switch:
                isDefault = !isDefault;
                // The flag is shown only through the background image; sendSetConfigurationCmd
                // reads the flag itself when it builds the command.
                if (isDefault) {
                    iv_switch.setBackgroundResource(R.mipmap.btn_switch_on);
                } else {
                    iv_switch.setBackgroundResource(R.mipmap.btn_switch_off);
                }
                break;
            case R.id.btn_get_configuration:
                sendGetConfigurationCmd();
                break;
            case R.id.btn_set_configuration:
                sendSetConfigurationCmd();
                break;
        }
    }

    private void sendSetConfigurationCmd() {
        int param_index;
        int param_size;
        int param_value;

        String indexStr = et_index.getText().toString().trim();
        String sizeStr = et_size.getText().toString().trim();
        String valueStr = et_value.getText().toString().trim();

        // Each of the three fields must be non-empty and pass NumberUtils.isHex before anything is
        // parsed; the first failing check shows its own toast and returns without sending.
        if (TextUtils.isEmpty(indexStr)) {
            Toast.makeText(this, getString(R.string.tip_index_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NumberUtils.isHex(indexStr)) {
            Toast.makeText(this, getString(R.string.tip_index_must_be_dec_hex), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sizeStr)) {
            Toast.makeText(this, getString(R.string.tip_size_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NumberUtils.isHex(sizeStr)) {
            Toast.makeText(this, getString(R.string.tip_size_must_be_dec_hex), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(valueStr)) {
            Toast.makeText(this, getString(R.string.tip_value_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NumberUtils.isHex(valueStr)) {
            Toast.makeText(this, getString(R.string.tip_value_must_be_dec_hex), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The radio group sets the base for all three fields: with hex checked "1a" parses to
            // 26, otherwise "26" parses to 26 and "1a" throws NumberFormatException, which ends in
            // the input_error_data toast with nothing sent.
            if (rg_format.getCheckedRadioButtonId() == R.id.radioBtn_hex) {//hex
                param_index = Integer.parseInt(indexStr, 16);
                param_size = Integer.parseInt(sizeStr, 16);
                param_value = Integer.parseInt(valueStr, 16);
            } else {
                param_index = Integer.parseInt(indexStr);
                param_size = Integer.parseInt(sizeStr);
                param_value = Integer.parseInt(valueStr);
            }
            // This local shadows the field; the protocol takes the toggle as an int, 1 for on and
            // 0 for off.
            int isDefault = this.isDefault ? 1 : 0;
            // Size and value are emptied before sending so they stay blank until onRxPacket fills
            // them from the gateway's reply.
            et_size.setText("");
            et_value.setText("");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                    BTMqttProtocol.setNodeConfigInfo(configAddress, param_index, param_size, param_value, isDefault,
                            PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            // dialog and mHandler come from BaseActivity; DISMISSDIALOG is queued 5 seconds out,
            // and a matching reply in onRxPacket dismisses the dialog without waiting for it.
            dialog.show();
            mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.input_error_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A query needs only the index, parsed in the selected base as in the set command; the result
     * is not returned here but arrives later through onRxPacket.
     */
    private void sendGetConfigurationCmd() {

        String indexStr = et_index.getText().toString().trim();

        if (TextUtils.isEmpty(indexStr)) {
            Toast.makeText(this, getString(R.string.tip_index_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NumberUtils.isHex(indexStr)) {
            Toast.makeText(this, getString(R.string.tip_index_must_be_dec_hex), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            int param_index;
            if (rg_format.getCheckedRadioButtonId() == R.id.radioBtn_hex) {//hex
                param_index = Integer.parseInt(indexStr, 16);
            } else {
                param_index = Integer.parseInt(indexStr);
            }
            et_size.setText("");
            et_value.setText("");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                    BTMqttProtocol.getNodeConfigInfo(configAddress, param_index,
                            PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            dialog.show();
            mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.input_error_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites each non-empty field in the base just selected. Switching to hex reads the old text
     * as decimal, so "255" becomes "ff"; switching to decimal reads it as hex, so "ff" becomes
     * "255". Text that is invalid in the old base, such as "ff" read as decimal, throws
     * NumberFormatException to the radio listener, and fields already rewritten before the throw
     * keep their new text.
     */
    private void updateParamsFormat() {
        String indexStr = et_index.getText().toString().trim();
        String sizeStr = et_size.getText().toString().trim();
        String valueStr = et_value.getText().toString().trim();
        if (rg_format.getCheckedRadioButtonId() == R.id.radioBtn_hex) {//hex
            if (!TextUtils.isEmpty(indexStr) && NumberUtils.isHex(indexStr))
                et_index.setText(Integer.toHexString(Integer.valueOf(indexStr)));
            if (!TextUtils.isEmpty(sizeStr) && NumberUtils.isHex(sizeStr))
                et_size.setText(Integer.toHexString(Integer.valueOf(sizeStr)));
            if (!TextUtils.isEmpty(valueStr) && NumberUtils.isHex(valueStr))
                et_value.setText(Integer.toHexString(Integer.valueOf(valueStr)));
        } else {
            if (!TextUtils.isEmpty(indexStr) && NumberUtils.isHex(indexStr))
                et_index.setText(String.valueOf(Integer.parseInt(indexStr, 16)));
            if (!TextUtils.isEmpty(sizeStr) && NumberUtils.isHex(sizeStr))
                et_size.setText(String.valueOf(Integer.parseInt(sizeStr, 16)));
            if (!TextUtils.isEmpty(valueStr) && NumberUtils.isHex(valueStr))
                et_value.setText(String.valueOf(Integer.parseInt(valueStr, 16)));
        }
    }

    /**
     * Shows reply values in the selected base, for example index 26 as "1a" in hex mode and "26"
     * in decimal mode; Integer.toHexString prints negatives as 32-bit two's complement, so -1
     * shows as "ffffffff".
     */
    private void updateConfigParams(int param_index, int param_size, int param_value) {
        if (rg_format.getCheckedRadioButtonId() == R.id.radioBtn_hex) {//hex
            et_index.setText(Integer.toHexString(param_index));
            et_size.setText(Integer.toHexString(param_size));
            et_value.setText(Integer.toHexString(param_value));
        } else {
            et_index.setText(String.valueOf(param_index));
            et_size.setText(String.valueOf(param_size));
            et_value.setText(String.valueOf(param_value));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        // Replies pass these filters in order: function id 145, a devID equal to this gateway's,
        // funCmd 2, a JSON body of type notif named channel.sensorvalueUpdated, and an update
        // object whose address equals configAddress; anything else is ignored.
        PacketRx packetRx = rxData.getPacketRx();
        // 查询节点配置参数返回
        if (packetRx.getFunId() == 145) {
            if (packetRx.devID.equals(mGateway.getDevice_id())) {
                if (packetRx.getMsgBody().funCmd == 2) {
                    try {
                        byte[] payload = packetRx.getMsgBody().getContent();
                        // The payload bytes are decoded with the platform default charset, which
                        // is UTF-8 on Android.
                        String content = new String(payload);
                        JSONObject json = new JSONObject(content);
                        String type = json.optString("type");
                        String name = json.optString("name");
                        if ("notif".equals(type) && "channel.sensorvalueUpdated".equals(name)) {
                            String update = json.optString("update");
                            // update is a JSON string nested in the outer object, so it is parsed
                            // a second time; an empty or missing update returns early.
                            if (TextUtils.isEmpty(update)) return;
                            JSONObject object = new JSONObject(update);
                            String address = object.optString("address");
                            if (configAddress.equals(address)) {
                                // optInt gives 0 for a missing or non-numeric key, so a partial
                                // reply fills those fields with 0 instead of failing.
                                int param_index = object.optInt("index");
                                int param_size = object.optInt("size");
                                int param_value = object.optInt("value");
                                dialog.dismiss();
                                updateConfigParams(param_index, param_size, param_value);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message, including a queued
        // DISMISSDIALOG, and the unregister stops further replies from reaching this instance.
        if (dialog.isShowing()) dialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_configurate_param;
    }
}
