/*
 * Read-only pair of an association group number and its display name.
 */
package com.jaltevel.zhome.model;

/**
 * A Z-Wave association group of a node (ZW.Group.Get).
 */
public class AssociationGroupVO {
    private int grp_num;
    private String name;

    public int getGrp_num() {
        return grp_num;
    }

    public String getName() {
        return name;
    }
}
