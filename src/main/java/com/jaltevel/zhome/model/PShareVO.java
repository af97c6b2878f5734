/*
 * Read-only record pairing a device's id, name and type with the email and mobile strings of the
 * account that shared it.
 */
package com.jaltevel.zhome.model;

/**
 * A device shared with the user, with the account (email or mobile) that shared it.
 */
public class PShareVO {
    private String device_id;
    private String device_name;
    private String device_type;
    /**
     * Both contact fields are plain strings. This class does not choose between them.
     */
    private String email;
    private String mobile;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
