/*
 * Immutable Gson params; address and node_id are written as the JSON keys.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Group.Get" params: lists the association groups of a node.
 */
public class GroupGetParam {

    private String address;

    private int node_id;

    public GroupGetParam(String address, int node_id) {
        this.address = address;
        this.node_id = node_id;
    }
}
