/*
 * Immutable Gson params; level and timeout are written as given, with no range check here.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that set the power level of a node for timeout seconds.
 */
public class PowerLevelSetParam {

    private String address;

    private int level;

    private int timeout; // seconds

    public PowerLevelSetParam(String address, int level, int timeout) {
        this.address = address;
        this.level = level;
        this.timeout = timeout;
    }
}
