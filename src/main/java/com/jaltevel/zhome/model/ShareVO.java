/*
 * Read-only share record holding a device id, a role string, and the account's email and mobile.
 */
package com.jaltevel.zhome.model;

/**
 * One account a device is shared with. role "1" is the owner; email or mobile names the account.
 */
public class ShareVO {
    private String device_id;
    /**
     * Kept as a string, so the owner check compares against "1", not an int.
     */
    private String role;
    private String email;
    private String mobile;

    public String getDevice_id() {
        return device_id;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
