/*
 * Immutable Gson params written as {"node":id}; Node_Param carries the same id under "node_id".
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * Params naming a node by its id under the key "node", as the timer and event payloads do.
 */
public class NodeParam {

    private int node; // node id

    public NodeParam(int node) {
        this.node = node;
    }
}
