/*
 * Immutable Gson params written as {"address":..,"sync":..}.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that read a binary switch; the answer comes as ZW.GetReport.
 */
public class SwitchStatusGetParam {

    private String address;

    private int sync; // 1: report the state back

    public SwitchStatusGetParam(String address, int sync) {
        this.address = address;
        this.sync = sync;
    }
}
