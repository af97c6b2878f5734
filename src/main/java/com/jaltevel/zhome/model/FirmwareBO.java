/*
 * Carries four integer descriptors of a firmware target (target_id, vid, zw_fw_id, hw_ver) with
 * getters, setters and a text form. It can be built empty and filled through setters, or built in
 * one step with all four values. Being Serializable, instances can be written and read back
 * through Java object streams.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

public class FirmwareBO implements Serializable {

    /**
     * Fixed explicit version id: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive ints, so an instance made with the no-arg constructor reports 0 for every field
     * instead of null.
     */
    private int target_id;
    private int vid;
    private int zw_fw_id;
    private int hw_ver;

    public FirmwareBO() {
    }

    /**
     * Arguments are assigned in the listed order; swapping two ints at a call site compiles
     * silently, since all four share one type.
     */
    public FirmwareBO(int target_id, int vid, int zw_fw_id, int hw_ver) {
        this.target_id = target_id;
        this.vid = vid;
        this.zw_fw_id = zw_fw_id;
        this.hw_ver = hw_ver;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getZw_fw_id() {
        return zw_fw_id;
    }

    public void setZw_fw_id(int zw_fw_id) {
        this.zw_fw_id = zw_fw_id;
    }

    public int getHw_ver() {
        return hw_ver;
    }

    public void setHw_ver(int hw_ver) {
        this.hw_ver = hw_ver;
    }

    @Override
    public String toString() {
        return "FirmwareBO{" +
                "target_id=" + target_id +
                ", vid=" + vid +
                ", zw_fw_id=" + zw_fw_id +
                ", hw_ver=" + hw_ver +
                '}';
    }
}
