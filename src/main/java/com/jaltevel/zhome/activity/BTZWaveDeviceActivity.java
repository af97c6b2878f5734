/*
 * Shows one device node behind a gateway as a vertical list of channel rows, and keeps those rows
 * live. loadData reads the identifiers from the launching intent, looks up the gateway record, and
 * asks the server for the node's channel list. Each channel item's integer chntype picks a
 * builder, which creates a row, fills it from the item, stores it in a field and appends it to
 * ll_container. Incoming MQTT packets reach onRxPacket on the main thread through EventBus, and
 * the update's address is matched against the stored rows. Row actions either send MQTT commands
 * through the gateway, using its AES key and IV, or go through the log and alarm listener
 * callbacks. Scene rows are cleared after a delay by SceneRunnable instances posted on the
 * inherited mHandler, and onDestroy cancels those and unregisters from the bus.
 */
package com.jaltevel.zhome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.listener.BTAlarmListener;
import com.jaltevel.zhome.listener.BTChnLogListener;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.BTDescConverter;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.DensityUtils;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.utils.XmlPullUtils;
import com.jaltevel.zhome.widget.BTMeterLayout;
import com.jaltevel.zhome.widget.BTMultiLevelLayout;
import com.jaltevel.zhome.widget.BTNotificationStatusLayout;
import com.jaltevel.zhome.widget.BTSwitchColorLayout;
import com.jaltevel.zhome.widget.BTSwitchOnOffLayout;
import com.jaltevel.zhome.widget.ColorPickerImageView2;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both row listener interfaces so that every builder can pass this activity as the
 * log-click target, and most alarm-capable builders as the alarm-click target, instead of creating
 * a separate listener object for each row.
 */
public class BTZWaveDeviceActivity extends BaseActivity implements BTChnLogListener, BTAlarmListener {

    /**
     * How long, in milliseconds, a central-scene row keeps showing its last key event before its
     * SceneRunnable blanks it. Each new event for the same key cancels the pending clear and
     * starts the 3000 ms wait again.
     */
    private static final long FIXED_SCENE_DELAY = 3 * 1000L;
    /**
     * Key numbers compared against the last character of a central-scene channel's address in
     * requestDeviceInfo. Only these four values get a row, so an address ending in 0 or 5 produces
     * nothing.
     */
    private static final int CENTRAL_SCENE_KEY_ONE = 1, CENTRAL_SCENE_KEY_TWO = 2,
            CENTRAL_SCENE_KEY_THREE = 3, CENTRAL_SCENE_KEY_FOUR = 4;
    @BindView(R.id.iv_title)
    TextView mTitle;
    /**
     * Parent of every channel row. Builders call addView on it in the order the server lists the
     * channels, so the on-screen order follows the response array.
     */
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    private BTNotificationStatusLayout notificationBurglarLayout;
    /**
     * Second row for the chntype handled by addBTNotificationWaterLayout. It is created only when
     * a later item of that type has an address different from notificationWaterLayout's address.
     */
    private BTNotificationStatusLayout notificationWaterLayout2;
    /**
     * Second row for the chntype handled by addBTBSensorWaterLayout. It is created only when a
     * later item of that type has an address that differs from bSensorWaterLayout's address.
     */
    private BTNotificationStatusLayout bSensorWaterLayout2;
    private BTSwitchOnOffLayout bSwitchOnOffValueLayout;
    private BTSwitchOnOffLayout bSwitchOnOffLayout;
    /**
     * Second on/off row for the chntype that first fills bSwitchOnOffLayout. It is used when
     * another item of that type carries a different address.
     */
    private BTSwitchOnOffLayout bSwitchOnOffLayout2;
    private BTSwitchOnOffLayout bSwitchPowerStripLayout;
    private BTSwitchOnOffLayout bSwitchOnOffSirenLayout;

