/*
 * Immutable Gson params written as {"node_id":id}; NodeParam carries the same id under "node".
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * Params naming a node by its id, key "node_id" (ZW.RemoveFailed, ZW.ReplaceFailed,
 * ZW.UpdateNeighbor, HKZW.RemoveNode, HKZW.GetNodeState, HKZW.GetNodeInfo).
 */
public class Node_Param {

    private int node_id;

    public Node_Param(int node_id) {
        this.node_id = node_id;
    }
}
