/*
 * Shows a door sensor's open/closed state, battery level and alarm-notification switch, and lets
 * the user toggle the alarm or open its history and settings screens. loadData reads the device
 * identifiers from the launching Intent, registers with EventBus and requests the current status
 * over HTTP. The HTTP result and later MQTT notification packets both go through updateStatus, and
 * updateAlarmEnable keeps isAlarm in step with the bell icon. The tv_notifications click reads
 * isAlarm to choose which value to send. EventBus registration in loadData is paired with
 * unregistration in onDestroy.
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorSensorActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.tv_notifications)
    TextView tv_notifications;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.le_status)
    LinearLayout le_status;
    /**
     * Starts null so initView can fall back to the default door sensor title; loadData and rename
     * events overwrite it.
     */
    private String devName;
    private String deviceId;
    private String devType;
    private static final String MSG_TYPE = "1";
    /**
     * Looked up by deviceId in loadData; onRxPacket compares its device id against each incoming
     * packet.
     */
    private Device device;
    /**
     * Kept as a string from the Intent and parsed to int for each notification packet it is
     * compared with.
     */
    private String nodeId;
    /**
     * Last alarm-enable state shown on screen; a click sends the opposite of this value.
     */
    private boolean isAlarm = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_sensor;
    }

    @Override
    public void initView() {
        if (devName == null) {
            devName = getString(R.string.door_sensor);
        }
        mTitle.setText(devName);
        mIvStatus.setImageResource(R.mipmap.icon_state_off);
    }

    @Override
    public void loadData() {
        // Subscribes onRxPacket and onMsgEvent; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");
        device = DaoHelper.getGateway(deviceId);
        getDeviceInfo();
    }

    private void getDeviceInfo() {
        // Asks the server for the device's stored status; on failure nothing changes and the
        // placeholder off state stays on screen.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                if (result == null) {
                    return;
                }
                try {
                    StatusInfoVO info = gson.fromJson(result, StatusInfoVO.class);
                    if (info.getDevice_info() == null) {
                        return;
                    }
                    // device_info is itself a JSON string inside the response, so it is parsed a
                    // second time with fastjson.
                    JSONObject jsonObject = JSONObject.parseObject(info.getDevice_info());
                    String batteryLevel = jsonObject.getString("battery_level");
                    String sensorDoor = jsonObject.getString("sensor_door");
                    String alarmEnable = jsonObject.getString("alarm_enable");
                    // Each key is applied only when present, and any value other than "1" counts
                    // as false, so for example "0" or "2" both show closed or disabled.
                    if (sensorDoor != null) {
                        updateStatus("1".equals(sensorDoor));
                    }
                    if (alarmEnable != null) {
                        updateAlarmEnable("1".equals(alarmEnable));
                    }
                    // Battery is parsed last, so a non-numeric value throws into the catch after
                    // door and alarm state have already been applied.
                    if (batteryLevel != null) {
                        int i1 = Integer.parseInt(batteryLevel);
                        if (i1 > 100) {
                            batteryLevel = "20";
                        }
                        tv_num.setText(batteryLevel + "%");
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
     * Sends the new alarm_enable value as a Gson-built JSON body; the UI is updated only on
     * success, and with the requested value rather than anything read back from the response.
     */
    private void setDeviceInfo(final String alarmEnable) {
        AlarmEnableVO alarmEnableVO = new AlarmEnableVO();
        alarmEnableVO.setAlarm_enable(alarmEnable);
        String s = new Gson().toJson(alarmEnableVO);
        HKDeviceAPI.setDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, s, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                updateAlarmEnable("1".equals(alarmEnable));
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void updateAlarmEnable(boolean isAlarm) {
        // Stored before the icon is swapped so the next tv_notifications click toggles from the
        // value now shown.
        this.isAlarm = isAlarm;
        Drawable drawable;
        if (isAlarm) {
            drawable = getResources().getDrawable(R.mipmap.ic_notifications_msg);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_notifications);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_notifications.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_history,R.id.tv_notifications})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_history:
                Intent intent = new Intent(this, MessgeActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("device_type", devType);
                // Passes the constant "1" so the history screen gets this activity's fixed message
                // type.
                intent.putExtra("msg_type", MSG_TYPE);
                startActivity(intent);
                break;
            case R.id.iv_seting:
                startActivity(new Intent(this, WiFiDeviceManageActivity.class).putExtra("device_name", devName).putExtra("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType));
                break;
            case R.id.tv_notifications:
                // Sends the inverse of the current state, for example isAlarm true sends "0"; a
                // failed request leaves isAlarm and the icon unchanged.
                if (isAlarm) {
                    setDeviceInfo("0");
                } else {
                    setDeviceInfo("1");
                }
                break;
        }
    }

    private void updateStatus(boolean isOn) {
        // The status row is made visible only once a real state arrives from HTTP or MQTT.
        le_status.setVisibility(View.VISIBLE);
        if (isOn) {
            mIvStatus.setImageResource(R.mipmap.icon_state_on);
            // label_state is a format string that receives the localized on or off word.
            mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.label_state), getString(R.string.on)));
        } else {
            mIvStatus.setImageResource(R.mipmap.icon_state_off);
            mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.label_state), getString(R.string.off)));
        }
    }

    /**
     * 门磁上报的通知状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        // A packet is handled only when every check passes in turn: function id, this gateway's
        // device id, message command, content command type, node id and notification type;
        // anything else is silently ignored.
        if (packetRx.getFunId() == 97) {
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (packetRx.getMsgBody().funCmd == 0x04) {
                byte[] content = packetRx.getMsgBody().getContent();
                // Reads one byte at offset 1 of the content as the command type.
                int cmdType = ByteDataConvertUtil.BinToInt(content, 1, 1);
                if (cmdType == 0x71) {
                    //通知
                    NotificationClass nc = new NotificationClass();
                    try {
                        nc.parse(content);
                        // Compared with the node id from the Intent so notifications from other
                        // nodes on the same gateway are dropped.
                        if (nc.node == Integer.parseInt(nodeId)) {
                            if (nc.notificationType == 6) {
                                //0x16为open
                                if (nc.event == 0x16) {
                                    updateStatus(true);
                                } else {
                                    // Any other event of this notification type is shown as
                                    // closed.
                                    updateStatus(false);
                                }
                            }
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
        if ("update_zwave_name".equals(msg.getMsg())) {
            // The rename event carries the new device name in its icon field.
            devName = msg.icon;
            mTitle.setText(devName);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