    /**
     * Gateway record looked up from the local database by deviceId. Its device id is the MQTT
     * target and the packet filter in onRxPacket, and its AES key and IV go into every outgoing
     * command, so all of those rely on the lookup having found a record.
     */
    private Device mGateway;
    /**
     * Filled from intent extras in loadData. The same four values, together with the sleep flag,
     * are forwarded to the settings screen.
     */
    private String deviceId, devType, nodeId, devName;
    /**
     * Set only by the chntype 0 item, from sleep_cap == 1. It stays false until the info response
     * arrives, or when no such item exists, and that is the value the settings screen receives in
     * those cases.
     */
    private boolean isSleepDevice = false;
    /**
     * Each meter field is assigned only by its own builder. A null field means the device reported
     * no such channel, and onRxPacket checks for null before comparing addresses, so null rows are
     * skipped.
     */
    private BTMeterLayout meterElecVLayout, meterElecALayout, meterElecWLayout, meterHumdLayout, meterLumLayout,
            meterTempLayout, meterBatteryLayout, meterElecKVAhLayout, meterElecKWhLayout;
    /**
     * The two siren rows are not matched in onRxPacket and only send commands when a seek bar is
     * released. Only multiLevelLayout has its state updated from incoming packets.
     */
    private BTMultiLevelLayout multiLevelLayout, hksirenVolumeLayout, hksirenMusicLayout;
    private BTNotificationStatusLayout notificationLockLayout, notificationBSensorTypeUnknownLayout;
    private BTNotificationStatusLayout notificationMotionLayout, notificationTamperLayout;
    private BTNotificationStatusLayout notificationSmokeLayout, notificationCOLayout;
    private BTNotificationStatusLayout notificationCO2Layout, notificationHeatLayout;
    private BTNotificationStatusLayout notificationWaterLayout, notificationIndicatorLayout;
    /**
     * Central-scene rows keyed by the last digit of their address. Each has its own lazily created
     * SceneRunnable in the fields below.
     */
    private BTNotificationStatusLayout notificationSceneLayoutOne, notificationSceneLayoutTwo;
    private BTNotificationStatusLayout notificationSceneLayoutThree, notificationSceneLayoutFour;
    private BTNotificationStatusLayout bSensorSmokeLayout, bSensorCOLayout, bSensorFreezeLayout;
    private BTNotificationStatusLayout bSensorHeatLayout, bSensorCO2Layout, bSensorWaterLayout;
    /**
     * One runnable per scene row. It is created on the first event and reused afterwards, so that
     * removeCallbacks can find and cancel the clear that is already pending for that row.
     */
    private SceneRunnable mOneSceneRunnable, mTwoSceneRunnable, mThreeSceneRunnable, mFourSceneRunnable;
    private BTSwitchColorLayout switchColorLayout;
    private BTSwitchOnOffLayout bSwitchLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_zwave_device;
    }

    /**
     * Sets the header from devName. onMsgEvent sets the same header again when a rename event
     * arrives.
     */
    @Override
    public void initView() {
        mTitle.setText(devName);
    }

    @Override
    public void loadData() {
        // Registration here is paired with unregister in onDestroy. It is needed before packets
        // arrive for onRxPacket and onMsgEvent to receive anything.
        EventBus.getDefault().register(this);
        // These extra keys are the same ones onViewClicked puts on the intent for the settings
        // screen.
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");
        // The gateway is resolved from this device's own id. Every later command and packet filter
        // reads mGateway.
        mGateway = DaoHelper.getGateway(deviceId);
        // The channel list is requested once per load. On failure nothing is retried and the
        // container stays empty.
        requestDeviceInfo();
    }

    /**
     * Asks the server for this device's channels using the stored uid and login token. On success,
     * each element of device_info is routed by its chntype to exactly one builder, and unknown
     * chntypes are skipped silently. Rows are built synchronously inside the callback, and the
     * field that each builder assigns is what later lets onRxPacket and the duplicate-address
     * checks find that row.
     */
    private void requestDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String t) {
                        // An empty body builds no rows and leaves isSleepDevice false.
                        if (TextUtils.isEmpty(t)) return;
                        try {
                            JSONObject json = new JSONObject(t);
                            // getJSONArray throws JSONException when the key is missing or is not
                            // an array. Control then jumps to the catch below and no rows are
                            // built.
                            JSONArray array = json.getJSONArray("device_info");
                            if (array == null) return;
                            int length = array.length();
                            // Items are processed in array order. For the duplicated chntypes, the
                            // first item seen becomes the primary row and that row's address
                            // decides where later items go.
                            for (int i = 0; i < length; i++) {
                                JSONObject item = array.getJSONObject(i);
                                // getInt throws on a missing or non-numeric chntype. That aborts
                                // the loop at this item, while rows added for earlier items stay
                                // on screen.
                                int chnType = item.getInt("chntype");
                                switch (chnType) {
                                    case 0:
                                        // The chntype 0 item carries a device-level flag rather
                                        // than a channel, so no row is added for it.
                                        isSleepDevice = item.optInt("sleep_cap") == 1;
                                        break;
                                    case 8388608:
                                        addBTBatteryLayout(item);
                                        break;
                                    case 187695104:
                                        addBTBSensorTypeUnknownLayout(item);
                                        break;
                                    case 187696384:
                                        addBTBSensorHeatLayout(item);
                                        break;
                                    case 187695616:
                                        addBTBSensorSmokeLayout(item);
                                        break;
                                    case 187696896:
                                        addBTBSensorFreezeLayout(item);
                                        break;
                                    case 187696640:
                                        // The first item of this type fills bSensorWaterLayout,
                                        // because the field is null at that point. For example,
                                        // with addresses "a" then "b", the second call sees "b" !=
                                        // "a" and goes to addBTBSensorWaterLayout2. If "a" appears
                                        // again, the primary builder runs again and the field then
                                        // points to the newly added row.
                                        if (bSensorWaterLayout != null && !item.optString("address").equals(bSensorWaterLayout.getAddress())) {
                                            addBTBSensorWaterLayout2(item);
                                        } else {
                                            addBTBSensorWaterLayout(item);
                                        }
                                        break;
                                    case 187695872:
                                        addBTBSensorCOLayout(item);
                                        break;
                                    case 187696128:
                                        addBTBSensorCO2Layout(item);
                                        break;
                                    case 35979264:
                                        // Same first-versus-second split as the water sensor case.
                                        // The first item of this type, or any repeat of its
                                        // address, builds the primary switch row, and a different
                                        // address builds bSwitchOnOffLayout2.
                                        if (bSwitchOnOffLayout != null && !item.optString("address").equals(bSwitchOnOffLayout.getAddress())) {
                                            addBTSwitchOnOffLayout2(item);
                                        } else {
                                            addBTSwitchOnOffLayout(item);
                                        }
                                        break;
                                    case 1886391040:
                                        addBTHKSirenMusicLayout(item);
                                        break;
                                    case 1886391296:
                                        addBTHKSirenVolumeLayout(item);
                                        break;
                                    case 137494788:
                                        addBTMeterElecVLayout(item);
                                        break;
                                    case 137494789:
                                        addBTMeterElecALayout(item);
                                        break;
                                    case 137494786:
                                        addBTMeterElecWLayout(item);
                                        break;
                                    case 137494785:
                                        addBTKVAhWLayout(item);
                                        break;
                                    case 137494784:
                                        addBTKWhWLayout(item);
                                        break;
                                    case 187760896:
                                        addBTTempLayout(item);
                                        break;
                                    case 187761920:
                                        addBTHumdLayout(item);
                                        break;
                                    case 187761408:
                                        addBTLumLayout(item);
                                        break;
                                    case 24184576:
                                        addBTNotificationBurglarLayout(item);
                                        break;
                                    case 8847360:
                                        addBTNotificationIndicatorLayout(item);
                                        break;
                                    case 5963776:
                                        // A missing address gives an empty string, which is
                                        // skipped, so no scene row is added for that item.
                                        String address = item.optString("address");
                                        if (!TextUtils.isEmpty(address)) {
                                            // the last digit of the address is the scene key number
                                            String temp = address.substring(address.length() - 1);
                                            int key = Integer.parseInt(temp);
                                            // Worked case: an address ending in "3" parses to key
                                            // 3 and builds the third scene row. Keys outside 1 to
                                            // 4 fall through the switch without adding a row.
                                            switch (key) {
                                                case CENTRAL_SCENE_KEY_ONE:
                                                    addBTNotificationSceneLayoutOne(item);
                                                    break;
                                                case CENTRAL_SCENE_KEY_TWO:
                                                    addBTNotificationSceneLayoutTwo(item);
                                                    break;
                                                case CENTRAL_SCENE_KEY_THREE:
                                                    addBTNotificationSceneLayoutThree(item);
                                                    break;
                                                case CENTRAL_SCENE_KEY_FOUR:
                                                    addBTNotificationSceneLayoutFour(item);
                                                    break;
                                            }
                                        }
                                        break;
                                    case 24183040:
                                        addBTNotificationSmokeLayout(item);
                                        break;
                                    case 24183296:
                                        addBTNotificationCOLayout(item);
                                        break;
                                    case 24183552:
                                        addBTNotificationCO2Layout(item);
                                        break;
                                    case 24183808:
                                        addBTNotificationHeatLayout(item);
                                        break;
                                    case 24184064:
                                        // Same primary-versus-second split as above. It applies to
                                        // the notification water rows, keyed on
                                        // notificationWaterLayout's address.
                                        if (notificationWaterLayout != null && !item.optString("address").equals(notificationWaterLayout.getAddress())) {
                                            addBTNotificationWaterLayout2(item);
                                        } else {
                                            addBTNotificationWaterLayout(item);
                                        }
                                        break;
                                    case 24184320:
                                        addBTLockLayout(item);
                                        break;
                                    case 187697152:
                                        addBTNotificationTamperLayout(item);
                                        break;
                                    case 187698176:
                                        addBTNotificationMotionLayout(item);
                                        break;
                                    case 69533696:
                                        addBTSwitchSirenLayout(item);
                                        break;
                                    case 52756480:
                                        addBTSwitchPowerStripLayout(item);
                                        break;
                                    case 203816960:
                                        addBTMultiLevelLayout(item);
                                        break;
                                    case 2424832:
                                        addBTSwitchLayout(item);
                                        break;
                                    case 3342336:
                                        addBTSwitchColorLayout(item);
                                        break;
                                    case 86310912:
                                        addBTSwitchOnOffValueLayout(item);
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error stops processing at the failing item. Rows already
                            // added remain, and later items are not built.
                            e.printStackTrace();
                        }
                    }

                    // Failure is ignored, so the screen shows only the title.
                    @Override
                    public void onFailure(int errorCode, String error) {
                    }
                });
    }

    /**
     * Back closes this screen. Settings opens the management screen with the same identifiers and
     * the sleep flag, and that flag is still false if the info response has not arrived yet.
     */
    @OnClick({R.id.iv_back, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(this, WiFiDeviceManageActivity.class)
                        .putExtra("sleep_device", isSleepDevice)
                        .putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // A rename event carries the new name in the icon field of the message, not in its text.
        // The title is updated immediately.
        if ("update_zwave_name".equals(msg.getMsg())) {
            devName = msg.icon;
            mTitle.setText(devName);
        } else if ("zw_device_verify".equals(msg.getMsg())) {
            if (DaoHelper.getDevice(deviceId) == null) {
                Toast.makeText(this, getString(R.string.tip_device_deleted_by_owner), Toast.LENGTH_SHORT).show();
                Activitystack.finishAllExceptMainActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx rx = data.getPacketRx();
        if (rx.getFunId() == 0x91) {
            // Packets from other gateways are ignored. This line reads mGateway, so it needs the
            // lookup in loadData to have succeeded.
            if (!rx.devID.equals(mGateway.getDevice_id())) return;
            if (rx.getMsgBody().funCmd == 2) {
                try {
                    byte[] temp = rx.getMsgBody().getContent();
                    // The body bytes are decoded with the platform default charset before being
                    // parsed as JSON.
                    String msg = new String(temp);
                    JSONObject json = new JSONObject(msg);
                    String type = json.optString("type");
                    String name = json.optString("name");
                    // Both parts must hold: the type is "notif" AND the name is one of the two
                    // listed. Any other message returns before the UI is touched.
                    if (!"notif".equals(type) || !("ZW.GetReport".equals(name) || "channel.sensorvalueUpdated".equals(name))) {
                        return;
                    }
                    // optString returns text whether "update" holds a string or a nested object,
                    // and that text is then parsed again as its own JSON object. A missing field
                    // returns early.
                    String str = json.optString("update");
                    if (TextUtils.isEmpty(str)) return;
                    JSONObject update = new JSONObject(str);
                    // A missing address becomes an empty string and is compared against every
                    // non-null row's address.
                    String address = update.optString("address");
                    if (bSwitchLayout != null && address.equals(bSwitchLayout.getAddress())) {
                        // Any non-zero value shows the switch as on, for example 255. Zero, or a
                        // missing value, which optInt turns into 0, shows it as off.
                        bSwitchLayout.updateStatus(update.optInt("value") != 0);
                    } else if (bSwitchOnOffLayout != null && address.equals(bSwitchOnOffLayout.getAddress())) {
                        bSwitchOnOffLayout.updateStatus(update.optInt("value") != 0);
                    } else if (bSwitchOnOffLayout2 != null && address.equals(bSwitchOnOffLayout2.getAddress())) {
                        bSwitchOnOffLayout2.updateStatus(update.optInt("value") != 0);
                    } else if (bSwitchPowerStripLayout != null && address.equals(bSwitchPowerStripLayout.getAddress())) {
                        bSwitchPowerStripLayout.updateStatus(update.optInt("value") != 0);
                    } else if (bSwitchOnOffSirenLayout != null && address.equals(bSwitchOnOffSirenLayout.getAddress())) {
                        bSwitchOnOffSirenLayout.updateStatus(update.optInt("value") != 0);
                    } else if (bSwitchOnOffValueLayout != null && address.equals(bSwitchOnOffValueLayout.getAddress())) {
                        bSwitchOnOffValueLayout.updateStatus(update.optInt("value") != 0);
                    } else if (meterElecVLayout != null && address.equals(meterElecVLayout.getAddress())) {
                        // Only the text after the last underscore is kept as the unit. Example:
                        // "abc_V" gives "V". A string with no underscore has lastIndexOf -1, so
                        // substring starts at 0 and the whole string is kept.
                        String unit = update.optString("unitStr");
                        if (unit.length() > 0) {
                            unit = unit.substring(unit.lastIndexOf("_") + 1);
                        }
                        // Two decimals in the default locale, so the decimal separator can be a
                        // comma. Example: 229.456 with unit "V" shows "229.46V". A missing value
                        // makes optDouble return NaN, which is then shown as "NaN".
                        meterElecVLayout.setValueText(String.format(Locale.getDefault(), "%.2f",
                                update.optDouble("value")) + unit);
                    } else if (meterElecALayout != null && address.equals(meterElecALayout.getAddress())) {
                        // Same unit trimming and two-decimal formatting as the voltage row,
                        // applied to this meter's row.
                        String unit = update.optString("unitStr");
                        if (unit.length() > 0) {
                            unit = unit.substring(unit.lastIndexOf("_") + 1);
                        }
                        meterElecALayout.setValueText(String.format(Locale.getDefault(), "%.2f",
                                update.optDouble("value")) + unit);
                    } else if (meterElecWLayout != null && address.equals(meterElecWLayout.getAddress())) {
                        // Same unit trimming and two-decimal formatting as the voltage row,
                        // applied to this meter's row.
                        String unit = update.optString("unitStr");
                        if (unit.length() > 0) {
                            unit = unit.substring(unit.lastIndexOf("_") + 1);
                        }
                        meterElecWLayout.setValueText(String.format(Locale.getDefault(), "%.2f",
                                update.optDouble("value")) + unit);
                    } else if (meterBatteryLayout != null && address.equals(meterBatteryLayout.getAddress())) {
                        // 255 (0xff) shows the low-battery text. Any other value is capped at 100,
                        // so 120 shows "100%" and 87 shows "87%".
                        int battery = update.optInt("value");
                        String str1 = battery == 0xff ? getString(R.string.low_battery) : Math.min(battery, 100) + "%";
                        meterBatteryLayout.setValueText(str1);
                    } else if (multiLevelLayout != null && address.equals(multiLevelLayout.getAddress())) {
                        // Status is on for any non-zero level, and the seek bar is moved to the
                        // raw value. Example: 0 turns the row off and resets the bar to 0.
                        multiLevelLayout.setStatus(update.optInt("value") != 0);
                        multiLevelLayout.setProgress(update.optInt("value"));
                    } else if (notificationSmokeLayout != null && address.equals(notificationSmokeLayout.getAddress())) {
                        // The value is used directly as an index into the resolved string array,
                        // so it must lie between 0 and the array length minus 1. A missing value
                        // gives 0 and shows the first entry.
                        String desc = BTDescConverter.convertDesc(this, R.array.smoke_sensor_array)[update.optInt("value")];
                        notificationSmokeLayout.setDescText(desc);
                    } else if (notificationCOLayout != null && address.equals(notificationCOLayout.getAddress())) {
                        String desc = BTDescConverter.convertDesc(this, R.array.co_sensor_array)[update.optInt("value")];
                        notificationCOLayout.setDescText(desc);
                    } else if (notificationCO2Layout != null && address.equals(notificationCO2Layout.getAddress())) {
                        String desc = BTDescConverter.convertDesc(this, R.array.co2_sensor_array)[update.optInt("value")];
                        notificationCO2Layout.setDescText(desc);
                    } else if (notificationHeatLayout != null && address.equals(notificationHeatLayout.getAddress())) {
                        String desc = BTDescConverter.convertDesc(this, R.array.heat_sensor_array)[update.optInt("value")];
                        notificationHeatLayout.setDescText(desc);
                    } else if (notificationWaterLayout != null && address.equals(notificationWaterLayout.getAddress())) {
                        // Both water notification rows read from the same description array. Which
                        // row changes depends only on the address match.
                        String desc = BTDescConverter.convertDesc(this, R.array.water_sensor_array)[update.optInt("value")];
                        notificationWaterLayout.setDescText(desc);
                    } else if (notificationWaterLayout2 != null && address.equals(notificationWaterLayout2.getAddress())) {
                        String desc = BTDescConverter.convertDesc(this, R.array.water_sensor_array)[update.optInt("value")];
                        notificationWaterLayout2.setDescText(desc);
                    } else if (bSensorHeatLayout != null && address.equals(bSensorHeatLayout.getAddress())) {
                        // For this binary sensor and the ones below, only exactly 255 shows the
                        // detected text. Every other value, including 1 or a missing value, shows
                        // the clear text.
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorHeatLayout.setDescText(desc);
                    } else if (bSensorSmokeLayout != null && address.equals(bSensorSmokeLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorSmokeLayout.setDescText(desc);
                    } else if (bSensorCOLayout != null && address.equals(bSensorCOLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorCOLayout.setDescText(desc);
                    } else if (bSensorCO2Layout != null && address.equals(bSensorCO2Layout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorCO2Layout.setDescText(desc);
                    } else if (bSensorWaterLayout != null && address.equals(bSensorWaterLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorWaterLayout.setDescText(desc);
                    } else if (bSensorWaterLayout2 != null && address.equals(bSensorWaterLayout2.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorWaterLayout2.setDescText(desc);
                    } else if (bSensorFreezeLayout != null && address.equals(bSensorFreezeLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        bSensorFreezeLayout.setDescText(desc);
                    } else if (notificationTamperLayout != null && address.equals(notificationTamperLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        notificationTamperLayout.setDescText(desc);
                    } else if (notificationBurglarLayout != null && address.equals(notificationBurglarLayout.getAddress())) {
                        // Indexes the home-security description array with the raw value, under
                        // the same range rule as the other array-based rows.
                        String desc = BTDescConverter.convertDesc(this, R.array.home_security_array)[update.optInt("value")];
                        notificationBurglarLayout.setDescText(desc);
                    } else if (notificationMotionLayout != null && address.equals(notificationMotionLayout.getAddress())) {
                        // Any value other than 255 blanks the motion description, and 255 shows
                        // the motion text.
                        String desc = update.optInt("value") == 0xff ? getString(R.string.motion_detection) : "";
                        notificationMotionLayout.setDescText(desc);
                    } else if (meterTempLayout != null && address.equals(meterTempLayout.getAddress())) {
                        // One decimal place, and unit 1 shows ℉ while any other unit shows ℃.
                        // Example: 72.0 with unit 1 shows "72.0℉", and 21.5 with unit 0 shows
                        // "21.5℃".
                        String value = String.format(Locale.getDefault(), "%.1f", update.optDouble("value"));
                        String unit = update.optInt("unit") == 1 ? "℉" : "℃";
                        meterTempLayout.setValueText(value + unit);
                    } else if (meterHumdLayout != null && address.equals(meterHumdLayout.getAddress())) {
                        // The value is shown as an integer, so fractional readings are truncated
                        // by optInt. Unit 1 shows g/m³ and anything else shows %.
                        String unit = update.optInt("unit") == 1 ? "g/m³" : "%";
                        meterHumdLayout.setValueText(update.optInt("value") + unit);
                    } else if (meterLumLayout != null && address.equals(meterLumLayout.getAddress())) {
                        // Unit 1 shows Lux and anything else shows %, appended to the integer
                        // value.
                        String unit = update.optInt("unit") == 1 ? "Lux" : "%";
                        meterLumLayout.setValueText(update.optInt("value") + unit);
                    } else if (notificationLockLayout != null && address.equals(notificationLockLayout.getAddress())) {
                        // The lock description text is produced by the utility from the raw value.
                        notificationLockLayout.setDescText(Utils.getBTLockInfo(this, update.optInt("value")));
                    } else if (notificationBSensorTypeUnknownLayout != null && address.equals(notificationBSensorTypeUnknownLayout.getAddress())) {
                        String desc = update.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
                        notificationBSensorTypeUnknownLayout.setDescText(desc);
                    } else if (meterElecKWhLayout != null && address.equals(meterElecKWhLayout.getAddress())) {
                        // Energy readings use three decimals, with the same unit trimming after
                        // the last underscore. Example: 12.3456 with "x_kWh" shows "12.346kWh".
                        String value = String.format(Locale.getDefault(), "%.3f", update.optDouble("value"));
                        String unit = update.optString("unitStr");
                        if (unit.length() > 0) {
                            unit = unit.substring(unit.lastIndexOf("_") + 1);
                        }
                        meterElecKWhLayout.setValueText(value + unit);
                    } else if (meterElecKVAhLayout != null && address.equals(meterElecKVAhLayout.getAddress())) {
                        String value = String.format(Locale.getDefault(), "%.3f", update.optDouble("value"));
                        String unit = update.optString("unitStr");
                        if (unit.length() > 0) {
                            unit = unit.substring(unit.lastIndexOf("_") + 1);
                        }
                        meterElecKVAhLayout.setValueText(value + unit);
                    } else if (notificationSceneLayoutOne != null && address.equals(notificationSceneLayoutOne.getAddress())) {
                        // The four scene rows all go through updateNotificationSceneLayoutDesc,
                        // which also schedules the delayed clear.
                        updateNotificationSceneLayoutDesc(notificationSceneLayoutOne, update.optInt("value"));
                    } else if (notificationSceneLayoutTwo != null && address.equals(notificationSceneLayoutTwo.getAddress())) {
                        updateNotificationSceneLayoutDesc(notificationSceneLayoutTwo, update.optInt("value"));
                    } else if (notificationSceneLayoutThree != null && address.equals(notificationSceneLayoutThree.getAddress())) {
                        updateNotificationSceneLayoutDesc(notificationSceneLayoutThree, update.optInt("value"));
                    } else if (notificationSceneLayoutFour != null && address.equals(notificationSceneLayoutFour.getAddress())) {
                        updateNotificationSceneLayoutDesc(notificationSceneLayoutFour, update.optInt("value"));
                    }
                } catch (JSONException e) {
                    // A malformed body or update string is logged and dropped, and no row changes.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a plain on/off row from an attribute set read out of the XML layout resource. The
     * initial state is value != 0. A click sends a toggle through the gateway, then flips the row
     * locally without waiting for confirmation. A later report for the same address in onRxPacket
     * overwrites that local state.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchLayout(JSONObject item) {
        bSwitchLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchLayout.updateStatus(item.optInt("value") != 0);
        bSwitchLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target is 0 if the row currently shows on, and 255 if it shows off. It is
                // computed from the state before the flip below, so swapping the send and the
                // update would send the value that is already shown.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchLayout.getAddress(), bSwitchLayout.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchLayout.updateStatus(!bSwitchLayout.isStatus());
            }
        });
        bSwitchLayout.setOnLogClickListener(this);
        ll_container.addView(bSwitchLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Same build-and-toggle pattern as addBTSwitchLayout. This row is the primary one for its
     * chntype, and requestDeviceInfo compares later items' addresses against it to decide whether
     * they need the second row.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchOnOffLayout(JSONObject item) {
        bSwitchOnOffLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchOnOffLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchOnOffLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchOnOffLayout.updateStatus(item.optInt("value") != 0);
        bSwitchOnOffLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchOnOffLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchOnOffLayout.getAddress(), bSwitchOnOffLayout.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchOnOffLayout.updateStatus(!bSwitchOnOffLayout.isStatus());
            }
        });
        bSwitchOnOffLayout.setOnLogClickListener(this);
        ll_container.addView(bSwitchOnOffLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Same build-and-toggle pattern, stored in the second on/off field. onRxPacket matches it by
     * its own address after the primary row.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchOnOffLayout2(JSONObject item) {
        bSwitchOnOffLayout2 = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchOnOffLayout2.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchOnOffLayout2.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchOnOffLayout2.updateStatus(item.optInt("value") != 0);
        bSwitchOnOffLayout2.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchOnOffLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchOnOffLayout2.getAddress(), bSwitchOnOffLayout2.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchOnOffLayout2.updateStatus(!bSwitchOnOffLayout2.isStatus());
            }
        });
        bSwitchOnOffLayout2.setOnLogClickListener(this);
        ll_container.addView(bSwitchOnOffLayout2, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Same build-and-toggle pattern, for the chntype routed here in requestDeviceInfo. Sends 0 or
     * 255 from the state before the local flip.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchPowerStripLayout(JSONObject item) {
        bSwitchPowerStripLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchPowerStripLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchPowerStripLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchPowerStripLayout.updateStatus(item.optInt("value") != 0);
        bSwitchPowerStripLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchPowerStripLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchPowerStripLayout.getAddress(), bSwitchPowerStripLayout.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchPowerStripLayout.updateStatus(!bSwitchPowerStripLayout.isStatus());
            }
        });
        bSwitchPowerStripLayout.setOnLogClickListener(this);
        ll_container.addView(bSwitchPowerStripLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Same build-and-toggle pattern, for the chntype routed here. The siren switch row gets its
     * state from onRxPacket like the other on/off rows.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchSirenLayout(JSONObject item) {
        bSwitchOnOffSirenLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchOnOffSirenLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchOnOffSirenLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchOnOffSirenLayout.updateStatus(item.optInt("value") != 0);
        bSwitchOnOffSirenLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchOnOffSirenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchOnOffSirenLayout.getAddress(), bSwitchOnOffSirenLayout.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchOnOffSirenLayout.updateStatus(!bSwitchOnOffSirenLayout.isStatus());
            }
        });
        bSwitchOnOffSirenLayout.setOnLogClickListener(this);
        ll_container.addView(bSwitchOnOffSirenLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Same build-and-toggle pattern, for the chntype routed here. It is the last on/off row
     * checked in onRxPacket's address chain.
     */
    @SuppressLint("ResourceType")
    private void addBTSwitchOnOffValueLayout(JSONObject item) {
        bSwitchOnOffValueLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
        Utils.setChannelTypeIcon(this, bSwitchOnOffValueLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSwitchOnOffValueLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSwitchOnOffValueLayout.updateStatus(item.optInt("value") != 0);
        bSwitchOnOffValueLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        bSwitchOnOffValueLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.
                        toggleBinarySwitch(bSwitchOnOffValueLayout.getAddress(), bSwitchOnOffValueLayout.isStatus() ? 0 : 255,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                bSwitchOnOffValueLayout.updateStatus(!bSwitchOnOffValueLayout.isStatus());
            }
        });
        bSwitchOnOffValueLayout.setOnLogClickListener(this);
        ll_container.addView(bSwitchOnOffValueLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Siren music selector with its switch hidden. The seek bar runs from 0 to 4 under labels 1 to
     * 5, and a command is sent only when the user releases the bar. The initial position is not
     * set from the item, and incoming packets do not move it.
     */
    private void addBTHKSirenMusicLayout(JSONObject item) {
        hksirenMusicLayout = new BTMultiLevelLayout(this);
        Utils.setChannelTypeIcon(this, hksirenMusicLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        hksirenMusicLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        hksirenMusicLayout.setSwitchVisible(false);
        hksirenMusicLayout.setMinLabel("1");
        hksirenMusicLayout.setMaxLabel("5");
        hksirenMusicLayout.setMaxProgress(4);
        hksirenMusicLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        hksirenMusicLayout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the position plus one, so progress 2 selects 3 and the range becomes 1 to
                // 5. The address is read from the response item captured by this listener.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                        BTMqttProtocol.setSirenMusic(item.optString("address"), seekBar.getProgress() + 1,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        hksirenMusicLayout.setOnLogClickListener(this);
        ll_container.addView(hksirenMusicLayout, DensityUtils.getLayoutParams(160));
    }

    /**
     * Siren volume selector with five positions, labelled 0 to 30. Releasing the bar maps the
     * position to a fixed volume before sending. As with the music row, the initial position is
     * not taken from the item.
     */
    private void addBTHKSirenVolumeLayout(JSONObject item) {
        hksirenVolumeLayout = new BTMultiLevelLayout(this);
        Utils.setChannelTypeIcon(this, hksirenVolumeLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        hksirenVolumeLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        hksirenVolumeLayout.setSwitchVisible(false);
        hksirenVolumeLayout.setMinLabel("0");
        hksirenVolumeLayout.setMaxLabel("30");
        hksirenVolumeLayout.setMaxProgress(4);
        hksirenVolumeLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        hksirenVolumeLayout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Positions 1 to 5 map to 10, 16, 22, 26 and 30. For example, progress 2 becomes
                // case 3 and sends 22. The initial 10 is what gets sent for any position outside
                // that range.
                int volume = 10;
                switch (seekBar.getProgress() + 1) {
                    case 1:
                        volume = 10;
                        break;
                    case 2:
                        volume = 16;
                        break;
                    case 3:
                        volume = 22;
                        break;
                    case 4:
                        volume = 26;
                        break;
                    case 5:
                        volume = 30;
                        break;
                }
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                        BTMqttProtocol.setSirenVolume(item.optString("address"), volume,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        hksirenVolumeLayout.setOnLogClickListener(this);
        ll_container.addView(hksirenVolumeLayout, DensityUtils.getLayoutParams(160));
    }

    /**
     * Voltage meter builder. If the value is present, the text uses two decimals and the unit
     * becomes the last character of unitStr when that string is longer than one character, so
     * "abc_V" gives "V". That unit is also passed to setAddress for the log screen.
     */
    private void addBTMeterElecVLayout(JSONObject item) {
        meterElecVLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterElecVLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterElecVLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        // The unit stays null when the value is null, so no reading is shown and the log screen
        // receives no unit extra.
        String unit = null;
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.2f", item.optDouble("value"));
            unit = item.optString("unitStr");
            if (unit.length() > 1) {
                unit = unit.substring(unit.length() - 1);
            }
            meterElecVLayout.setValueText(valueText + unit);
        }
        meterElecVLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterElecVLayout.setOnLogClickListener(this);
        ll_container.addView(meterElecVLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Current meter builder. The unit keeps the text after the last underscore, and the same unit
     * is passed on for the log screen. With no value, neither a reading nor a unit is set.
     */
    private void addBTMeterElecALayout(JSONObject item) {
        meterElecALayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterElecALayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterElecALayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.2f", item.optDouble("value"));
            unit = item.optString("unitStr");
            if (unit.length() > 0) {
                unit = unit.substring(unit.lastIndexOf("_") + 1);
            }
            meterElecALayout.setValueText(valueText + unit);
        }
        meterElecALayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterElecALayout.setOnLogClickListener(this);
        ll_container.addView(meterElecALayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Power meter builder, using the same two-decimal format and underscore-based unit trimming as
     * the current meter. The unit is forwarded to setAddress for the log screen.
     */
    private void addBTMeterElecWLayout(JSONObject item) {
        meterElecWLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterElecWLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterElecWLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.2f", item.optDouble("value"));
            unit = item.optString("unitStr");
            if (unit.length() > 0) {
                unit = unit.substring(unit.lastIndexOf("_") + 1);
            }
            meterElecWLayout.setValueText(valueText + unit);
        }
        meterElecWLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterElecWLayout.setOnLogClickListener(this);
        ll_container.addView(meterElecWLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Meter builder for this chntype with three decimals. The unit is the text after the last
     * underscore, and it is forwarded to the log screen when a value exists.
     */
    private void addBTKVAhWLayout(JSONObject item) {
        meterElecKVAhLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterElecKVAhLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterElecKVAhLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.3f", item.optDouble("value"));
            unit = item.optString("unitStr");
            if (unit.length() > 0) {
                unit = unit.substring(unit.lastIndexOf("_") + 1);
            }
            meterElecKVAhLayout.setValueText(valueText + unit);
        }
        meterElecKVAhLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterElecKVAhLayout.setOnLogClickListener(this);
        ll_container.addView(meterElecKVAhLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Energy meter builder with three decimals. The trimmed unit is only displayed, and setAddress
     * receives null, so the log screen gets no unit extra for this row.
     */
    private void addBTKWhWLayout(JSONObject item) {
        meterElecKWhLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterElecKWhLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterElecKWhLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.3f", item.optDouble("value"));
            String unit = item.optString("unitStr");
            if (unit.length() > 0) {
                unit = unit.substring(unit.lastIndexOf("_") + 1);
            }
            meterElecKWhLayout.setValueText(valueText + unit);
        }
        meterElecKWhLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        meterElecKWhLayout.setOnLogClickListener(this);
        ll_container.addView(meterElecKWhLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Temperature builder. One decimal, ℉ for unit 1 and ℃ otherwise, and the chosen symbol is
     * also handed to the log screen. With no value, nothing is shown and the unit stays null.
     */
    private void addBTTempLayout(JSONObject item) {
        meterTempLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterTempLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterTempLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            String valueText = String.format(Locale.getDefault(), "%.1f", item.optDouble("value"));
            unit = item.optInt("unit") == 1 ? "℉" : "℃";
            meterTempLayout.setValueText(valueText + unit);
        }
        meterTempLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterTempLayout.setOnLogClickListener(this);
        ll_container.addView(meterTempLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Humidity builder. Shows the integer value with g/m³ for unit 1 or % otherwise, and passes
     * that unit on for the log screen.
     */
    private void addBTHumdLayout(JSONObject item) {
        meterHumdLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterHumdLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterHumdLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            unit = item.optInt("unit") == 1 ? "g/m³" : "%";
            meterHumdLayout.setValueText(item.optInt("value") + unit);
        }
        meterHumdLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterHumdLayout.setOnLogClickListener(this);
        ll_container.addView(meterHumdLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Luminance builder. Unit 1 appends Lux and any other unit appends nothing. An empty unit also
     * means onLogClickListener adds no unit extra.
     */
    private void addBTLumLayout(JSONObject item) {
        meterLumLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterLumLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterLumLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String unit = null;
        if (!item.isNull("value")) {
            unit = item.optInt("unit") == 1 ? "Lux" : "";
            meterLumLayout.setValueText(item.optInt("value") + unit);
        }
        meterLumLayout.setAddress(item.optString("address"), item.optInt("chntype"), unit);
        meterLumLayout.setOnLogClickListener(this);
        ll_container.addView(meterLumLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Battery builder. Uses the same rule as the packet handler: 255 shows the low-battery text,
     * and anything else is capped at 100 and shown as a percentage. With no value, the row has no
     * text.
     */
    private void addBTBatteryLayout(JSONObject item) {
        meterBatteryLayout = new BTMeterLayout(this);
        Utils.setChannelTypeIcon(this, meterBatteryLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        meterBatteryLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        if (!item.isNull("value")) {
            int battery = item.optInt("value");
            String str = battery == 0xff ? getString(R.string.low_battery) : Math.min(battery, 100) + "%";
            meterBatteryLayout.setValueText(str);
        }
        meterBatteryLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        meterBatteryLayout.setOnLogClickListener(this);
        ll_container.addView(meterBatteryLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Lock status row. The alarm toggle starts on only when alarm_enable is exactly 1, and the
     * alarm clicks go to onAlarmClickListener. The description comes from the same utility that
     * onRxPacket uses.
     */
    private void addBTLockLayout(JSONObject item) {
        notificationLockLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationLockLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationLockLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationLockLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationLockLayout.setDescText(Utils.getBTLockInfo(this, item.optInt("value")));
        notificationLockLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationLockLayout.setOnLogClickListener(this);
        notificationLockLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationLockLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary sensor row for the chntype routed here. The initial text follows the
     * 255-means-detected rule, and the row supports both log and alarm clicks.
     */
    private void addBTBSensorTypeUnknownLayout(JSONObject item) {
        notificationBSensorTypeUnknownLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationBSensorTypeUnknownLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationBSensorTypeUnknownLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationBSensorTypeUnknownLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        notificationBSensorTypeUnknownLayout.setDescText(desc);
        notificationBSensorTypeUnknownLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationBSensorTypeUnknownLayout.setOnLogClickListener(this);
        notificationBSensorTypeUnknownLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationBSensorTypeUnknownLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Dimmer-style row. A click on the row toggles between fully off and the bar's maximum, and
     * releasing the seek bar sends the exact level. Both paths update the local state right away,
     * while incoming reports set the status and progress again.
     */
    private void addBTMultiLevelLayout(JSONObject item) {
        multiLevelLayout = new BTMultiLevelLayout(this);
        Utils.setChannelTypeIcon(this, multiLevelLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        multiLevelLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        multiLevelLayout.setStatus(item.optInt("value") != 0);
        multiLevelLayout.setProgress(item.optInt("value"));
        // "%" is the unit handed to the log screen for this row.
        multiLevelLayout.setAddress(item.optString("address"), item.optInt("chntype"), "%");
        multiLevelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The level is 0 if the row is currently on, otherwise the bar's maximum, and it
                // is computed before the status flip below. Afterwards the bar is moved to match:
                // maximum when it is now on, 0 when it is now off.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                        BTMqttProtocol.setMultiLevel(multiLevelLayout.getAddress(),
                                multiLevelLayout.isStatus() ? 0 : multiLevelLayout.getMaxProgress(), 0,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                multiLevelLayout.setStatus(!multiLevelLayout.isStatus());
                if (multiLevelLayout.isStatus()) {
                    multiLevelLayout.setMaxProgress();
                } else {
                    multiLevelLayout.setProgress(0);
                }
            }
        });
        multiLevelLayout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The exact bar position is sent, and status follows it: releasing at 0 marks the
                // row off, and any other position marks it on.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                        BTMqttProtocol.setMultiLevel(multiLevelLayout.getAddress(),
                                seekBar.getProgress(), 0, PreferUtil.getInstance().getUid(),
                                mGateway.getAeskey(), mGateway.getAesiv()));
                multiLevelLayout.setStatus(seekBar.getProgress() != 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        multiLevelLayout.setOnLogClickListener(this);
        ll_container.addView(multiLevelLayout, DensityUtils.getLayoutParams(160));
    }

    /**
     * Color row. Every color reported by the picker callback is sent at once with the given red,
     * green and blue values. No initial color or state is taken from the item.
     */
    private void addBTSwitchColorLayout(JSONObject item) {
        switchColorLayout = new BTSwitchColorLayout(this);
        Utils.setChannelTypeIcon(this, switchColorLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        switchColorLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        switchColorLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        switchColorLayout.setOnColorListener(new ColorPickerImageView2.OnColorChangeListener() {

            @Override
            public void getRGB(int r, int g, int b) {
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol
                        .setSwitchColor(switchColorLayout.getAddress(), 0, 0, r, g, b,
                                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            }
        });
        switchColorLayout.setOnLogClickListener(this);
        ll_container.addView(switchColorLayout, DensityUtils.getLayoutParams(160));
    }

    /**
     * Indicator row. Its text indexes the smoke description array with the raw value, under the
     * same index-range rule. It has no alarm toggle and does not appear in onRxPacket's address
     * chain, so its text does not change after the first build.
     */
    private void addBTNotificationIndicatorLayout(JSONObject item) {
        notificationIndicatorLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationIndicatorLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationIndicatorLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationIndicatorLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.smoke_sensor_array)[item.optInt("value")];
        notificationIndicatorLayout.setDescText(desc);
        notificationIndicatorLayout.setOnLogClickListener(this);
        ll_container.addView(notificationIndicatorLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Smoke notification row. The description is an array entry indexed by value, so a missing
     * value shows entry 0. The alarm state starts from alarm_enable == 1.
     */
    private void addBTNotificationSmokeLayout(JSONObject item) {
        notificationSmokeLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationSmokeLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationSmokeLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationSmokeLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationSmokeLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.smoke_sensor_array)[item.optInt("value")];
        notificationSmokeLayout.setDescText(desc);
        notificationSmokeLayout.setOnLogClickListener(this);
        notificationSmokeLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationSmokeLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary smoke sensor row, which uses the 255-detected, otherwise-clear rule instead of a
     * description array. It supports log and alarm clicks.
     */
    private void addBTBSensorSmokeLayout(JSONObject item) {
        bSensorSmokeLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorSmokeLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorSmokeLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorSmokeLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorSmokeLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorSmokeLayout.setDescText(desc);
        bSensorSmokeLayout.setOnLogClickListener(this);
        bSensorSmokeLayout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorSmokeLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * CO notification row, indexing the CO description array by value. It follows the same alarm
     * and log wiring as the smoke row.
     */
    private void addBTNotificationCOLayout(JSONObject item) {
        notificationCOLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationCOLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationCOLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationCOLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationCOLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.co_sensor_array)[item.optInt("value")];
        notificationCOLayout.setDescText(desc);
        notificationCOLayout.setOnLogClickListener(this);
        notificationCOLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationCOLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary CO sensor row, using the 255-detected, otherwise-clear text with alarm and log
     * wiring.
     */
    private void addBTBSensorCOLayout(JSONObject item) {
        bSensorCOLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorCOLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorCOLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorCOLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorCOLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorCOLayout.setDescText(desc);
        bSensorCOLayout.setOnLogClickListener(this);
        bSensorCOLayout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorCOLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * CO2 notification row, indexing the CO2 description array by the raw value.
     */
    private void addBTNotificationCO2Layout(JSONObject item) {
        notificationCO2Layout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationCO2Layout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationCO2Layout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationCO2Layout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationCO2Layout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.co2_sensor_array)[item.optInt("value")];
        notificationCO2Layout.setDescText(desc);
        notificationCO2Layout.setOnLogClickListener(this);
        notificationCO2Layout.setOnAlarmClickListener(this);
        ll_container.addView(notificationCO2Layout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary CO2 sensor row, using the 255-detected rule with alarm and log wiring.
     */
    private void addBTBSensorCO2Layout(JSONObject item) {
        bSensorCO2Layout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorCO2Layout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorCO2Layout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorCO2Layout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorCO2Layout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorCO2Layout.setDescText(desc);
        bSensorCO2Layout.setOnLogClickListener(this);
        bSensorCO2Layout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorCO2Layout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Heat notification row, indexing the heat description array by the raw value.
     */
    private void addBTNotificationHeatLayout(JSONObject item) {
        notificationHeatLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationHeatLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationHeatLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationHeatLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationHeatLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.heat_sensor_array)[item.optInt("value")];
        notificationHeatLayout.setDescText(desc);
        notificationHeatLayout.setOnLogClickListener(this);
        notificationHeatLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationHeatLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary heat sensor row, using the 255-detected rule with alarm and log wiring.
     */
    private void addBTBSensorHeatLayout(JSONObject item) {
        bSensorHeatLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorHeatLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorHeatLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorHeatLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorHeatLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorHeatLayout.setDescText(desc);
        bSensorHeatLayout.setOnLogClickListener(this);
        bSensorHeatLayout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorHeatLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Primary water notification row. requestDeviceInfo compares later items of this chntype
     * against its address to decide whether they become notificationWaterLayout2.
     */
    private void addBTNotificationWaterLayout(JSONObject item) {
        notificationWaterLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationWaterLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationWaterLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationWaterLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationWaterLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.water_sensor_array)[item.optInt("value")];
        notificationWaterLayout.setDescText(desc);
        notificationWaterLayout.setOnLogClickListener(this);
        notificationWaterLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationWaterLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Second water notification row. It is built the same way as the primary one and updated by
     * its own address in onRxPacket.
     */
    private void addBTNotificationWaterLayout2(JSONObject item) {
        notificationWaterLayout2 = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationWaterLayout2.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationWaterLayout2.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationWaterLayout2.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationWaterLayout2.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.water_sensor_array)[item.optInt("value")];
        notificationWaterLayout2.setDescText(desc);
        notificationWaterLayout2.setOnLogClickListener(this);
        notificationWaterLayout2.setOnAlarmClickListener(this);
        ll_container.addView(notificationWaterLayout2, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Primary binary water sensor row. Its address decides whether a later item of this chntype
     * builds the second row.
     */
    private void addBTBSensorWaterLayout(JSONObject item) {
        bSensorWaterLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorWaterLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorWaterLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorWaterLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorWaterLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorWaterLayout.setDescText(desc);
        bSensorWaterLayout.setOnLogClickListener(this);
        bSensorWaterLayout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorWaterLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Second binary water sensor row, built and updated the same way as the primary row, under its
     * own address.
     */
    private void addBTBSensorWaterLayout2(JSONObject item) {
        bSensorWaterLayout2 = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorWaterLayout2.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorWaterLayout2.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorWaterLayout2.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorWaterLayout2.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorWaterLayout2.setDescText(desc);
        bSensorWaterLayout2.setOnLogClickListener(this);
        bSensorWaterLayout2.setOnAlarmClickListener(this);
        ll_container.addView(bSensorWaterLayout2, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Binary freeze sensor row, using the 255-detected, otherwise-clear rule with alarm and log
     * wiring.
     */
    private void addBTBSensorFreezeLayout(JSONObject item) {
        bSensorFreezeLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, bSensorFreezeLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        bSensorFreezeLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        bSensorFreezeLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        bSensorFreezeLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        bSensorFreezeLayout.setDescText(desc);
        bSensorFreezeLayout.setOnLogClickListener(this);
        bSensorFreezeLayout.setOnAlarmClickListener(this);
        ll_container.addView(bSensorFreezeLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Burglar notification row, indexing the home-security array by value. Incoming packets use
     * that same array.
     */
    private void addBTNotificationBurglarLayout(JSONObject item) {
        notificationBurglarLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationBurglarLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationBurglarLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationBurglarLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationBurglarLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = BTDescConverter.convertDesc(this, R.array.home_security_array)[item.optInt("value")];
        notificationBurglarLayout.setDescText(desc);
        notificationBurglarLayout.setOnLogClickListener(this);
        notificationBurglarLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationBurglarLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Tamper row, using the 255-detected, otherwise-clear rule. onRxPacket applies the same rule.
     */
    private void addBTNotificationTamperLayout(JSONObject item) {
        notificationTamperLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationTamperLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationTamperLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationTamperLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationTamperLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.event_detected) : getString(R.string.label_clear);
        notificationTamperLayout.setDescText(desc);
        notificationTamperLayout.setOnLogClickListener(this);
        notificationTamperLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationTamperLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Motion row. Initially 255 shows the motion text and anything else shows the clear text,
     * while later packets blank the text instead of showing clear.
     */
    private void addBTNotificationMotionLayout(JSONObject item) {
        notificationMotionLayout = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationMotionLayout.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        notificationMotionLayout.setAlarmStatus(item.optInt("alarm_enable") == 1);
        notificationMotionLayout.setLabelText(Utils.getChannelTypeName(this, item.optInt("chntype")));
        notificationMotionLayout.setAddress(item.optString("address"), item.optInt("chntype"), null);
        String desc = item.optInt("value") == 0xff ? getString(R.string.motion_detection) : getString(R.string.label_clear);
        notificationMotionLayout.setDescText(desc);
        notificationMotionLayout.setOnLogClickListener(this);
        notificationMotionLayout.setOnAlarmClickListener(this);
        ll_container.addView(notificationMotionLayout, DensityUtils.getFixedLayoutParams());
    }

    /**
     * First scene-key row. The label is the key-one format string filled with the channel type
     * name. No initial description is set, so it stays empty until a key event arrives, and there
     * is no alarm toggle.
     */
    private void addBTNotificationSceneLayoutOne(JSONObject item) {
        notificationSceneLayoutOne = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationSceneLayoutOne.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        String desc = Utils.getChannelTypeName(this, item.optInt("chntype"));
        notificationSceneLayoutOne.setLabelText(String.format(getString(R.string.label_scene_key_one), desc));
        notificationSceneLayoutOne.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationSceneLayoutOne.setOnLogClickListener(this);
        ll_container.addView(notificationSceneLayoutOne, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Second scene-key row, built like the first but labelled with the key-two format string.
     */
    private void addBTNotificationSceneLayoutTwo(JSONObject item) {
        notificationSceneLayoutTwo = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationSceneLayoutTwo.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        String desc = Utils.getChannelTypeName(this, item.optInt("chntype"));
        notificationSceneLayoutTwo.setLabelText(String.format(getString(R.string.label_scene_key_two), desc));
        notificationSceneLayoutTwo.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationSceneLayoutTwo.setOnLogClickListener(this);
        ll_container.addView(notificationSceneLayoutTwo, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Third scene-key row, built like the first but labelled with the key-three format string.
     */
    private void addBTNotificationSceneLayoutThree(JSONObject item) {
        notificationSceneLayoutThree = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationSceneLayoutThree.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        String desc = Utils.getChannelTypeName(this, item.optInt("chntype"));
        notificationSceneLayoutThree.setLabelText(String.format(getString(R.string.label_scene_key_three), desc));
        notificationSceneLayoutThree.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationSceneLayoutThree.setOnLogClickListener(this);
        ll_container.addView(notificationSceneLayoutThree, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Fourth scene-key row, built like the first but labelled with the key-four format string.
     */
    private void addBTNotificationSceneLayoutFour(JSONObject item) {
        notificationSceneLayoutFour = new BTNotificationStatusLayout(this);
        Utils.setChannelTypeIcon(this, notificationSceneLayoutFour.getIcon(), item.optString("icon_url"), item.optInt("chntype"));
        String desc = Utils.getChannelTypeName(this, item.optInt("chntype"));
        notificationSceneLayoutFour.setLabelText(String.format(getString(R.string.label_scene_key_four), desc));
        notificationSceneLayoutFour.setAddress(item.optString("address"), item.optInt("chntype"), null);
        notificationSceneLayoutFour.setOnLogClickListener(this);
        ll_container.addView(notificationSceneLayoutFour, DensityUtils.getFixedLayoutParams());
    }

    /**
     * Shows the scene event text from central_scene_array at index value, then schedules that
     * row's text to be blanked after FIXED_SCENE_DELAY. The runnable is created on the first event
     * and cancelled before each later post, so only one clear is pending per row. Example: events
     * at 0 s and 2 s clear the text at 5 s, not at 3 s.
     */
    private void updateNotificationSceneLayoutDesc(BTNotificationStatusLayout statusLayout, int value) {
        statusLayout.setDescText(BTDescConverter.convertDesc(this, R.array.central_scene_array)[value]);
        // Identity comparison against the stored scene fields picks which runnable to use. A
        // layout that is not one of the four gets its text set but no clear scheduled.
        if (statusLayout == notificationSceneLayoutOne) {
            if (mOneSceneRunnable == null) {
                mOneSceneRunnable = new SceneRunnable(notificationSceneLayoutOne);
            } else {
                mHandler.removeCallbacks(mOneSceneRunnable);
            }
            mHandler.postDelayed(mOneSceneRunnable, FIXED_SCENE_DELAY);
        } else if (statusLayout == notificationSceneLayoutTwo) {
            if (mTwoSceneRunnable == null) {
                mTwoSceneRunnable = new SceneRunnable(notificationSceneLayoutTwo);
            } else {
                mHandler.removeCallbacks(mTwoSceneRunnable);
            }
            mHandler.postDelayed(mTwoSceneRunnable, FIXED_SCENE_DELAY);
        } else if (statusLayout == notificationSceneLayoutThree) {
            if (mThreeSceneRunnable == null) {
                mThreeSceneRunnable = new SceneRunnable(notificationSceneLayoutThree);
            } else {
                mHandler.removeCallbacks(mThreeSceneRunnable);
            }
            mHandler.postDelayed(mThreeSceneRunnable, FIXED_SCENE_DELAY);
        } else if (statusLayout == notificationSceneLayoutFour) {
            if (mFourSceneRunnable == null) {
                mFourSceneRunnable = new SceneRunnable(notificationSceneLayoutFour);
            } else {
                mHandler.removeCallbacks(mFourSceneRunnable);
            }
            mHandler.postDelayed(mFourSceneRunnable, FIXED_SCENE_DELAY);
        }
    }

    /**
     * Delayed task that blanks one scene row's description. As an inner class it holds a reference
     * to the activity, and the removal in onDestroy keeps it from running after the screen is
     * gone.
     */
    private class SceneRunnable implements Runnable {

        private BTNotificationStatusLayout statusLayout;

        SceneRunnable(BTNotificationStatusLayout statusLayout) {
            this.statusLayout = statusLayout;
        }

        @Override
        public void run() {
            // An empty description is the idle state that scene rows start with.
            statusLayout.setDescText("");
        }
    }

    // alarm_enable 0 表示关
    private void requestUpdateAlarmStatus(String address, final boolean status,
                                          final BTNotificationStatusLayout statusLayout) {
        // status is the row's current alarm state, and the request asks for the opposite: 0 when
        // it is currently on, 1 when it is off. On success the row is flipped and a success toast
        // is shown. On failure the row keeps its state and a failure toast is shown.
        HKDeviceAPI.enableAlarm(PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getUid(), deviceId, address, status ? 0 : 1, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String t) {
                        Toast.makeText(BTZWaveDeviceActivity.this, getString(R.string.operator_success), Toast.LENGTH_SHORT).show();
                        // This flips the displayed state instead of writing a fixed value, so it
                        // relies on isAlarm still matching the status that was sent when the
                        // response arrives.
                        statusLayout.setAlarmStatus(!statusLayout.isAlarm());
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        Toast.makeText(BTZWaveDeviceActivity.this, getString(R.string.operator_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the log screen for one channel, identified by node id, channel address and chntype.
     * The unit is added only when it is non-empty, so null or "" units, such as the luminance
     * row's "", send no unit extra.
     */
    @Override
    public void onLogClickListener(String address, int chnType, String unit) {
        Intent intent = new Intent(this, BTLogActivity.class);
        intent.putExtra("node_id", nodeId);
        intent.putExtra("address", address);
        intent.putExtra("chntype", chnType);
        if (!TextUtils.isEmpty(unit)) {
            intent.putExtra("unit", unit);
        }
        startActivity(intent);
    }

    /**
     * Alarm clicks from any notification row are forwarded with that row, so the HTTP callback can
     * flip the right row's displayed state.
     */
    @Override
    public void onAlarmClickListener(String address, boolean status,
                                     BTNotificationStatusLayout statusLayout) {
        requestUpdateAlarmStatus(address, status, statusLayout);
    }

    /**
     * Each builder attaches its own listeners when it creates a row, so nothing is set up here.
     */
    @Override
    public void initListener() {
    }

    /**
     * Pending scene clears are removed before unregistering, so no runnable touches a row after
     * destroy. Unregistering pairs with the register call in loadData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, not only the
        // four scene runnables.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
