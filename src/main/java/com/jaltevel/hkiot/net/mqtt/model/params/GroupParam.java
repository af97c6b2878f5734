/*
 * Immutable Gson params shared by group add and delete; the same four fields name the association
 * in both cases.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Group.Add" / "ZW.Group.Del" params: adds node_id (endpoint) to, or removes it from,
 * association group grp_num of the node at address.
 */
public class GroupParam {

    private String address;

    private int grp_num; // association group number

    private int node_id; // associated node

    private int endpoint; // endpoint of the associated node

    public GroupParam(String address, int grp_num, int node_id, int endpoint) {
        this.address = address;
        this.grp_num = grp_num;
        this.node_id = node_id;
        this.endpoint = endpoint;
    }
}
