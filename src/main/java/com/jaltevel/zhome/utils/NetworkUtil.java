/*
 * Reports the active network's connectivity type, or TYPE_NONE when there is no connectivity
 * manager, no active network, or the network is not connected. printNetworkType uses that value to
 * log a line only for mobile, wifi or none.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil {

    private static final String TAG = "NETWORK-DETECT";
    /**
     * The value -1 is outside the ConnectivityManager types this code switches on.
     */
    public static final int TYPE_NONE = -1;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null && info.isConnected()) {
                return info.getType();
            }
        }
        return TYPE_NONE;
    }

    public static void printNetworkType(Context context) {
        int networkType = getNetworkType(context.getApplicationContext());
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                Log.d(TAG, "[NetworkUtil] Mobile network.");
                break;
            case ConnectivityManager.TYPE_WIFI:
                Log.d(TAG, "[NetworkUtil] Wifi network.");
                break;
            case TYPE_NONE:
                Log.d(TAG, "[NetworkUtil] Network is unreachable.");
                break;
            // Any other connected type, such as ethernet, logs nothing.
            default:
                break;
        }
    }
}
