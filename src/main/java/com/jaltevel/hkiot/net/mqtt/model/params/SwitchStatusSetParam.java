/*
 * Immutable Gson params; value is written as passed, so only 255 or 0 match the two switch states.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that switch a binary switch: value 255 on, 0 off.
 */
public class SwitchStatusSetParam {

    private String address;

    private int value;

    private int sync; // 1: report the new state back

    public SwitchStatusSetParam(String address, int value, int sync) {
        this.address = address;
        this.value = value;
        this.sync = sync;
    }
}
