/*
 * Built through its constructor from all four values, after which only the serial number and the
 * name are read. The name is the only field with a setter, so it can be replaced after creation.
 */
package com.jaltevel.zhome.model;

/**
 * A Wi-Fi device bound during network configuration, either from the LAN config reply or from
 * the "AP bind success" notice (JSON).
 */
public class BindDeviceVO {
    private String device_secure_code;
    private String device_type;
    private String device_sn;
    private String device_name;

    /**
     * The arguments are stored in the order given. Swapping the two type or name strings at a call
     * site would not be caught, because they are all Strings.
     */
    public BindDeviceVO(String device_secure_code, String device_type, String device_sn, String device_name) {
        this.device_secure_code = device_secure_code;
        this.device_type = device_type;
        this.device_sn = device_sn;
        this.device_name = device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
