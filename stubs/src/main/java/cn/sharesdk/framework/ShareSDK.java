/*
 * Stand-in for ShareSDK's (cn.sharesdk.framework) entry point, written from the app's callers; no
 * registry serves ShareSDK. A plain stand-in with no network.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    /** User signed in on each platform's client app, {id, name, icon}. */
    private static final Map<String, String[]> clientUsers = new HashMap<>();

    /**
     * The platform with the given NAME, or null for an unknown one.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (Twitter.NAME.equals(name)) {
                platform = new Twitter();
            } else if (Facebook.NAME.equals(name)) {
                platform = new Facebook();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * Test hook: puts a signed-in user on the named platform's client, so that its client counts
     * as installed and a later showUser completes with this user. A null id removes the user.
     */
    public static synchronized void setClientUser(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            clientUsers.remove(platformName);
        } else {
            clientUsers.put(platformName, new String[]{userId, userName, userIcon});
        }
    }

    static synchronized String[] clientUser(String platformName) {
        return clientUsers.get(platformName);
    }
}
