/*
 * Immutable Gson params naming the node by address and node_id, both of them JSON keys.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that read the wake-up interval of a sleeping node.
 */
public class WakeUpGetParam {

    private String address;

    private int node_id;

    public WakeUpGetParam(String address, int node_id) {
        this.address = address;
        this.node_id = node_id;
    }
}
