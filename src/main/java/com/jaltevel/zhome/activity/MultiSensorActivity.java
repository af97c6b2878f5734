/*
 * Shows a Z-Wave multi-sensor's battery level, motion state, brightness, temperature and humidity,
 * and lets the user switch its alarm notifications on or off. loadData registers for EventBus
 * events, reads the device identifiers from the launching Intent, looks up the stored gateway
 * record and requests the current status over HTTP, and that answer fills the views. Live readings
 * then arrive as MQTT packets posted on the EventBus and overwrite the same views, while a rename
 * event updates the title. The isAlarm flag and the bell icon change together, and only in
 * updateAlarmEnable. The EventBus registration made in loadData is released in onDestroy.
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
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiSensorClass;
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

public class MultiSensorActivity extends BaseActivity {
    /**
     * Kept as a string from the Intent and parsed as a decimal integer each time an MQTT report is
     * matched against a parsed node number.
     */
    private String nodeId;
    private String deviceId;
    private String devName;
    private String devType;
    /**
     * Gateway record for deviceId; its device id is the filter that drops MQTT packets from other
     * gateways.
     */
    private Device device;

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.tv_notifications)
    TextView tv_notifications;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_motion)
    TextView tv_motion;

    @BindView(R.id.tv_light)
    TextView tv_light;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_hum)
    TextView tv_hum;
    /**
     * Starts true, so a bell click before the server status arrives sends "0"; afterwards it
     * mirrors the icon shown.
     */
    private boolean isAlarm = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_sensor;
    }

    @Override
    public void initView() {
        // Falls back to the generic multi-sensor label when no name has been set yet.
        if (devName == null) devName = getString(R.string.multi_sensor);

        mTitle.setText(devName);
    }

    @Override
    public void loadData() {
        // Must be paired with the unregister in onDestroy, otherwise the bus keeps delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("node_id");
        deviceId = getIntent().getStringExtra("device_id");
        devName = getIntent().getStringExtra("device_name");
        devType = getIntent().getStringExtra("device_type");

        device = DaoHelper.getGateway(deviceId);

        // Runs after the extras are read, because the request needs deviceId and devType.
        getDeviceInfo();
    }

    @Override
    public void initListener() {
    }

    public void getDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, MultiSensorActivity.this, new HttpCallBack() {

                    @Override
                    public void onSuccess(Gson gson, String msg) {
                        // A null body or an onFailure call leaves every view as it was, with no
                        // message to the user.
                        if (msg == null) return;
                        try {
                            StatusInfoVO infoVO = gson.fromJson(msg, StatusInfoVO.class);
                            if (infoVO.getDevice_info() == null) return;

                            // device_info is itself a JSON string inside the response, so it is
                            // parsed a second time; a missing key yields null and that view is
                            // left unchanged.
                            JSONObject json = JSONObject.parseObject(infoVO.getDevice_info());

                            String enable = json.getString("alarm_enable");
                            String power = json.getString("battery_level");
                            String homeSecurity = json.getString("home_security");

                            String brightness = json.getString("brightness");
                            String temperature = json.getString("temperature");
                            String humidity = json.getString("humidity");

                            // The views are updated in this order, and any exception, such as a
                            // non-numeric value in parseInt, is caught below and stops the
                            // remaining updates, so fields set earlier keep their new values.
                            if (homeSecurity != null) updateHomeSecurity(Integer.parseInt(homeSecurity));
                            if (brightness != null) tv_light.setText(brightness);
                            if (temperature != null) tv_temp.setText(temperature);
                            if (humidity != null) tv_hum.setText(humidity);

                            // Only the exact string "1" counts as enabled; "0", "true" or any
                            // other value shows the alarm as off.
                            if (enable != null) updateAlarmEnable("1".equals(enable));

                            if (power != null) {
                                // For example "85" shows as "85%", "100" stays "100%", and "150"
                                // becomes "20%"; values below zero are not changed.
                                int p = Integer.parseInt(power);
                                // out-of-range battery readings are shown as 20%
                                if (p > 100) power = "20";
                                tv_num.setText(power + "%");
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

    /**
     * Sends the new alarm_enable value and changes the flag and icon only after the server reports
     * success, so a failed request leaves the screen showing the old state.
     */
    private void setDeviceInfo(final String alarmEnable) {
        AlarmEnableVO enableVO = new AlarmEnableVO();
        enableVO.setAlarm_enable(alarmEnable);
        Gson gson = new Gson();
        String set = gson.toJson(enableVO);
        HKDeviceAPI.setDeviceInfo(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, set, MultiSensorActivity.this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String msg) {
                        // alarmEnable is the value that was sent, not one read from the reply, so
                        // the icon assumes the server applied it.
                        updateAlarmEnable("1".equals(alarmEnable));
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Maps an event code to a motion label: 0x00 shows nobody, 0x03 destroy and 0x08 motion
     * detection, and any other code shows unknown; it takes both the HTTP home_security value and
     * the MQTT notification event.
     */
    private void updateHomeSecurity(int closingNotice){
        switch (closingNotice){
            case 0x00:
                tv_motion.setText(getString(R.string.nobody));
                break;
            case 0x03:
                tv_motion.setText(getString(R.string.destroy));
                break;
            case 0x08:
                tv_motion.setText(getString(R.string.motion_detection));
                break;
            default:
                tv_motion.setText(getString(R.string.unknow));
                break;
        }
    }

    /**
     * Keeps isAlarm and the bell icon in step; the bell click relies on isAlarm to choose the
     * value to send.
     */
    private void updateAlarmEnable(boolean isOpen){
        isAlarm = isOpen;
        Drawable alarm;
        if (isOpen){
            alarm = getResources().getDrawable(R.mipmap.ic_notifications_msg);
        }else {
            alarm = getResources().getDrawable(R.mipmap.ic_notifications);
        }
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its natural size first; the icon is placed above the text.
        alarm.setBounds(0, 0, alarm.getMinimumWidth(), alarm.getMinimumHeight());
        tv_notifications.setCompoundDrawables(null, alarm, null, null);
    }

    /**
     * Passed to the history screen as msg_type.
     */
    private static final String MSG_TYPE = "1";

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_history, R.id.tv_notifications})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                startActivity(new Intent(this, WiFiDeviceManageActivity.class)
                        .putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType)
                );
                break;
            case R.id.tv_history:
                startActivity(new Intent(this,MessgeActivity.class)
                        .putExtra("device_id",deviceId)
                        .putExtra("device_type",devType)
                        .putExtra("msg_type",MSG_TYPE));
                break;
            case R.id.tv_notifications:
                // Sends the opposite of the current state, e.g. isAlarm true sends "0"; the flag
                // itself only flips when that request succeeds.
                if (isAlarm) {
                    setDeviceInfo("0");
                } else {
                    setDeviceInfo("1");
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx rx = rxData.getPacketRx();
        // Only packets with this function id are examined; others are ignored.
        if (rx.getFunId() == 0x61) {
            if (!rx.devID.equals(device.getDevice_id()))
                return;
            // Only function command 4 carries the reports handled here.
            switch (rx.getMsgBody().funCmd) {
                case 4:
                    byte[] param = rx.getMsgBody().getContent();
                    // second byte holds the Z-Wave command class of the report
                    int cmdClass = ByteDataConvertUtil.BinToInt(param, 1, 1);
                    // The command class picks the parser: 49 uses MultiSensorClass, 113 uses
                    // NotificationClass, and any other class is dropped.
                    if (cmdClass == 49) {
                        try {
                            MultiSensorClass mc = new MultiSensorClass();
                            mc.parse(param);
                            // A gateway can carry several nodes, so reports from other node
                            // numbers are skipped.
                            if (mc.node == Integer.parseInt(nodeId)) {
                                // Value and unit are joined as they come, e.g. "23.5" plus a scale
                                // string "C" shows "23.5C".
                                String str = mc.valueStr + mc.getScaleStr();
                                // Sensor type 1 updates temperature, 3 brightness and 5 humidity;
                                // any other type is ignored.
                                switch (mc.sensorType) {
                                    case 1:
                                        tv_temp.setText(str);
                                        break;
                                    case 3:
                                        tv_light.setText(str);
                                        break;
                                    case 5:
                                        tv_hum.setText(str);
                                        break;
                                }
                            }

                        } catch (IOException e) {
                            // A report that fails to parse is logged and dropped, and the views
                            // keep their previous values.
                            e.printStackTrace();
                        }
                    } else if (cmdClass == 113) {
                        try {
                            NotificationClass nc = new NotificationClass();
                            nc.parse(param);
                            if (nc.node == Integer.parseInt(nodeId)){
                                // Only notification type 0x07 feeds the motion label; its event
                                // code goes through the same mapping as the HTTP home_security
                                // value.
                                if (nc.notificationType == 0x07){
                                    updateHomeSecurity(nc.event);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // A rename takes the new title from the event's icon field.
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
