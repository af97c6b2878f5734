/*
 * Controls one RGB light node behind a gateway. It loads the current level over HTTP, sends level
 * and colour commands over MQTT, and keeps the seek bar and switch icon in step with both user
 * input and status packets the gateway pushes back. loadData reads the intent extras, looks up the
 * gateway record and registers with EventBus, so device, nodeId and the subscription must exist
 * before any command is sent or any packet is handled. onDestroy unregisters. Every path that
 * changes the on/off state ends in updateSwitch, which owns the isOn flag that the switch button
 * reads.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiSwitchClass;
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
import com.jaltevel.zhome.widget.ColorPickerImageView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * rgb lights
 */

public class RgbActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    @BindView(R.id.colorpv)
    ColorPickerImageView mColorpv;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    private String devType;
    private String devName;
    /**
     * Node number as decimal text. It is parsed with Integer.parseInt on each send and when
     * matching incoming packets, so it must hold an integer.
     */
    private String nodeId;
    private String deviceId;
    /**
     * Gateway record looked up by deviceId. Its device id is both the MQTT destination and the
     * filter on incoming packets, and its AES key and IV go into every command.
     */
    private Device device;
    /**
     * Set only through updateSwitch. The switch button reads it to choose between sending 0 and
     * sending the seek bar maximum.
     */
    private boolean isOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgb;
    }

    @Override
    public void initListener() {
        // Each colour reported by the picker is sent straight away as a colour command, and the
        // seek bar level is left unchanged.
        mColorpv.setInterface(new ColorPickerImageView.OnColorChangeListener() {
            @Override
            public void getRGB(int r, int g, int b) {
                setRgbColorSwitch(r,g,b);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The level is sent once, when the finger lifts, rather than on every
            // onProgressChanged step, so one drag makes one MQTT message. Any nonzero level counts
            // as on.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                //开关
                setRgbMultiSwitch(progress);
                //UI
                updateSwitch(seekBar.getProgress() != 0);
            }
        });
    }

    @Override
    public void initView() {
        //标题
        if (devName == null) {
            devName = getString(R.string.rgb_light);
        }
        mTitle.setText(devName);

    }

    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy. Until this runs, onRxPacket and
        // onMsgEvent receive nothing.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");
        // Both the send methods and onRxPacket dereference this record, so it must be found before
        // the first command or packet.
        device = DaoHelper.getGateway(deviceId);
        //申请数据
        requestDeviceInfo();

    }


    /**
     * get device's info
     */
    public void requestDeviceInfo() {
        String uid = PreferUtil.getInstance().getUid();
        String token = PreferUtil.getInstance().getLoginToken();
        // The reply's device_info field is itself a JSON string, so it is parsed a second time to
        // read the level.
        HKDeviceAPI.getDeviceInfo(uid, token, deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {

                // A null response, or a missing swtich_binary key below, leaves the seek bar and
                // icon as they are.
                if (response == null) return;
                StatusInfoVO vo = gson.fromJson(response, StatusInfoVO.class);
                if (vo.getDevice_info() != null) {

                    String swtich_binary = JSONObject.parseObject(vo.getDevice_info()).getString("swtich_binary");
                    if (swtich_binary == null) return;
                    // The reported level is capped at the seek bar maximum. For example, with a
                    // max of 99, a reported 255 becomes 99, while 0 stays 0 and turns the icon
                    // off.
                    int value = Math.min(Integer.parseInt(swtich_binary), mSeekBar.getMax());
                    mSeekBar.setProgress(value);
                    //修改开关状态
                    updateSwitch(value !=0);
                }
            }

            @Override
            public void onFailure(int errorCode, String description) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_switch,R.id.tv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                // Passes on the name, ids and type so the settings screen addresses the same node.
                startActivity(new Intent(this, WiFiDeviceManageActivity.class)
                        .putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType)
                );
                break;
            case R.id.tv_switch:
                // Off sends level 0, and on sends the seek bar maximum rather than any earlier
                // level. The seek bar and icon change locally without waiting for the device to
                // confirm.
                if(isOn){
                    setRgbMultiSwitch(0);  //关
                    mSeekBar.setProgress(0);
                    updateSwitch(false);
                }else{
                    setRgbMultiSwitch(mSeekBar.getMax());  //开
                    mSeekBar.setProgress(mSeekBar.getMax());
                    updateSwitch(true);
                }
                break;
            case R.id.tv_timer:
                startActivity(new Intent(this, TimerListActivity.class)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType)
                        .putExtra("device_id", deviceId)
                );
                break;
        }
    }


    /**
     * MultiSwitchLevel
     */
    private void setRgbMultiSwitch(int multiValue) {
        // Sends a level to the node through its gateway. The third argument is fixed at 0, and the
        // user id plus the gateway's AES key and IV go with each message.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.setMultiSwitch(
                Integer.parseInt(nodeId),
                multiValue,0, PreferUtil.getInstance().getUid(),
                device.getAeskey(),
                device.getAesiv()
        ));
    }

    /**
     * 设置颜色
     *
     * @param red
     * @param green
     * @param blue
     */
    private void setRgbColorSwitch(int red, int green, int blue) {

        // The three channel values arrive as picked and go out in a single command to the same
        // node through the gateway.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.setColorSwitch(
                Integer.parseInt(nodeId),
                red,green,blue, PreferUtil.getInstance().getUid(),
                device.getAeskey(),
                device.getAesiv()
        ));
    }


    private void updateSwitch(boolean isOn){
        this.isOn = isOn;
        Drawable drawable;
        if(isOn){
            drawable = getResources().getDrawable(R.mipmap.ic_switch_on);
        }else{
            drawable = getResources().getDrawable(R.mipmap.ic_switch_off);
        }
        // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
        // minimum size first; without this the icon above the text would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_switch.setCompoundDrawables(null,drawable,null,null);
    }
    /**
     * rx packet's info
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        // Only packets with funId 0x61 from this activity's gateway and with funCmd 0x04 are
        // handled; all others return here.
        if (packetRx.getFunId() != 0x61) {
            return;
        } else {
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (packetRx.getMsgBody().funCmd == 0x04) {  //设备上传状态
                byte data1[] = packetRx.getMsgBody().getContent();
                // The value BinToInt reads from the content picks the parser: 0x26 goes to
                // MultiSwitchClass, 0x20 goes to SwitchBinaryClass, and any other value is
                // ignored.
                int cmdClass = ByteDataConvertUtil.BinToInt(data1,1,1);
                if (cmdClass == 0x26) { //Multi
                    try {
                        MultiSwitchClass multiSwitchClass = new MultiSwitchClass();
                        multiSwitchClass.parse(data1);
                        // The packet may concern another node on the same gateway, so the parsed
                        // node must match nodeId before the UI changes.
                        if (multiSwitchClass.node == Integer.parseInt(nodeId)) {
                            //更新UI
                            mSeekBar.setProgress(multiSwitchClass.value);
                            updateSwitch(multiSwitchClass.value == 0 ? false : true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(cmdClass == 0x20){  //开关命令
                    try {
                        SwitchBinaryClass switchBinaryClass = new SwitchBinaryClass();
                        switchBinaryClass.parse(data1);
                        if (Integer.parseInt(nodeId) == switchBinaryClass.node) {
                            //更新UI
                            mSeekBar.setProgress(switchBinaryClass.status);
                            updateSwitch(switchBinaryClass.status == 0 ? false : true);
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
        // The new name travels in the message's icon field, and the title updates in place without
        // another request.
        if ("update_zwave_name".equals(msg.getMsg())) {
            devName = msg.icon;
            mTitle.setText(devName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
