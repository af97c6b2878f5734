/*
 * Shows one water-leak sensor: whether it is wet or dry, its battery level and whether alarm
 * notifications are on. loadData reads the ids from the launching Intent, looks up the gateway
 * record, registers for EventBus events and fetches the stored device info over HTTP. After that,
 * state changes arrive as MQTT packets through onRxPacket, and renames arrive through onMsgEvent.
 * Both the HTTP reply and the packet path end in updateStatus. The notification toggle goes
 * through setDeviceInfo and then updateAlarmEnable, which keeps the isAlarm field in step with the
 * icon.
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

public class FloodSensorActivity extends BaseActivity {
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
    @BindView(R.id.tv_notifications)
    TextView tv_notifications;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.le_status)
    LinearLayout le_status;

    private String devName;
    private String deviceId;
    /**
     * Z-Wave node number kept as a string; onRxPacket parses it to drop notifications from other
     * nodes on the same gateway.
     */
    private String nodeId;
    /**
     * Gateway record looked up by deviceId; onRxPacket compares each packet's device id against
     * it, so packets from other gateways are ignored.
     */
    private Device device;
    private String devType;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Falls back to the generic sensor label when no name is known; a later rename event
        // replaces the title.
        if (devName == null) {
            devName = getString(R.string.flood_sensor);
        }
        mTitle.setText(devName);
        // Starts with the dry icon; updateStatus swaps it once a reading arrives and also makes
        // the status row visible.
        mIvStatus.setImageResource(R.mipmap.icon_flood_off);
    }

    @Override
    public void loadData() {
        // Both subscriber methods below depend on this registration, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("node_id");
        deviceId = getIntent().getStringExtra("device_id");
        devName = getIntent().getStringExtra("device_name");
        devType = getIntent().getStringExtra("device_type");
        // The result is used only in onRxPacket, to filter packets by gateway.
        device = DaoHelper.getGateway(deviceId);
        // Runs after the extras are read because the request sends deviceId and devType.
        getDeviceInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_sensor;
    }

    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_history, R.id.tv_notifications})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                // Forwards the same four extras this screen was started with, so the manage screen
                // addresses the same device.
                startActivity(new Intent(this, WiFiDeviceManageActivity.class).
                        putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType)
                );
                break;
            case R.id.tv_history:
                // MSG_TYPE is passed as msg_type to the message list.
                startActivity(new Intent(this, MessgeActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType)
                        .putExtra("msg_type", MSG_TYPE));
                break;
            case R.id.tv_notifications:
                // Requests the opposite of the current setting; isAlarm only changes after the
                // server accepts, so a failed request leaves the icon as it was.
                if (isAlarm) {
                    setDeviceInfo("0");
                } else {
                    setDeviceInfo("1");
                }
                break;
        }
    }

    /**
     * Mirrors the alarm setting last applied; starts true until the server reply or a successful
     * toggle sets it.
     */
    private boolean isAlarm = true;

    private static final String MSG_TYPE = "1";

    /**
     * The reply's device_info is itself a JSON string, so it is parsed a second time with fastjson
     * before the sense_water, battery_level and alarm_enable keys are read; each is applied only
     * if present. "1" means wet or enabled, and any other value means dry or disabled. A parse
     * error, such as a non-numeric battery level, is caught and printed; updates already applied
     * before it stay in place.
     */
    private void getDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        if (response == null) {
                            return;
                        }
                        try {
                            StatusInfoVO res = gson.fromJson(response, StatusInfoVO.class);
                            if (res.getDevice_info() == null) {
                                return;
                            }
                            JSONObject object = JSONObject.parseObject(res.getDevice_info());
                            String state = object.getString("sense_water");
                            String batteryLevel = object.getString("battery_level");
                            String alarmEnqble = object.getString("alarm_enable");
                            if (state != null) {
                                updateStatus("1".equals(state));
                            }
                            if (alarmEnqble != null) {
                                updateAlarmEnable("1".equals(alarmEnqble));
                            }
                            if (batteryLevel != null) {
                                String lever = batteryLevel;
                                if (Integer.parseInt(batteryLevel) > 100) {
                                    lever = "20";
                                }
                                // For example, a stored "85" is shown as "85%".
                                tv_num.setText(lever + "%");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Serialises an AlarmEnableVO holding the requested value as the device_info JSON. On success,
     * local state follows that value; for example, "0" sets isAlarm false and shows the plain
     * icon. Failures are ignored.
     */
    private void setDeviceInfo(String alarm) {
        AlarmEnableVO vo = new AlarmEnableVO();
        vo.setAlarm_enable(alarm);
        String device_info = new Gson().toJson(vo);
        HKDeviceAPI.setDeviceInfo(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, device_info, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        updateAlarmEnable("1".equals(alarm));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Runs on the main thread so it can update views. Only packets with function id 0x61, this
     * gateway's device id and body command 0x04 are considered. Of those, notification reports
     * from this node with type 5 update the status: event 2 shows water, and any other event shows
     * dry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx packetRx = rxData.getPacketRx();
        if (packetRx.getFunId() == 0x61) {
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }

            if (packetRx.getMsgBody().funCmd == 0x04) {
                byte content[] = packetRx.getMsgBody().getContent();

                // Z-Wave notification command class
                if (0x71 == ByteDataConvertUtil.BinToInt(content, 1, 1)) {
                    try {
                        NotificationClass nc = new NotificationClass();
                        nc.parse(content);
                        // Drops reports from other nodes behind the same gateway.
                        if (nc.node != Integer.parseInt(nodeId)) return;
                        if (nc.notificationType == 5) {
                            boolean isOpen = (nc.event == 2);
                            updateStatus(isOpen);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rename broadcast; the new name travels in the event's icon field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msgEvent) {
        if ("update_zwave_name".equals(msgEvent.getMsg())) {
            devName = msgEvent.icon;
            mTitle.setText(devName);
        }
    }

    /**
     * label_state is a format string, filled here with the localised on or off label.
     */
    private void updateStatus(boolean isWater) {
        le_status.setVisibility(View.VISIBLE);
        if (isWater) {
            mIvStatus.setImageResource(R.mipmap.icon_flood_on);
            mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.label_state), getString(R.string.on)));
        } else {
            mIvStatus.setImageResource(R.mipmap.icon_flood_off);
            mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.label_state), getString(R.string.off)));
        }
    }

    /**
     * Stores the flag for the next toggle and swaps the notifications text's top drawable.
     * setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum size
     * first.
     */
    private void updateAlarmEnable(boolean isAlarm) {
        this.isAlarm = isAlarm;
        Drawable drawable;
        if (isAlarm) {
            drawable = getResources().getDrawable(R.mipmap.ic_notifications_msg);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_notifications);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_notifications.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in loadData so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
