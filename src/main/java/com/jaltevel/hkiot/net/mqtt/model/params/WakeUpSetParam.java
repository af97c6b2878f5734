/*
 * Immutable Gson params; interval is written as given, e.g. 3600 for a wake-up every hour.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that set the wake-up interval of a sleeping node; node_id is the node it
 * reports to on waking.
 */
public class WakeUpSetParam {

    private String address;

    private int node_id;

    private int interval; // seconds

    public WakeUpSetParam(String address, int node_id, int interval) {
        this.address = address;
        this.node_id = node_id;
        this.interval = interval;
    }
}
