/*
 * Serializable record of one address taking part in an association. It holds the device id,
 * chntype, node id and name, the association info object and a loop value. It also carries two
 * separate selection markers, the string checkflag and the boolean checked. Because the two
 * markers are independent fields, code that reads one will not see changes made through the other.
 * The info field is a BTAssociationInfo held by reference, and toString prints it through its own
 * toString.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

public class BTAssociationAddressVO implements Serializable {
    /**
     * Pinned at 1 so serialized instances keep loading after compatible field changes; absent
     * fields come back at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private String device_id;
    private String chntype;
    private String node_id;
    private String device_name;
    private BTAssociationInfo info; //关联信息
    /**
     * Stored as text, so any numeric use must parse it first.
     */
    private String loopValue; //loop值
    /**
     * Starts as an empty string rather than null, so a fresh object can be compared or
     * concatenated without a null check; the setter can still store null.
     */
    private String checkflag = ""; //选择标志
    /**
     * Defaults to false and is not derived from checkflag, nor does setting it touch checkflag.
     */
    private boolean checked;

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

    public BTAssociationInfo getInfo() {
        return info;
    }

    public void setInfo(BTAssociationInfo info) {
        this.info = info;
    }

    public String getLoopValue() {
        return loopValue;
    }

    public void setLoopValue(String loopValue) {
        this.loopValue = loopValue;
    }

    public String getCheckflag() {
        return checkflag;
    }

    public void setCheckflag(String checkflag) {
        this.checkflag = checkflag;
    }

    public boolean isChecked() { return checked;}

    public void setChecked(boolean checked) { this.checked = checked;}

    @Override
    public String toString() {
        // info is rendered through its own toString, and prints null when it is unset.
        return "BTAssociationAddressVO{" +
                "address='" + address + '\'' +
                ", device_id='" + device_id + '\'' +
                ", chntype='" + chntype + '\'' +
                ", node_id='" + node_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", info=" + info +
                ", loopValue='" + loopValue + '\'' +
                ", checkflag='" + checkflag + '\'' +
                ", checked=" + checked +
                '}';
    }
}
