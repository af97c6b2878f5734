/*
 * Handles broadcasts from the JPush SDK and two app-specific actions, choosing a branch by the
 * intent action. Registration, rich-push and connection-change events are only logged. Custom
 * messages and arriving notifications both go through processCustomMessage, while an opened
 * notification goes through jumpToMessage. Both helpers parse the JSON string in EXTRA_EXTRA and
 * use its message_type to start an activity or post EventBus refresh events. The token-invalid
 * action logs the user out and opens the login screen, and the device-reactive action opens a
 * confirmation dialog.
 */
package com.jaltevel.zhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.CallActivity;
import com.jaltevel.zhome.activity.CallInfoActivity;
import com.jaltevel.zhome.activity.CamerasAllActivity;
import com.jaltevel.zhome.activity.ConfirmDialogActivity;
import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the branches below, including one caused by a missing extras bundle,
        // is caught and dropped, so the broadcast ends quietly.
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Notifications get the same handling as custom messages, so a doorbell event can
                // open the call screen as soon as the notification arrives.
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                jumpToMessage(context,bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else if ("com.jaltevel.zhome.intent.LOGIN_TOKEN_INVALID".equals(intent.getAction())) {
                // userExit and Activitystack.finishAll run before login starts, so login opens
                // after the session teardown has been done.
                MyApplication.getInstance().userExit(context);
                Activitystack.finishAll();
                Intent intentToLogin = new Intent().setClass(context, LoginActivity.class);
                // NEW_TASK is required because a receiver's context is not an activity, and
                // startActivity from it fails without this flag.
                intentToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToLogin);
            } else if ("com.jaltevel.zhome.intent.DEVICE_REACTIVE".equals(intent.getAction())) {
                Intent intentToConfirm = new Intent().setClass(context, ConfirmDialogActivity.class);
                intentToConfirm.putExtra("DIALOG_ACTION_TYPE", "TYPE_DEVICE_REACIVE");
                intentToConfirm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToConfirm);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 根据通知附带的数据打开对应页面
    private void jumpToMessage(Context context, Bundle bundle) {
        // If the extras string is empty or missing, tapping the notification opens nothing.
        String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extraJson)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(extraJson);
            String messageType=object.optString("message_type");
            // getString throws JSONException when device_id or device_type is absent, so nothing
            // opens in that case. message_type is read with optString, so a missing one simply
            // matches no case.
            String deviceId=object.getString("device_id");
            String deviceType=object.getString("device_type");
            switch (messageType) {
                case "1":
                    Intent intent=null;
                    // Device type "1" opens the call-info screen; any other type opens the
                    // all-cameras screen. Both get the device id.
                    if (deviceType.equals("1")) {
                        intent= new Intent(context, CallInfoActivity.class);
                    } else {
                        intent= new Intent(context, CamerasAllActivity.class);
                    }
                    intent.putExtra("device_id",deviceId);
                    // CLEAR_TOP finishes any activities above an existing instance of the target,
                    // so the tap brings that instance forward instead of stacking a duplicate.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    break;
                // Type "4" also needs node_id and device_name. If either is missing, getString
                // throws and no activity is started.
                case "4":
                    Intent intent1=new Intent(context, BTZWaveDeviceActivity.class);
                    intent1.putExtra("device_id",deviceId);
                    intent1.putExtra("device_type",deviceType);
                    intent1.putExtra("node_id",object.getString("node_id"));
                    intent1.putExtra("device_name",object.getString("device_name"));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field here is read with optString, so missing keys fall through to no action instead
     * of throwing. Only an unparsable extras string reaches the catch.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject object = new JSONObject(extraJson);
            String messageType=object.optString("message_type");

            switch (messageType){
                case "1":
                    String deviceId=object.optString("device_id");
                    String eventType=object.optString("event_type");
                    String event=object.optString("event");
                    String time=object.optString("time");
                    DebugLog.e("event："+event+"  time :"+time+"eventType :"+eventType+",deviceId:"+deviceId);
                    // Event type "1" opens the call screen and passes it the device id, event and
                    // time from the message.
                    if(eventType.equals("1")){
                        Intent intentCall=new Intent(context, CallActivity.class);
                        intentCall.putExtra("device_id",deviceId);
                        intentCall.putExtra("event",event);
                        intentCall.putExtra("time",time);
                        Log.v(TAG, "MyPushIntentService 启动ActivityCall");
                        intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intentCall);
                        Log.v(TAG, "5分钟前有人按门铃");
                    } else if (eventType.equals("2")){
                    }
                    break;
                // Types "2" and "3" both post refresh events for the device, scene and association
                // lists. Whatever subscribers are registered at that moment react.
                case "2":
                case "3":
                    EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                    EventBus.getDefault().post(new EventMsg("refresh_scene_list"));
                    EventBus.getDefault().post(new EventMsg("refresh_association_list"));
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
