/*
 * Holds one process-wide partial wake lock in a static field. acquire builds it lazily and takes
 * it with a timeout unless it is already held. release frees it and clears the field, so the next
 * acquire creates a new one.
 */
package com.jaltevel.zhome.mqtt;

import android.content.Context;
import android.os.PowerManager;

public class MqttWakeLock {
    private static final String TAG="HKMQTT:WakeLock";
    private static PowerManager.WakeLock mWakelock = null;

    private static PowerManager.WakeLock createPartialWakeLock(Context context) {
        PowerManager.WakeLock result=null;
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager!=null)
        {
            result=powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,TAG);
        }
        return result;
    }

    public static void acquire(Context context,long timeout) {
        if (mWakelock == null) {
            mWakelock=createPartialWakeLock(context);
        }
        if (mWakelock!=null && !mWakelock.isHeld()) {
            // A repeat call while the lock is held does not extend its timeout.
            mWakelock.acquire(timeout);
        }
    }

    public static void release() {
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
            mWakelock=null;
        }
    }
}
