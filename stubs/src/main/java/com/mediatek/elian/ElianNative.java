/*
 * Stand-in for MediaTek's Elian smart-connection library (com.mediatek.elian.ElianNative, native
 * code), written from the app's callers; no registry serves it. A plain stand-in: no Wi-Fi
 * frames are sent, and every call reports success (0).
 */
package com.mediatek.elian;

/**
 * Smart connection hands a device the Wi-Fi name, password and a token over the air. Here the
 * calls only track whether a connection run was set up.
 */
public class ElianNative {

    private static boolean initialized;

    public static synchronized int InitSmartConnection(String target, int sendV1, int sendV4) {
        initialized = true;
        return 0;
    }

    /**
     * Starts sending the credentials; -1 if InitSmartConnection was not called first.
     */
    public static synchronized int StartSmartConnection(String ssid, String password, String custom) {
        if (!initialized) {
            return -1;
        }
        return 0;
    }

    public static synchronized int StopSmartConnection() {
        initialized = false;
        return 0;
    }
}
