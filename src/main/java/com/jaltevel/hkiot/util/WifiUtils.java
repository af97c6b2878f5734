/*
 * Reads the current Wi-Fi state from Android system services: the name of the connected network
 * and whether the active connection is Wi-Fi. Both methods keep no state and return null or false
 * instead of throwing when a service or its info is missing.
 */
package com.jaltevel.hkiot.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {

    /**
     * SSID of the current Wi-Fi without the surrounding quotes Android adds, or null when there
     * is no Wi-Fi service or connection info. Without location permission Android reports
     * "&lt;unknown ssid&gt;", which is returned as is.
     */
    public static String getWifiSSID(Context context) {
        // The application context is used for the Wi-Fi service, whatever context the caller
        // passes in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // Only a name wrapped in a pair of quotes is unwrapped: "\"Home\"" gives "Home". A lone
        // quote character or an unquoted name is returned unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, a network that is not connected, or a connected mobile or other
        // non-Wi-Fi network all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
