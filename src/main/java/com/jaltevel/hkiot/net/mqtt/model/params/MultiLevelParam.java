/*
 * Immutable Gson params; all four fields are written under their own names, with no range check on
 * value or duration.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that set a multilevel switch (dimmer) to value over duration.
 */
public class MultiLevelParam {

    private String address;

    private int value; // level, 0 is off

    private int duration;

    private int sync; // 1: report the new state back

    public MultiLevelParam(String address, int value, int duration, int sync) {
        this.address = address;
        this.value = value;
        this.duration = duration;
        this.sync = sync;
    }
}
