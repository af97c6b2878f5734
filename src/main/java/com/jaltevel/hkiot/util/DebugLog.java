/*
 * Writes SDK and app messages to Android's log at error or debug level under one shared tag; a
 * null message is logged as the text "null" through String.valueOf.
 */
package com.jaltevel.hkiot.util;

import android.util.Log;

/**
 * Log output of the SDK and the app under one tag.
 */
public class DebugLog {

    private static final String TAG = "hkiot";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
