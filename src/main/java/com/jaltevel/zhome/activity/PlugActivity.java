/*
 * Drives the screen for one plug behind a gateway. It reads the device, type, node and name from
 * the launching Intent, loads the gateway record for its AES key and IV, and fetches the current
 * on/off state and energy reading over HTTP. Taps on the status image or switch label send a
 * switch command over MQTT and redraw at once, while gateway packets arriving on the EventBus keep
 * the state and energy text in step. isStatus is the shared record of the shown state, and
 * updateStatus sets it together with the images and label.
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
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MeterClass;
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

/**
 * 插座界面
 */
public class PlugActivity extends BaseActivity {

    /*------------------------------VIEW---------------------------------*/
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSeting;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    /*------------------------------PERPERTY---------------------------------*/
    private String deviceId;
    private String devName;
    private String devType;
    private String nodeId;
    private Device device;
    /**
     * Mirrors the on/off state last shown; sendSwitchMessge reads it to choose which command to
     * send.
     */
    private boolean isStatus = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plug;
    }

    @Override
    public void initView() {
        if (devName == null) {
            devName = getString(R.string.plug);
        }
        mTitle.setText(devName);
        mIvStatus.setImageResource(R.mipmap.bac_switch_off);
        // Shows the power label with an empty value until the HTTP reply or a meter packet
        // supplies one.
        mTvNum.setText(String.format(getString(R.string.current_power_consumption),""));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        // Paired with unregister in onDestroy; onRxPacket and onMsgEvent receive nothing before
        // this call.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
        devType = intent.getStringExtra("device_type");
        nodeId = intent.getStringExtra("node_id");
        devName = intent.getStringExtra("device_name");
        // The record found for deviceId supplies the key, IV and target id for every outgoing
        // switch command, and its id filters incoming packets, so it must exist before any switch
        // tap or packet arrives.
        device = DaoHelper.getGateway(deviceId);
        getPlugStatus();
    }

    private void getPlugStatus() {
        // A null body, missing device_info or parse error leaves the defaults from initView in
        // place; onFailure does nothing and exceptions are only printed.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson mGson, String json) {
                if (json == null) {
                    return;
                }
                try {
                    StatusInfoVO vo = mGson.fromJson(json, StatusInfoVO.class);
                    if (vo.getDevice_info() == null){
                        return;
                    }
                    // device_info holds a JSON object encoded as a string, so it is parsed a
                    // second time with fastjson.
                    JSONObject info = JSONObject.parseObject(vo.getDevice_info());
                    String swtich_binary = info.getString("swtich_binary");
                    if (swtich_binary != null) {
                        // The key is read exactly as spelled; "0" shows off and any other present
                        // value shows on, so "1" and "255" both give on.
                        updateStatus(!"0".equals(swtich_binary));
                    }
                    String energy = info.getString("energy");
                    if (energy != null){
                        mTvNum.setText(String.format(getString(R.string.current_power_consumption),energy));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }

    /**
     * Builds the command for this node with the user id and the gateway's key and IV, then
     * publishes it to the gateway's device id; nodeId must hold a decimal integer or parseInt
     * throws.
     */
    private void setSwitchStatus(int status) {
        byte[] body = MqttProtocol.toggleSwitchStatus(Integer.parseInt(nodeId), status,
                PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv());
        HKMQTTAPIs.sendMessage(device.getDevice_id(), body);
    }

    private void updateStatus(boolean status) {
        isStatus = status;
        Drawable drawable = null;
        if (status) {
            mIvStatus.setImageResource(R.mipmap.bac_switch_on);
            mTvStatus.setText(String.format(getResources().getString(R.string.label_state),getResources().getString(R.string.on)));
            drawable = getResources().getDrawable(R.mipmap.ic_switch_on);
        } else {
            mIvStatus.setImageResource(R.mipmap.bac_switch_off);
            mTvStatus.setText(String.format(getResources().getString(R.string.label_state),getResources().getString(R.string.off)));
            drawable = getResources().getDrawable(R.mipmap.ic_switch_off);
        }
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the icon's
        // minimum size is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_switch.setCompoundDrawables(null, drawable, null, null);

    }

    /**
     * Sends the opposite of the shown state, 0 to switch off and 255 to switch on, and redraws
     * without waiting for a reply; with isStatus true it sends 0 and shows off. A status packet
     * for this node arriving later through onRxPacket overwrites what is shown.
     */
    private void sendSwitchMessge() {
        if (isStatus) {
            setSwitchStatus(0);
            isStatus = false;
        } else {
            setSwitchStatus(255);
            isStatus = true;
        }
        updateStatus(isStatus);
    }

    @OnClick({R.id.iv_back, R.id.tv_timer, R.id.iv_seting, R.id.iv_status, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                // The settings screen gets all four extras, while the timer list below receives no
                // device name.
                Intent intent = new Intent(this, WiFiDeviceManageActivity.class);
                intent.putExtra("device_name", devName);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("node_id", nodeId);
                intent.putExtra("device_type",devType);
                startActivity(intent);
                break;
            case R.id.iv_status:
                sendSwitchMessge();
                break;
            case R.id.tv_switch:
                sendSwitchMessge();
                break;
            case R.id.tv_timer:
                Intent intent1 = new Intent(this, TimerListActivity.class);
                intent1.putExtra("node_id", nodeId);
                intent1.putExtra("device_type",devType);
                intent1.putExtra("device_id",deviceId);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Accepts only packets with function id 0x61 from this screen's gateway and message command
     * 0x04; a parsed report is then dropped unless its node matches nodeId. Runs on the main
     * thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData event) {
        PacketRx packetRx = event.getPacketRx();
        if (packetRx.getFunId() == 0x61){
            if (!packetRx.devID.equals(device.getDevice_id())){
                return;
            }
            int cmd = packetRx.getMsgBody().funCmd;
            if (cmd != 0x04) {
                return;
            }
            byte[] content = packetRx.getMsgBody().getContent();

            // Reads one byte at offset 1 as an int; 0x25 and 0x20 go to the switch parser, 0x32 to
            // the meter parser, and any other value is ignored.
            int cmdClass = ByteDataConvertUtil.BinToInt(content, 1, 1);
            if (cmdClass == 0x25 || cmdClass == 0x20) {
                try {
                    SwitchBinaryClass sbc = new SwitchBinaryClass();
                    sbc.parse(content);
                    if (Integer.parseInt(nodeId) != sbc.node) {
                        return;
                    }
                    // Only 255 counts as on; any other status, 0 included, shows off.
                    updateStatus(sbc.status != 255 ? false : true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if (cmdClass == 0x32){
                try {
                    MeterClass mc = new MeterClass();
                    mc.parse(content);
                    if (Integer.parseInt(nodeId) != mc.node) {
                        return;
                    }
                    mTvNum.setText(String.format(getString(R.string.current_power_consumption),mc.valueStr+mc.getScaleStr()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event){
        // A rename event carries the new name in its icon field; it updates the title and the name
        // later passed to the settings screen.
        if ("update_zwave_name".equals(event.getMsg())){
            devName = event.icon;
            mTitle.setText(devName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering packets to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
