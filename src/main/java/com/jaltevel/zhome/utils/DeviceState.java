/*
 * Gives the device-type row a fixed name set at construction. getName returns it unchanged, null
 * included.
 */
package com.jaltevel.zhome.utils;

/**
 * Device-type row holding only its display name.
 */
public class DeviceState implements DevicesStateInterface {
    private String name;

    public DeviceState(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
