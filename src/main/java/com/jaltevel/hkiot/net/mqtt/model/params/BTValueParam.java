/*
 * Immutable address and value pair: Gson writes it in commands and fills it through its fields
 * from stored actions.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that set a channel to a value, e.g. a switch to 255 (on) or 0 (off).
 * Also read back from stored scene actions (BTActionCmd).
 */
public class BTValueParam {

    private String address; // channel address

    /**
     * No range check here; the switch states use 255 and 0.
     */
    private int value;

    public BTValueParam(String address, int value) {
        this.address = address;
        this.value = value;
    }

    public String getAddress() {
        return address;
    }

    public int getValue() {
        return value;
    }
}
