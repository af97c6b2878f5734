/*
 * Serializable record of one address entry: its device id, chntype, node id and device name, plus
 * two flags, checked and on. The flags are plain booleans stored next to the data and change
 * independently of each other. toString prints every field, so log output shows both flags along
 * with the ids.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

public class BTAddressVO implements Serializable {
    /**
     * Pinned at 1 because Java serialization compares it on read; keeping it fixed lets streams
     * with added or removed fields still load, with the absent fields at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private String device_id;
    private String chntype;
    private String node_id;
    private String device_name;
    /**
     * Both flags start false for every new instance, and nothing here links checked to on.
     */
    private boolean checked; //是否选择
    private boolean on; //是否开启

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getChntype() {
        return chntype;
    }

    public void setChntype(String chntype) {
        this.chntype = chntype;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    @Override
    public String toString() {
        // Prints every field, including the two flags.
        return "BTAddressVO{" +
                "address='" + address + '\'' +
                ", device_id='" + device_id + '\'' +
                ", chntype='" + chntype + '\'' +
                ", node_id='" + node_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", checked=" + checked +
                ", on=" + on +
                '}';
    }
}
