/*
 * Read-only pair of an associated node's numeric id and its display name.
 */
package com.jaltevel.zhome.model;

/**
 * A node that is a member of a Z-Wave association group.
 */
public class AssociationNodeVO {
    private int node_id;
    private String name;

    public int getNode_id() {
        return node_id;
    }

    public String getName() {
        return name;
    }
}
