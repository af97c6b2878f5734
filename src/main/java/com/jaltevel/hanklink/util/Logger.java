/*
 * Writes debug lines to the Android log under one tag, gated by one process-wide flag.
 */
package com.jaltevel.hanklink.util;

import android.util.Log;

/**
 * 配网日志输出，可由 LinkAPIs.setDebug 开关
 */
public class Logger {

	private static final String TAG = "hanklink";
	/**
	 * Starts on, so output appears until setDebug(false); volatile so a change from any thread is
	 * seen by all.
	 */
	private static volatile boolean debug = true;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void log(String msg) {
		if (debug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
