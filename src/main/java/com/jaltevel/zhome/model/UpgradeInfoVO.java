/*
 * Read-only upgrade notice holding an int device type code and the device name.
 */
package com.jaltevel.zhome.model;

/**
 * Firmware upgrade notice of a Wi-Fi device. device_type: 0 gateway, 1 doorbell, 2 camera.
 */
public class UpgradeInfoVO {
    /**
     * This is an int here, unlike the string device_type of the other models, so compare it
     * numerically against 0, 1 or 2.
     */
    private int device_type;
    private String device_name;

    public int getDevice_type() {
        return device_type;
    }

    public String getDevice_name() {
        return device_name;
    }
}
