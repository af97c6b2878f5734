/*
 * Stand-in for ShareSDK's (cn.sharesdk.framework) platform, written from the app's callers; no
 * registry serves ShareSDK. Sign-in is a plain stand-in with no network: a platform has a client
 * only when ShareSDK.setClientUser gave it a user.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One sign-in platform (WeChat, Twitter, Facebook). {@link #showUser(String)} signs in and
 * reports the user to the {@link PlatformActionListener}.
 */
public abstract class Platform {

    /** Action code reported for showUser. */
    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Whether the platform's own app is installed, which here means a user was handed to it.
     */
    public boolean isClientValid() {
        return ShareSDK.clientUser(name) != null;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    /**
     * Signs out: the stored user is forgotten.
     */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db.set(null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Single sign-on through the client app; without a client, sign-in falls back to the web
     * page, which needs the network. Neither exists here, so the setting changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * Signs in and reports the user: completed when the platform has a user, otherwise cancelled,
     * as no one is there to sign in.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        String[] user = ShareSDK.clientUser(name);
        if (user == null) {
            listener.onCancel(this, ACTION_USER_INFO);
            return;
        }
        db.set(user[0], user[1], user[2]);
        authorized = true;
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", user[0]);
        res.put("name", user[1]);
        res.put("icon", user[2]);
        listener.onComplete(this, ACTION_USER_INFO, res);
    }
}
