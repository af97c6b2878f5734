/*
 * Shows the state of one sensor node behind a gateway. An HTTP fetch at load fills in the status
 * icon, the alarm-notification icon and the battery text. MQTT packets delivered over EventBus
 * then update the status icon live. The activity registers with EventBus in loadData and
 * unregisters in onDestroy, so onRxPacket and onMsgEvent only fire between those two calls.
 * isAlarm holds the last alarm_enable value from the server and decides which value the
 * notification toggle sends.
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
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.NotificationClass;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.AlarmEnableVO;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleSensorActivity extends BaseActivity {

    /**
     * Fixed msg_type extra, read only in the tv_history branch when opening MessgeActivity.
     */
    private final static String MSG_TYPE = "1";


    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_notifications)
    TextView tv_notifications;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    /**
     * Starts false, so a toggle click made before any fetch or update succeeds sends "1".
     */
    private boolean isAlarm = false;

    private String devName;
    private String deviceId;
    private String nodeId;
    private String devType;
    /**
     * Gateway record looked up by deviceId; onRxPacket drops packets whose devID differs from its
     * device id.
     */
    private Device device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_mobile_sensor;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Falls back to the generic sensor name when no name has been set; onMsgEvent may replace
        // the title later.
        if (devName == null)
            devName = getString(R.string.single_sensor);
        mTitle.setText(devName);
    }

    @Override
    public void loadData() {
        // Registering before the fetch starts means MQTT packets can update the status icon while
        // the HTTP request is still pending.
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("node_id");
        deviceId = getIntent().getStringExtra("device_id");
        devName = getIntent().getStringExtra("device_name");
        devType = getIntent().getStringExtra("device_type");

        device = DaoHelper.getGateway(deviceId);
        getDeviceInfo();
    }

    private void getDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                if (json == null) {
                    return;
                }
                // All parsing sits in one try block, so a failure such as a non-numeric status
                // stops the later updates and is only logged.
                try {
                    StatusInfoVO vo = gson.fromJson(json, StatusInfoVO.class);
                    // device_info holds a nested JSON string, so it is parsed a second time with
                    // fastjson to read single keys.
                    JSONObject obj = JSONObject.parseObject(vo.getDevice_info());
                    String status = obj.getString("home_security");
                    String alarm = obj.getString("alarm_enable");
                    String battery_level = obj.getString("battery_level");
                    // Each key is optional, and a missing key leaves that part of the screen
                    // unchanged.
                    if(status!=null){
                        updateHomeSecurity(Integer.parseInt(status));
                    }
                    if(alarm!=null){
                        // Only the exact string "1" means enabled; "0", "true" or any other value
                        // turns the alarm icon off.
                        updateAlarmEnable("1".equals(alarm));
                    }
                    if(battery_level!=null) {
                        int batteryLevel = Integer.parseInt(battery_level);
                        // A reading above 100 is replaced before display. For example, "150"
                        // becomes "20" and shows 20%, while "85" shows 85% unchanged.
                        if (batteryLevel > 100) {
                            battery_level = "20";
                        }
                        mTvNum.setText(battery_level+"%");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the views keep their layout defaults.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_notifications, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting: {
                startActivity(new Intent(this, WiFiDeviceManageActivity.class).putExtra("device_name", devName).putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId).putExtra("device_type", devType));
                break;
            }
            case R.id.tv_notifications:{
                // Sends the opposite of isAlarm. With isAlarm true it sends "0", and isAlarm
                // itself changes only after the server confirms the change in setDeviceInfo.
                if (isAlarm) {
                    setDeviceInfo("0");
                }else{
                    setDeviceInfo("1");
                }
            }

            break;
            case R.id.tv_history:
                Intent intent = new Intent(this, MessgeActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("device_type", devType);
                intent.putExtra("msg_type", MSG_TYPE);
                startActivity(intent);
                break;
        }
    }



    /**
     * Serialises an AlarmEnableVO that carries only alarm_enable and sends it as the device info
     * update. A failed request leaves isAlarm and the icon unchanged, so the next click retries
     * the same value.
     */
    private void setDeviceInfo(final String alarmEnable) {
        AlarmEnableVO vo = new AlarmEnableVO();
        vo.setAlarm_enable(alarmEnable);
        Gson gson = new Gson();
        String params = gson.toJson(vo);
        HKDeviceAPI.setDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, params, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                updateAlarmEnable("1".equals(alarmEnable));
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Only codes 0 and 8 change the image; any other code leaves the current icon as it is.
     */
    private void updateHomeSecurity(int status) {
        switch(status){
            case 0:
                mIvStatus.setImageResource(R.mipmap.icon_single_mobile_sensor_off);
                break;
            case 8:
                mIvStatus.setImageResource(R.mipmap.icon_single_mobile_sensor_on);
                break;
        }
    }

    private void updateAlarmEnable(boolean enable) {
        isAlarm = enable;
        Drawable mDrawable = null;
        if (isAlarm) {
            mDrawable = getResources().getDrawable(R.mipmap.ic_notifications_msg);
        } else {
            mDrawable = getResources().getDrawable(R.mipmap.ic_notifications);
        }
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws a drawable with empty bounds as nothing.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        tv_notifications.setCompoundDrawables(null, mDrawable, null, null);
    }


    //通知信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData event) {
        PacketRx packetRx = event.getPacketRx();

        // Packets are filtered in steps: function id, then gateway device id, then message
        // command, then the command class read at offset 1 of the body. Any mismatch returns
        // without touching the view.
        if (packetRx.getFunId() == 0X61) {
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (packetRx.getMsgBody().funCmd == 4) {
                byte [] body = packetRx.getMsgBody().getContent();
                int commandClass = ByteDataConvertUtil.BinToInt(body, 1, 1);
                // 113 (0x71): Z-Wave notification command class
                if (commandClass == 113) {
                    try {
                        NotificationClass notification = new NotificationClass();
                        notification.parse(body);

                        // The notification must target this screen's node and carry type 7. Its
                        // event code then goes to updateHomeSecurity, which acts only on 0 and 8.
                        if (notification.node == Integer.parseInt(nodeId) && notification.notificationType == 7) {
                            updateHomeSecurity(notification.event);
                        }
                    }catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        if ("update_zwave_name".equals(event.getMsg())) {
            // No device id is checked here, so every such event retitles this screen with the name
            // carried in the icon field.
            devName = event.icon;
            mTitle.setText(devName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further packet and rename callbacks from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
