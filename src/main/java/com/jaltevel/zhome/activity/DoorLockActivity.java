/*
 * Shows and toggles one Z-Wave door lock node behind a gateway. On load it reads the device, type,
 * node and name from the intent, looks up the gateway record, registers with EventBus and asks the
 * HTTP device API for the current state. Taps on the image or the switch send an MQTT toggle
 * command and update the screen at once. Incoming MQTT packets for the same gateway and node then
 * overwrite that state. The EventBus registration in loadData is paired with the unregister in
 * onDestroy.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hanklink.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.SwitchBinaryClass;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorLockActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSeting;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    
    private String deviceId;
    private String devType;
    private Device device;
    private String nodeId;
    private String devName;
    /**
     * Only updateStatus writes this field, and onViewClicked reads it to choose which command to
     * send.
     */
    private boolean isOn = false;

    @Override
    public void initView() {
        // Falls back to the door sensor label when no name has been read yet.
        if (devName == null) {
            devName = getString(R.string.door_sensor);
        }
        mTitle.setText(devName);
        mIvStatus.setImageResource(R.mipmap.icon_door_lock_off);
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");
        // The record returned for deviceId supplies the device id, AES key and AES IV that
        // sendDoorLockSwitchCmd uses, and the id that onRxPacket filters on.
        device = DaoHelper.getGateway(deviceId);
        requestDoorLockStatus();
    }

    private void requestDoorLockStatus() {
        // The response's device_info is itself a JSON string, and its swtich_binary entry is read
        // as the state: "0" means off and any other value means on, so "255" gives on. A missing
        // data, device_info or entry leaves the screen unchanged, and parse errors are only
        // printed.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String data) {
                if (data == null) return;
                try {
                    StatusInfoVO statusInfoVO = gson.fromJson(data, StatusInfoVO.class);
                    if (statusInfoVO.getDevice_info() == null) {
                        return;
                    }
                    String status = JSONObject.parseObject(statusInfoVO.getDevice_info()).getString("swtich_binary");
                    if (status != null) {
                        updateStatus(!"0".equals(status));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_door_lock;
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.iv_status, R.id.tv_switch, R.id.tv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                startActivity(new Intent(this, WiFiDeviceManageActivity.class).putExtra("device_name", devName).putExtra("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType));
                break;
            case R.id.iv_status:
            case R.id.tv_switch:
                // Sends 0 to turn off and 255 to turn on, and updates the screen without waiting
                // for a reply; a later matching packet can still correct it.
                if (isOn) {
                    sendDoorLockSwitchCmd(0);
                    updateStatus(false);
                } else {
                    sendDoorLockSwitchCmd(255);
                    updateStatus(true);
                }
                break;
            case R.id.tv_timer:
                startActivity(new Intent(this, TimerListActivity.class).putExtra("node_id",nodeId).putExtra("device_type", devType).putExtra("device_id", deviceId));
                break;
        }
    }

    private void sendDoorLockSwitchCmd(int status) {
        // Builds the toggle packet for the node id parsed as an integer, using the gateway's AES
        // key and IV, and publishes it to the gateway's device id.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.toggleDoorLockSwitchStatus(Integer.parseInt(nodeId), status, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
    }

    private void updateStatus(boolean status) {
        isOn = status;
        Drawable drawable;
        if (status) {
            mIvStatus.setImageResource(R.mipmap.icon_door_lock_on);
            mTvStatus.setText(String.format(getString(R.string.label_state), getString(R.string.on)));
            drawable = getResources().getDrawable(R.mipmap.ic_switch_on);
        } else {
            mIvStatus.setImageResource(R.mipmap.icon_door_lock_off);
            mTvStatus.setText(String.format(getString(R.string.label_state), getString(R.string.off)));
            drawable = getResources().getDrawable(R.mipmap.ic_switch_off);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // set first; the drawable goes in the top slot above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_switch.setCompoundDrawables(null, drawable, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx rx = rxData.getPacketRx();
        // Only packets with function id 0x61 from this screen's gateway and with function command
        // 4 are handled; everything else is dropped.
        if (rx.getFunId() != 0x61) return;
        if (!rx.devID.equals(device.getDevice_id())) return;
        int funCmd = rx.getMsgBody().funCmd;
		switch (funCmd){
            case 4:
                byte[] content = rx.getMsgBody().getContent();
				// The command class id is the single byte at offset 1 of the message content.
				int cmdClassId = ByteDataConvertUtil.BinToInt(content, 1, 1);
				switch (cmdClassId) {
                    // Class ids 0x62 and 0x20 are both parsed as a binary switch report. The state
                    // is applied only if the report's node equals this screen's node, with 0xff
                    // meaning on and any other value off.
                    case 0x62:
                    case 0x20:
                        try {
                            SwitchBinaryClass binaryClass = new SwitchBinaryClass();
                            binaryClass.parse(content);
                            if (Integer.parseInt(nodeId) == binaryClass.node) {
                                updateStatus(binaryClass.status == 0xff);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // The new name is carried in the event's icon field, not in its message.
        if ("update_zwave_name".equals(msg.getMsg())) {
            //update device name
            devName = msg.icon;
            mTitle.setText(devName);
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
