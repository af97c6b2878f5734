/*
 * Data holder for one shared-out device. The three device fields are only read, and the share list
 * is the one field that can be replaced after creation.
 */
package com.jaltevel.zhome.model;

import java.util.ArrayList;

/**
 * A device the user shares out; childlist holds the accounts it is shared with, filled in when the
 * group is opened.
 */
public class AShareVO {
    private String device_id;
    private String device_name;
    private String device_type;
    /**
     * This field has no initializer, so it stays null unless it is filled in or setChildlist is
     * called.
     */
    private ArrayList<ShareVO> childlist;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public ArrayList<ShareVO> getChildlist() {
        return childlist;
    }

    public void setChildlist(ArrayList<ShareVO> childlist) {
        this.childlist = childlist;
    }
}
