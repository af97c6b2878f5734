/*
 * Shows one alarm node behind a gateway and lets the user switch it on or off and set its volume
 * and music over MQTT. loadData reads the node, gateway, name and type from the launching Intent,
 * loads the gateway record, registers with EventBus and asks HKDeviceAPI for device info, whose
 * switch field sets the first displayed state. Seek bar releases and status taps build commands
 * with the gateway's AES key and IV and send them through HKMQTTAPIs. Incoming MQTT packets and
 * rename events reach the two subscriber methods on the main thread and update isOn, the status
 * icon and text, and the title.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.SwitchBinaryClass;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.BubbleSeekBar;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity {

    @BindView(R.id.seek_bar_voice)
    BubbleSeekBar mSeekBar_Voice;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.seek_bar_music)
    BubbleSeekBar mSeekBar_Music;

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    /**
     * Gateway record looked up by deviceId in loadData; its id, AES key and IV address and encrypt
     * every command sent from this screen.
     */
    private Device device;
    /**
     * Node number kept as a string; it is parsed with Integer.parseInt for every command and for
     * matching incoming reports, so a non-numeric extra throws NumberFormatException at those
     * points.
     */
    private String nodeId;
    private String deviceId;
    private String devName;
    private String devType;
    /**
     * Mirrored switch state that decides which value a status tap sends; it is written only
     * through updateStatus.
     */
    private boolean isOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    public void initListener() {
        mSeekBar_Voice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Maps the 0–100 progress onto volume levels in bands of 20, and progress below 20
                // keeps the starting 10. Example: a release at 55 falls in 40–59 and sends 16, and
                // a release at 100 sends 30.
                int value = 10;
                if (progress >= 20 && progress < 40)
                    value = 10;
                else if (progress >= 40 && progress < 60)
                    value = 16;
                else if (progress >= 60 && progress < 80)
                    value = 22;
                else if (progress >= 80 && progress < 100)
                    value = 26;
                else if (progress == 100)
                    value = 30;

                // Sent only on finger release, so dragging the bar does not send a command for
                // every step.
                HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.setAlarmVolume(Integer.parseInt(nodeId), value, device.getDevice_id(), device.getAeskey(), device.getAesiv()));

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        mSeekBar_Music.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                // The music bar sends its raw progress unchanged, with no banding as on the volume
                // bar.
                HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.setAlarmMusic(Integer.parseInt(nodeId), progress, device.getDevice_id(), device.getAeskey(), device.getAesiv()));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
    }

    @Override
    public void initView() {
        // Falls back to the generic alarm label when no name is set; the icon starts in the off
        // state until a status arrives.
        if (devName == null) {
            devName = getString(R.string.alarm_sensor);
        }
        mTitle.setText(devName);
        mIvStatus.setImageResource(R.mipmap.icon_alarm_off);
    }

    @Override
    public void loadData() {
        // Registers for bus events here; onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("node_id");
        deviceId = getIntent().getStringExtra("device_id");
        devName = getIntent().getStringExtra("device_name");
        devType = getIntent().getStringExtra("device_type");
        // The device_id extra names the gateway, whose stored record supplies the MQTT target and
        // keys.
        device = DaoHelper.getGateway(deviceId);
        getDeviceInfo();
    }



    public void getDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                // Parses the response into StatusInfoVO, then parses its device_info string as
                // JSON with fastjson and reads the key "swtich_binary". "0" means off and any
                // other non-null value means on. A null response, null device_info or missing key
                // leaves the display unchanged, and any parse exception is printed and swallowed.
                if (response == null) return;
                try {
                    StatusInfoVO statusInfo = gson.fromJson(response, StatusInfoVO.class);
                    if (statusInfo.getDevice_info() == null) return;;
                    JSONObject jsonObject = JSONObject.parseObject( statusInfo.getDevice_info() );
                    String status = jsonObject.getString("swtich_binary");
                    //0x00: OFF; 0xFF: ON
                    if(status != null) updateStatus(!"0".equals(status));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Single place that keeps isOn, the icon and the label in step; the label fills the
     * label_state format with the on or off string.
     */
    private void updateStatus(boolean status){
        isOn = status;
        if(status){
            mIvStatus.setImageResource(R.mipmap.icon_alarm_on);
            mTvStatus.setText(String.format(getString(R.string.label_state), getString(R.string.on)));
        }else{
            mIvStatus.setImageResource(R.mipmap.icon_alarm_off);
            mTvStatus.setText(String.format(getString(R.string.label_state), getString(R.string.off)));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.iv_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                // The settings screen receives the same four extras this screen was opened with.
                startActivity(new Intent(this, WiFiDeviceManageActivity.class)
                        .putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType));
                break;
            case R.id.iv_status:
                // The toggle is optimistic: the UI flips at once without waiting for the gateway,
                // and a later report in onRxPacket overwrites it with the device's value. 0 is
                // sent for off and 255 (0xFF) for on.
                if(isOn){
                    sendSwitchCmd(0);
                    updateStatus(false);
                }else{
                    sendSwitchCmd(255);
                    updateStatus(true);
                }
                break;
        }
    }

    private void sendSwitchCmd(int value){
        // Unlike the volume and music commands, the third argument here is the user id from
        // PreferUtil rather than the gateway id.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.toggleSwitchStatus(Integer.parseInt(nodeId),value, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        // Acts only on packets with function id 0x61 from this activity's gateway, message command
        // 0x04, and byte 1 of the body equal to 38 or 32. SwitchBinaryClass then parses the body,
        // and the status is applied only when its node equals nodeId; everything else is ignored
        // and a parse IOException is printed.
        if (packetRx.getFunId() == 0x61) {
            if (!packetRx.devID.equals(device.getDevice_id())) return;
            if (packetRx.getMsgBody().funCmd == 0x04) {
                byte[] body = packetRx.getMsgBody().getContent();
                int type = ByteDataConvertUtil.BinToInt(body, 1, 1);
                if (type == 38 || type == 32) {
                    try {
                        SwitchBinaryClass switchBinaryClass = new SwitchBinaryClass();
                        switchBinaryClass.parse(body);
                        if (Integer.parseInt(nodeId) == switchBinaryClass.node) {
                            //0x00: OFF; 0xFF: ON
                            updateStatus(switchBinaryClass.status == 0xFF);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // Takes the new name from msg.icon and applies it to the title; no device or node check is
        // made here.
        if ("update_zwave_name".equals(msg.getMsg())) {
            devName = msg.icon;
            mTitle.setText(devName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, balancing the register in loadData so the bus keeps
        // no reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}
