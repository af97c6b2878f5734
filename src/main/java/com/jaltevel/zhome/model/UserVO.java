/*
 * Read-only profile of nine string fields. Values are stored exactly as received, so mobile and
 * email must be decoded, and the sex and third-party flags compared as strings, before use.
 */
package com.jaltevel.zhome.model;

/**
 * User profile. mobile and email arrive AES-encoded; sex and the third_* flags are "0"/"1".
 */
public class UserVO {
    private String nickname;
    private String avatar;
    private String birthday;
    private String sex;
    /**
     * Stored still encoded. This class never decodes mobile or email.
     */
    private String mobile;
    private String email;
    private String third_facebook;
    private String third_twitter;
    private String third_wechat;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getThird_facebook() {
        return third_facebook;
    }

    public String getThird_twitter() {
        return third_twitter;
    }

    public String getThird_wechat() {
        return third_wechat;
    }
}
