/*
 * Stand-in for the JPush Android SDK's entry point (cn.jpush.android.api.JPushInterface), written
 * from the app's callers; no registry serves the Android SDK. A plain stand-in with no network:
 * push is never stopped, and nothing is pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

/**
 * The push calls the app makes, and the broadcast actions and extras its receiver reads.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebug;

    /**
     * With debug on, registration is logged.
     */
    public static synchronized void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Registers this install for push. The first registration makes the registration id: made
     * at random and kept in the app's preferences.
     */
    public static synchronized void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            id = builder.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (sDebug) {
            Log.d(TAG, "registered, registration id " + id);
        }
    }

    /**
     * Push is never stopped here, as the app has no call that stops it.
     */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    /**
     * Push is always running, so there is nothing to resume.
     */
    public static void resumePush(Context context) {
    }

    /**
     * This install's registration id, or "" before init has registered it.
     */
    public static synchronized String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
