/*
 * Stand-in for ShareSDK's (cn.sharesdk.framework) stored authorization, written from the app's
 * callers; no registry serves ShareSDK.
 */
package cn.sharesdk.framework;

/**
 * The signed-in user of a platform; empty until a sign-in completes.
 */
public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;

    void set(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
