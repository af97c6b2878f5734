/*
 * Read-only login result: a user id, a session token, and an AES key and IV.
 */
package com.jaltevel.zhome.model;

/**
 * Login result from the cloud; the MQTT "token invalid" notice carries the same uid/token pair.
 */
public class LoginVO {
    private String uid;
    private String token;
    /**
     * The key and IV are held as plain strings. This class does no decoding.
     */
    private String aeskey;
    private String aesiv;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getAeskey() {
        return aeskey;
    }

    public String getAesiv() {
        return aesiv;
    }
}
