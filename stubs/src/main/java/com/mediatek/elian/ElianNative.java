/*
 * Stand-in for MediaTek's Elian smart-connection library (com.mediatek.elian.ElianNative, native
 * code), written from the app's callers; no registry serves it. A plain stand-in: no Wi-Fi
 * frames are sent; the Wi-Fi name, password and token a connection run is started with are handed
 * to the devices listening for them (a test's device stand-in), and every call reports success (0).
 */
package com.mediatek.elian;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Smart connection hands a device the Wi-Fi name, password and a token over the air. Here the
 * calls track whether a connection run was set up and pass what it sends to the listeners.
 */
public class ElianNative {

    /** A device in radio range that picks up smart-connection frames. */
    public interface Listener {
        void onSmartConnection(String ssid, String password, String custom);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static boolean initialized;

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static synchronized int InitSmartConnection(String target, int sendV1, int sendV4) {
        // All three arguments are ignored here; the native library uses them to set up how it
        // sends.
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
        for (Listener listener : listeners) {
            listener.onSmartConnection(ssid, password, custom);
        }
        return 0;
    }

    public static synchronized int StopSmartConnection() {
        initialized = false;
        return 0;
    }
}
