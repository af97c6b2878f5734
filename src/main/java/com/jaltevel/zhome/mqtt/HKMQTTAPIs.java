/*
 * Static front end to the MQTT service: every call builds an Intent for MqttService and starts it,
 * so the service is created on first use and each request reaches it through onStartCommand on the
 * main thread. It also holds a process-wide list of DeviceMessageCallback listeners, kept
 * separately from the service.
 */
package com.jaltevel.zhome.mqtt;

import android.content.Context;
import android.content.Intent;

import com.jaltevel.hkiot.net.mqtt.DeviceMessageCallback;
import com.jaltevel.zhome.MyApplication;

import java.util.concurrent.CopyOnWriteArrayList;

public class HKMQTTAPIs {

    /**
     * CopyOnWriteArrayList lets listeners register or unregister while another thread iterates the
     * list, without a ConcurrentModificationException.
     */
    public static CopyOnWriteArrayList<DeviceMessageCallback> sDeviceMessageCallbacks = new CopyOnWriteArrayList<>();

    public static void startMQTTService(Context context) {
        Intent intent = new Intent(context, MqttService.class);
        MyApplication.getInstance().startService(intent);
    }

    public static void stopMQTTService(Context context) {
        Intent intent = new Intent(context, MqttService.class);
        MyApplication.getInstance().stopService(intent);
    }

    /**
     * The payload is queued and published on the service worker thread to topic "HK/" + device_id;
     * if the client is not connected, the failure is only logged and the data is not retried.
     */
    public static void sendMessage(String device_id, byte[] data) {
        Intent intent = new Intent(MyApplication.getInstance(), MqttService.class);
        intent.putExtra(MqttService.EXTRA_KEY_TYPE, MqttService.EXTRA_VALUE_PUBLISH);
        intent.putExtra(MqttService.EXTRA_KEY_DEVICE_ID, device_id);
        intent.putExtra(MqttService.EXTRA_KEY_PUBLISH_DATA, data);
        MyApplication.getInstance().startService(intent);
    }

    public static void refreshTopicSubscribe() {
        Intent intent = new Intent(MyApplication.getInstance(), MqttService.class);
        intent.putExtra(MqttService.EXTRA_KEY_TYPE, MqttService.EXTRA_VALUE_REFRESH_TOPIC);
        MyApplication.getInstance().startService(intent);
    }

    /**
     * Registering the same callback twice keeps one entry, so a later unregister removes it
     * completely.
     */
    public static void registerDeviceMessageCallback(DeviceMessageCallback callback) {
        if (!sDeviceMessageCallbacks.contains(callback)) {
            sDeviceMessageCallbacks.add(callback);
        }
    }

    public static void unregisterDeviceMessageCallback(DeviceMessageCallback callback) {
        sDeviceMessageCallbacks.remove(callback);
    }
}
