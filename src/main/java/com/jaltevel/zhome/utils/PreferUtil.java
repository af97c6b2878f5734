/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with a typed getter
 * and setter for each key. Each call fetches the preferences through MyApplication.getInstance(),
 * so the application object must exist before any use. Writes go through apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltevel.zhome.MyApplication;

/**
 * SharedPreferences of the app: the login (uid, token, the user's AES key/iv, account and
 * password for the login form), the profile shown on the My tab, the chosen house and room, and
 * the FCM token. Every getter returns "" (or 0) when nothing is stored.
 */
public class PreferUtil {
    /**
     * Renaming the file or any key below leaves previously stored values unreachable.
     */
    private static final String PREFER_NAME = "zhome_prefer";

    private static final String KEY_UID = "uid";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_LOGIN_AESKEY = "login_aeskey";
    private static final String KEY_LOGIN_AESIV = "login_aesiv";
    private static final String KEY_LOGIN_ACCOUNT = "login_account";
    private static final String KEY_LOGIN_PASSWORD = "login_password";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_ROOM_POSITION = "room_position";
    private static final String KEY_GOOGLE_TOKEN = "google_token";

    /**
     * Created on the first getInstance call and kept for the life of the process. It holds no
     * state of its own.
     */
    private static PreferUtil sInstance;

    private PreferUtil() {
    }

    /**
     * synchronized so that two threads cannot both see null and each create an instance.
     */
    public static synchronized PreferUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PreferUtil();
        }
        return sInstance;
    }

    /**
     * Looked up on every call, so the preferences always belong to the running application.
     */
    private SharedPreferences getPrefer() {
        return MyApplication.getInstance().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return getPrefer().getString(key, "");
    }

    /**
     * Passing null removes the key, so the getter falls back to "" afterwards.
     */
    private void putString(String key, String value) {
        // apply() returns before the disk write. A getter called right after already sees the new
        // value, but a process killed at once may lose it.
        getPrefer().edit().putString(key, value).apply();
    }

    public String getUid() {
        return getString(KEY_UID);
    }

    public void setUid(String uid) {
        putString(KEY_UID, uid);
    }

    public String getLoginToken() {
        return getString(KEY_LOGIN_TOKEN);
    }

    public void setLoginToken(String token) {
        putString(KEY_LOGIN_TOKEN, token);
    }

    public String getLoginAeskey() {
        return getString(KEY_LOGIN_AESKEY);
    }

    public void setLoginAeskey(String aeskey) {
        putString(KEY_LOGIN_AESKEY, aeskey);
    }

    public String getLoginAesiv() {
        return getString(KEY_LOGIN_AESIV);
    }

    public void setLoginAesiv(String aesiv) {
        putString(KEY_LOGIN_AESIV, aesiv);
    }

    public String getLoginAccount() {
        return getString(KEY_LOGIN_ACCOUNT);
    }

    public void setLoginAccount(String account) {
        putString(KEY_LOGIN_ACCOUNT, account);
    }

    public String getLoginPassword() {
        return getString(KEY_LOGIN_PASSWORD);
    }

    public void setLoginPassword(String password) {
        putString(KEY_LOGIN_PASSWORD, password);
    }

    public String getNickName() {
        return getString(KEY_NICK_NAME);
    }

    public void setNickName(String nickName) {
        putString(KEY_NICK_NAME, nickName);
    }

    public String getAvatar() {
        return getString(KEY_AVATAR);
    }

    public void setAvatar(String avatar) {
        putString(KEY_AVATAR, avatar);
    }

    public String getHouseId() {
        return getString(KEY_HOUSE_ID);
    }

    public void setHouseId(String houseId) {
        putString(KEY_HOUSE_ID, houseId);
    }

    public String getRoomId() {
        return getString(KEY_ROOM_ID);
    }

    public void setRoomId(String roomId) {
        putString(KEY_ROOM_ID, roomId);
    }

    public int getRoomPosition() {
        // The only int entry. Because it is stored with putInt, reading it with getString would
        // throw ClassCastException.
        return getPrefer().getInt(KEY_ROOM_POSITION, 0);
    }

    public void setRoomPosition(int position) {
        getPrefer().edit().putInt(KEY_ROOM_POSITION, position).apply();
    }

    /**
     * Returns "" until a value is stored under this key.
     */
    public String getGoogleToken() {
        return getString(KEY_GOOGLE_TOKEN);
    }
}
