/*
 * Immutable Gson params for reading a node's power level; address, node_id and control are written
 * under their field names.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that read the power level of a node. The answer (ZW.GetReport) carries
 * level and timeout.
 */
public class PowerLevelGetParam {

    private String address;

    private int node_id;

    private String control; // the controller (gateway sn)

    public PowerLevelGetParam(String address, int node_id, String control) {
        this.address = address;
        this.node_id = node_id;
        this.control = control;
    }
}
