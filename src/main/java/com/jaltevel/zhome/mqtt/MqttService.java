/*
 * Long-running background service that keeps one Paho MqttClient connected to the broker, keeps
 * subscriptions to per-device and per-user topics, publishes outgoing device packets, and decodes
 * incoming ones. Requests arrive as Intents in onStartCommand on the main thread; connect,
 * publish, subscribe and unsubscribe all run in order on one HandlerThread through WorkerHandler,
 * so blocking client calls never overlap or block the UI. Reconnects are scheduled from three
 * places (start commands, the connectivity receiver, connectionLost) and always go through
 * sendReconnectMsg. Decrypted incoming packets are either handled here as system notifications or
 * posted to EventBus as MqttRxData.
 */
package com.jaltevel.zhome.mqtt;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.internal.factory.PacketFactory;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.BTZwaveExclusionActivity;
import com.jaltevel.zhome.activity.BTZwaveInclusionActivity;
import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.LoginVO;
import com.jaltevel.zhome.receiver.MyReceiver;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttService extends Service implements MqttCallback {

    private static final String TAG = "HKMQTT-ZCore";

    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_DEVICE_ID = "extra_key_device_id";
    public static final String EXTRA_KEY_PUBLISH_DATA = "extra_key_publish_data";

    public static final int EXTRA_VALUE_ADD_TOPIC = 101;
    public static final int EXTRA_VALUE_REMOVE_TOPIC = 102;
    public static final int EXTRA_VALUE_REFRESH_TOPIC = 103;
    public static final int EXTRA_VALUE_PUBLISH = 104;

    /**
     * The broker URL can be overridden with the "zhome.mqtt.url" system property; otherwise the
     * built-in default is used.
     */
    private static final String MQTT_SERVER_URL = System.getProperty("zhome.mqtt.url", "tcp://mqtt-broker.example:1883");
    private static final String MQTT_USERNAME = "admin";
    private static final String MQTT_PASSWORD = "YOUR_MQTT_PASSWORD";

    /**
     * Delay in milliseconds used both for retrying a failed connect and for the wake lock taken
     * after a lost connection.
     */
    private static final int RECONNECT_DELAY = 3 * 1000;

    /**
     * Set in initMqttClient and cleared to null only by disconnectMqttServer; isAlreadyConnected
     * checks for null before use.
     */
    private MqttClient mClient;

    private HandlerThread mHandlerThread;
    private WorkerHandler mWorkerHandler;

    /**
     * Topics the service wants subscribed; it is changed at once on the calling thread, while the
     * real subscribe runs later on the worker and only when connected, so the list can name topics
     * not yet subscribed at the broker.
     */
    private CopyOnWriteArrayList<String> mTopicList = new CopyOnWriteArrayList<>();

    /**
     * Handler message codes; 101 to 104 repeat the EXTRA_VALUE numbers, but these go in
     * Message.what and never in Intent extras, so they do not clash.
     */
    public static final int WHAT_RECONNECT = 101;
    public static final int WHAT_PUBLISH = 102;
    public static final int WHAT_SUBSCRIBE_TOPIC = 103;
    public static final int WHAT_UNSUBSCRIBE_TOPIC = 104;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mHandlerThread = new HandlerThread("MQTT_HandlerThread");
        mHandlerThread.start();
        // The handler must exist before initMqttClient and the receiver, because both connectivity
        // events and later start commands post to it.
        mWorkerHandler = new WorkerHandler(mHandlerThread.getLooper());
        initMqttClient();
        initMqttBroadcast();

        DebugLog.e("MQTT服务已启动");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "[MqttService] onStartCommand - intent:" + intent);
        if (intent != null) {
            // An Intent without a type extra yields 0, which matches no branch; the reconnect
            // check below still runs.
            int type = intent.getIntExtra(EXTRA_KEY_TYPE, 0);
            if (type == EXTRA_VALUE_ADD_TOPIC) {
                //添加主题订阅
                String deviceId = intent.getStringExtra(EXTRA_KEY_DEVICE_ID);
                addTopic(deviceId);
            } else if (type == EXTRA_VALUE_REMOVE_TOPIC) {
                //移除主题订阅
                String deviceId = intent.getStringExtra(EXTRA_KEY_DEVICE_ID);
                removeTopic(deviceId);
            } else if (type == EXTRA_VALUE_REFRESH_TOPIC) {
                //刷新主题订阅
                refreshTopicList();
            } else if (type == EXTRA_VALUE_PUBLISH) {
                //发布消息
                String deviceId = intent.getStringExtra(EXTRA_KEY_DEVICE_ID);
                byte[] data = intent.getByteArrayExtra(EXTRA_KEY_PUBLISH_DATA);

                // Publish data travels in a Bundle so the id and bytes reach the worker, where the
                // blocking publish happens.
                Message message = Message.obtain();
                message.what = WHAT_PUBLISH;
                Bundle bundle = new Bundle();
                bundle.putString("device_id", deviceId);
                bundle.putByteArray("data", data);
                message.setData(bundle);
                mWorkerHandler.sendMessage(message);
            }
        }

        // Every start command also acts as a wake-up: with network present and no connection, a
        // reconnect is queued after 500 ms.
        if (Utils.hasNetwork(this)) {
            if (!isAlreadyConnected()) {
                sendReconnectMsg(500);
            }
        }

        // START_STICKY makes the system recreate the service after it is killed and call this
        // method with a null Intent, which skips the dispatch but still triggers the reconnect
        // check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //先注销广播
        unregisterReceiver(mMqttBroadcast);

        // The receiver is gone by this point, so no new reconnect can be queued while the client
        // is torn down.
        disconnectMqttServer();
        // Quitting the looper drops any pending reconnect, publish or subscribe messages.
        mHandlerThread.quit();

        DebugLog.e("MQTT服务已销毁");
    }

    private void initMqttClient() {
        try {
            String clientedId = generateClientId(PreferUtil.getInstance().getUid());
            // MemoryPersistence keeps in-flight QoS state in memory only, so it is lost if the
            // process dies.
            mClient = new MqttClient(MQTT_SERVER_URL, clientedId, new MemoryPersistence());
            mClient.setCallback(this);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread; it only schedules a reconnect when connectivity returns and the
     * client is down, while losing network is left to connectionLost.
     */
    private BroadcastReceiver mMqttBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Log.d("NETWORK-CHANGE", "[MqttBroadcast] onReceive - " + action);

                if (Utils.hasNetwork(context) && !isAlreadyConnected()) {
                    sendReconnectMsg(500);
                }
            }
        }
    };

    private void initMqttBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mMqttBroadcast, filter);
    }

    /**
     * Runs on the worker thread through WHAT_RECONNECT, so the blocking connect does not stall the
     * UI.
     */
    private void connectMqttServer() {
        if (isAlreadyConnected()) {
            return;
        }

        MqttConnectOptions connOptions = new MqttConnectOptions();
        connOptions.setUserName(MQTT_USERNAME);
        connOptions.setPassword(MQTT_PASSWORD.toCharArray());
        // With a clean session the broker forgets subscriptions on every disconnect, which is why
        // refreshTopicList runs after each successful connect.
        connOptions.setCleanSession(true);//客户端断开时去除缓存的数据
        connOptions.setConnectionTimeout(10);//连接时间超时时间10秒
        connOptions.setKeepAliveInterval(20);//保持连接时长
        try {
            DebugLog.e("serverUrl:" + MQTT_SERVER_URL + ",userName:" + MQTT_USERNAME);
            // Blocks until connected or until the 10 second timeout, which raises MqttException.
            mClient.connect(connOptions);
            DebugLog.e("connect........success------");

            // Called on the worker thread, so the unsubscribe and subscribe messages it queues run
            // after this connect returns, with the client already connected.
            refreshTopicList();

        } catch (MqttException e) {
            DebugLog.e("connect........failed------");
            DebugLog.e(e.getReasonCode() + ",ex:" + e.getMessage());

            // Retries every 3 seconds while network exists; without network the chain stops, and
            // the connectivity receiver starts it again.
            if (Utils.hasNetwork(this)) {
                //连接失败时，重连
                sendReconnectMsg(RECONNECT_DELAY);
            }
        }
    }

    private void disconnectMqttServer() {
        if (mClient != null) {
            DebugLog.e("disconnect.......start---");
            try {
                mClient.disconnect();
                mClient.close();
            } catch (MqttException e) {
                DebugLog.e(e.getReasonCode() + "," + e.getMessage());
            } finally {
                mClient = null;
            }
            DebugLog.e("disconnect.......end-----");
        }
    }

    /**
     * Removing the pending reconnect first collapses repeated triggers into one attempt, and the
     * latest delay wins: a 3000 ms retry followed by a 500 ms network event becomes a single
     * connect after 500 ms.
     */
    public void sendReconnectMsg(long delayMillis) {
        mWorkerHandler.removeMessages(WHAT_RECONNECT);
        mWorkerHandler.sendEmptyMessageDelayed(WHAT_RECONNECT, delayMillis);
    }

    /**
     * Worker线程，处理publish、subscribe、unsubscribe等各种情况
     */
    private class WorkerHandler extends Handler {

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // One message is handled at a time on the HandlerThread, so connect, publish and topic
            // changes run strictly in queue order.
            switch (msg.what) {
                case WHAT_RECONNECT:
                    connectMqttServer();
                    break;
                case WHAT_PUBLISH:
                    String deviceId = msg.getData().getString("device_id");
                    byte[] data = msg.getData().getByteArray("data");
                    publish(deviceId, data);
                    break;
                case WHAT_SUBSCRIBE_TOPIC:
                    String topic = (String) msg.obj;
                    subscribeTopic(topic);
                    break;
                case WHAT_UNSUBSCRIBE_TOPIC:
                    topic = (String) msg.obj;
                    unsubscribeTopic(topic);
                    break;
            }
        }
    }

    /**
     * 是否已经连接
     */
    private boolean isAlreadyConnected() {
        return mClient != null && mClient.isConnected();
    }

    @Override
    public void connectionLost(Throwable e) {
        DebugLog.e("e:" + e.getMessage());

        // Without network no retry is queued; the connectivity receiver schedules one once the
        // network returns.
        if (!Utils.hasNetwork(this)) {
            //暂无网络，暂时不尝试重连
            Log.d(TAG, "[connectionLost] ConnectException - Network is unreachable.");
            return;
        }

        // MqttWakeLock.acquire gets the same 3000 ms as the reconnect queued right after it.
        MqttWakeLock.acquire(this, RECONNECT_DELAY);
        sendReconnectMsg(RECONNECT_DELAY);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        DebugLog.e("topic:" + topic + ",qos:" + mqttMessage.getQos() + ",mqttMessage:" + ByteDataConvertUtil.bytesToHexString(mqttMessage.getPayload()));

        // The packet is first parsed without keys only to read devID, which picks the AES key and
        // IV for the full decode.
        PacketRx packetRx = PacketFactory.parseMaskPacket(mqttMessage.getPayload());
        if (packetRx != null) {
            String devID = packetRx.devID;
            Device device = DaoHelper.getDevice(devID);
            // Keys come from the local device record when the device is known; otherwise a devID
            // ending in the logged-in uid uses the login key and IV; any other packet is dropped.
            if (device != null || devID.endsWith(PreferUtil.getInstance().getUid())) {
                PacketRx packet;
                if (device != null) {
                    packet = PacketFactory.parsePacket(mqttMessage.getPayload(), device.getAeskey(), device.getAesiv());
                } else {
                    packet = PacketFactory.parsePacket(mqttMessage.getPayload(), PreferUtil.getInstance().getLoginAeskey(), PreferUtil.getInstance().getLoginAesiv());
                }

                DebugLog.e("MQTT接收的完整数据 <<" + packet);
                if (packet != null) {
                    // funId 2 packets are system notifications handled entirely here and never
                    // posted as MqttRxData.
                    if (packet.getFunId() == 2) {
                        if (packet.getMsgBody().funCmd == 4) {
                            //设备上下线通知
                            byte[] content = packet.getMsgBody().getContent();
                            // The first content byte is the new status; for content[0] = 1 and
                            // devID "ABC", icon becomes "1,ABC".
                            DaoHelper.updateDeviceStatus(packet.devID, content[0]);
                            DebugLog.e("---设备上下线状态已更新---");

                            EventBus.getDefault().post(new EventMsg("refresh_device_list"));

                            EventMsg eventMsg = new EventMsg("update_device_state");
                            eventMsg.icon = content[0] + "," + packet.devID;
                            EventBus.getDefault().post(eventMsg);
                        } else if (packet.getMsgBody().funCmd == 5) {
                            //登录凭证失效
                            byte[] content = packet.getMsgBody().getContent();
                            String json = new String(content);

                            DebugLog.e("---登录凭证失效:" + json);

                            // The invalidation only acts when both uid and token match the current
                            // session, so a message about an older token is ignored.
                            LoginVO loginVO = new Gson().fromJson(json, LoginVO.class);
                            if (PreferUtil.getInstance().getUid().equals(loginVO.getUid())
                                    && PreferUtil.getInstance().getLoginToken().equals(loginVO.getToken())) {
                                EventBus.getDefault().post(new EventMsg("login_token_invalid"));

                                // All open activities are finished before the login screen starts;
                                // FLAG_ACTIVITY_NEW_TASK is required because a Service context
                                // starts it.
                                Activitystack.finishAll();
                                Intent loginIntent = new Intent().
                                        setClass(MqttService.this, LoginActivity.class).
                                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                            }
                        } else if (packet.getMsgBody().funCmd == 6) {
                            //网关上线同步数据完成后
                            DebugLog.e("--- 网关上线同步数据完成后 ---");
                            EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                        } else if (packet.getMsgBody().funCmd == 7) {
                            byte[] content = packet.getMsgBody().getContent();
                            String json = new String(content);

                            DebugLog.e("---固件升级成功:" + json);

                            EventMsg eventMsg = new EventMsg("ota_upgrade_success");
                            eventMsg.icon = json;
                            EventBus.getDefault().post(eventMsg);
                        } else if (packet.getMsgBody().funCmd == 10) {
                            byte[] content = packet.getMsgBody().getContent();
                            String json = new String(content);

                            DebugLog.e("---AP绑定成功:" + json);

                            EventMsg eventMsg = new EventMsg("ap_bind_success");
                            eventMsg.icon = json;
                            EventBus.getDefault().post(eventMsg);
                        } else if (packet.getMsgBody().funCmd == 11) {
                            //子设备强制删除回复
                            byte[] content = packet.getMsgBody().getContent();
                            String json = new String(content);
                            // This JSON parse is not inside a try, so a JSONException leaves
                            // messageArrived, unlike the funId 145, 81 and 65 branches.
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // counts as success.
                            if (code == 0) {
                                DebugLog.e("---子设备强制删除成功---");

                                // Which event is posted depends on the top screen: away from the
                                // exclusion screen, it is zw_device_excluded only if the Z-Wave
                                // device list is on the stack; on the exclusion screen, it follows
                                // isZwaveNormalExclusion; every other case refreshes the device
                                // list.
                                android.app.Activity topActivity = MyApplication.getInstance().getTopActivity();
                                if (!BTZwaveExclusionActivity.class.getSimpleName().equals(topActivity.getClass().getSimpleName())) {//当前不在子设备排除界面
                                    if (Activitystack.containActivity(BTZWaveDeviceActivity.class.getSimpleName())) {//Z-Wave子设备列表界面存在
                                        EventBus.getDefault().post(new EventMsg("zw_device_excluded"));
                                    } else {
                                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                    }
                                } else {//当前处于子设备排除界面
                                    if (MyApplication.getInstance().isZwaveNormalExclusion()) {
                                        EventBus.getDefault().post(new EventMsg("zw_device_excluded"));
                                    } else {
                                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new EventMsg("force_delete_failed"));
                            }
                        } else if (packet.getMsgBody().funCmd == 12) {
                            //设备重新激活通知分享者 or 告诉分享者设备已出厂设置
                            DebugLog.e("---设备重新激活通知分享者 or 告诉分享者设备已出厂设置---");

                            Intent intent = new Intent("com.jaltevel.zhome.intent.DEVICE_REACTIVE");
                            intent.setComponent(new ComponentName(getPackageName(), MyReceiver.class.getName()));
                            sendBroadcast(intent);
                        }
                    } else {
                        // Every non-system packet is posted to subscribers first; the checks below
                        // only add list-refresh events for some replies.
                        EventBus.getDefault().post(new MqttRxData(devID, packet));

                        if (packet.getFunId() == 145) {
                            if (packet.getMsgBody().funCmd == 2) {
                                //ZWave sub-device include or exclusion event result
                                try {
                                    byte[] content = packet.getMsgBody().getContent();
                                    String json = new String(content);
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optString returns an empty string for missing keys, so a
                                    // payload without "type" or "name" posts nothing further.
                                    String type = jsonObject.optString("type");
                                    String name = jsonObject.optString("name");
                                    if ("notif".equals(type)) {
                                        if ("ZW.DeviceIncluded".equals(name)) {
                                            DebugLog.e("---ZWave子节点添加成功---");
                                            android.app.Activity topActivity = MyApplication.getInstance().getTopActivity();
                                            // On the inclusion screen no refresh is posted here,
                                            // so the device list is left alone while devices are
                                            // being added.
                                            if (!BTZwaveInclusionActivity.class.getSimpleName().equals(topActivity.getClass().getSimpleName())) {
                                                //当前不在子设备添加界面时，刷新设备列表
                                                EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                            }
                                        } else if ("ZW.DeviceExcluded".equals(name)
                                                || "ZW.DeviceExcludedNotChildren".equals(name)) {
                                            DebugLog.e("---ZWave子节点移除成功---");
                                            android.app.Activity topActivity = MyApplication.getInstance().getTopActivity();
                                            if (!BTZwaveExclusionActivity.class.getSimpleName().equals(topActivity.getClass().getSimpleName())) {//当前不在子设备排除界面
                                                if (Activitystack.containActivity(BTZWaveDeviceActivity.class.getSimpleName())) {//Z-Wave子设备列表界面存在
                                                    EventBus.getDefault().post(new EventMsg("zw_device_excluded"));
                                                } else {
                                                    EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                                }
                                            } else {//当前处于子设备排除界面
                                                if (MyApplication.getInstance().isZwaveNormalExclusion()) {
                                                    EventBus.getDefault().post(new EventMsg("zw_device_excluded"));
                                                } else {
                                                    EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (packet.getMsgBody().funCmd == 4) {
                                //ZWave sub-device sync gateway data result
                                try {
                                    byte[] content = packet.getMsgBody().getContent();
                                    String json = new String(content);
                                    JSONObject jsonObject = new JSONObject(json);
                                    String type = jsonObject.optString("type");
                                    String name = jsonObject.optString("name");
                                    if ("notif".equals(type)
                                            && "HKZW.SyncData".equals(name)) {

                                        String params = jsonObject.optString("params");
                                        // An empty params value ends handling here; the MqttRxData
                                        // post above has already been made.
                                        if (TextUtils.isEmpty(params)) {
                                            return;
                                        }
                                        JSONObject PJsonObject = new JSONObject(params);
                                        int code = PJsonObject.optInt("code");
                                        if (code == 0) {
                                            DebugLog.e("---同步网关数据成功---");
                                            EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (packet.getFunId() == 81) {
                            if (packet.getMsgBody().funCmd == 7
                                    || packet.getMsgBody().funCmd == 8
                                    || packet.getMsgBody().funCmd == 9) {
                                try {
                                    byte[] content = packet.getMsgBody().getContent();
                                    String json = new String(content);
                                    JSONObject jsonObject = new JSONObject(json);
                                    // A missing "result" reads as 0, so it is treated as OK and
                                    // triggers the association refresh.
                                    int result = jsonObject.optInt("result");//0-OK
                                    if (result == 0) {
                                        //通知刷新关系列表
                                        EventBus.getDefault().post(new EventMsg("refresh_association_list"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (packet.getFunId() == 65) {
                            if (packet.getMsgBody().funCmd == 8
                                    || packet.getMsgBody().funCmd == 9
                                    || packet.getMsgBody().funCmd == 16) {
                                try {
                                    byte[] content = packet.getMsgBody().getContent();
                                    String json = new String(content);
                                    JSONObject jsonObject = new JSONObject(json);
                                    // As with associations, a missing "result" reads as 0 and
                                    // triggers the scene list refresh.
                                    int result = jsonObject.optInt("result");//0-OK;
                                    if (result == 0) {
                                        //通知刷新场景列表
                                        EventBus.getDefault().post(new EventMsg("refresh_scene_list"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 订阅用户topic
     */
    private void subscribeUserTopic() {
        if (!Utils.checkLogin()) {
            return;
        }

        // The numeric uid is zero-padded to 20 digits: uid "42" gives
        // "HK/app/00000000000000000042"; a uid that Integer.parseInt cannot read throws
        // NumberFormatException.
        String topic = "HK/app/" + String.format(Locale.getDefault(), "%020d", Integer.parseInt(PreferUtil.getInstance().getUid()));

        Message message = Message.obtain();
        message.what = WHAT_SUBSCRIBE_TOPIC;
        message.obj = topic;
        // The user topic goes straight to the worker and is not kept in mTopicList, so
        // refreshTopicList never unsubscribes it; subscribing again to the same topic replaces the
        // earlier subscription at the broker.
        mWorkerHandler.sendMessage(message);
    }

    /**
     * 刷新当前主题
     */
    private void refreshTopicList() {
        // The CopyOnWriteArrayList iterator works on a snapshot, so removeTopic can change the
        // list during this loop.
        for (String topic : mTopicList) {
            removeTopic(topic);
        }

        // With ["HK/app/A"] tracked and devices A and B stored, this queues unsubscribe A,
        // subscribe A and subscribe B, then the user topic, and they run in that order.
        List<DeviceVO> deviceVOList = DaoHelper.listWifiDevice();
        for (DeviceVO deviceVO : deviceVOList) {
            addTopic("HK/app/" + deviceVO.getDevice_id());
        }

        subscribeUserTopic();
    }

    /**
     * 增加主题
     */
    private void addTopic(String device_id) {
        // The string is used verbatim as the topic, whether it comes from refreshTopicList or as
        // the raw device id extra from onStartCommand.
        if (TextUtils.isEmpty(device_id)) {
            return;
        }

        // A duplicate returns early, so each topic is queued for subscription once until it is
        // removed.
        if (mTopicList.contains(device_id)) {
            return;
        }

        mTopicList.add(device_id);

        Message message = Message.obtain();
        message.what = WHAT_SUBSCRIBE_TOPIC;
        message.obj = device_id;
        mWorkerHandler.sendMessage(message);
    }

    /**
     * 移除主题
     */
    private void removeTopic(String device_id) {
        if (TextUtils.isEmpty(device_id)) {
            return;
        }

        // An untracked topic sends no unsubscribe, so the list and the queued unsubscribes stay
        // matched.
        if (!mTopicList.contains(device_id)) {
            return;
        }

        mTopicList.remove(device_id);

        Message message = Message.obtain();
        message.what = WHAT_UNSUBSCRIBE_TOPIC;
        message.obj = device_id;
        mWorkerHandler.sendMessage(message);
    }

    /**
     * 订阅主题
     */
    public void subscribeTopic(String topic) {
        // When not connected the request is dropped silently; the topic stays in mTopicList and is
        // subscribed by the refresh after the next connect.
        if (isAlreadyConnected()) {
            try {
                mClient.subscribe(topic);
                DebugLog.e("subscribe topic success: " + topic);
            } catch (MqttException e) {
                DebugLog.e("subscribe topic failed: " + topic);
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消topic订阅
     */
    public void unsubscribeTopic(String topic) {
        // Skipped when not connected; with a clean session the broker has no subscription left to
        // remove at that point.
        if (isAlreadyConnected()) {
            try {
                mClient.unsubscribe(topic);
                DebugLog.e("unsubscribe topic success: " + topic);
            } catch (MqttException e) {
                DebugLog.e("unsubscribe topic failed: " + topic);
                e.printStackTrace();
            }
        }
    }

    /**
     * 发布消息
     *
     * @param data 数据载荷
     */
    public void publish(String deviceId, byte[] data) {
        try {
            MqttMessage mqttMessage = new MqttMessage();
            // QoS 1 gives at-least-once delivery and the message is not retained, so the broker
            // keeps no copy for later subscribers.
            mqttMessage.setQos(1);
            mqttMessage.setRetained(false);
            mqttMessage.setPayload(data);
            // Outgoing topics have no "app" segment: deviceId "D1" publishes to "HK/D1", while
            // incoming subscriptions use "HK/app/...".
            String topic = "HK/" + deviceId;
            DebugLog.e("publish topic:" + topic + ", data->>" + ByteDataConvertUtil.bytesToHexString(data));
            // MqttClient.publish blocks until the QoS 1 handshake completes, which is why publish
            // runs on the worker thread.
            mClient.publish(topic, mqttMessage);
            DebugLog.e("------publish  success-----");
        } catch (MqttException e) {
            DebugLog.e("------publish  failed:" + e.getReasonCode() + "," + e.getMessage());
        }
    }

    private String generateClientId(String uid) {
        //不能超过23个字符
        String clientId = "HA3-" + uid + "-" + Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Ids longer than 22 characters are cut: uid "12345" gives prefix "HA3-12345-" of 10
        // characters, so a 16-character Android id adds up to 26 and only its first 12 characters
        // are kept.
        if (clientId.length() > 22) {
            clientId = clientId.substring(0, 22);
        }
        DebugLog.e("clientID：" + clientId);
        return clientId;
    }
}
