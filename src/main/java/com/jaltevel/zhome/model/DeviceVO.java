/*
 * Holds one device as returned by the device-list calls in HKHttpDataAPI, where Gson fills it from
 * JSON by matching each snake_case field name to a key of the same spelling. Every server value,
 * including times, status and ids, is kept as a String, so any numeric or date handling happens in
 * callers. Two extra booleans, isCheck and isOpen, sit after the server fields under the existing
 * extra marker. They default to false whenever the JSON lacks those keys. The class is
 * Serializable with a fixed serialVersionUID, so instances can be written out whole, including the
 * extra flags.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

public class DeviceVO implements Serializable {
    /**
     * Pinned at 1; Java serialization compares it on read, so streams with added or removed fields
     * still load, with the absent fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These field names double as JSON keys for Gson, which HKHttpDataAPI uses without custom
     * naming, so renaming one leaves it null after parsing with no error raised.
     */
    private String device_id;
    private String uid;
    /**
     * house_id and room_id are plain strings, and nothing here checks that they match a house or
     * room fetched separately.
     */
    private String house_id;
    private String room_id;
    private String device_name;
    private String device_type;
    private String sn;
    private String node_id;
    private String category_id;
    /**
     * Kept as the raw response text with no mapping to a boolean or enum, so comparisons must use
     * the server's exact value.
     */
    private String online_status;
    /**
     * ctime and utime stay unparsed strings, so sorting by them compares text rather than times
     * unless callers convert them first.
     */
    private String ctime;
    private String utime;
    /**
     * The AES key and IV are stored per device as strings, separate from the login-level key and
     * IV that HKHttpDataAPI saves in PreferUtil.
     */
    private String aeskey;
    private String aesiv;
    private String role;
    private String on_images;
    private String off_images;
    private String tutk_id;
    private String tutk_password;


    //附加
    private boolean isCheck;
    /**
     * If the JSON has no isOpen key, Gson leaves this false until something sets it.
     */
    private boolean isOpen;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public String getAesiv() {
        return aesiv;
    }

    public void setAesiv(String aesiv) {
        this.aesiv = aesiv;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOn_images() {
        return on_images;
    }

    public void setOn_images(String on_images) {
        this.on_images = on_images;
    }

    public String getOff_images() {
        return off_images;
    }

    public void setOff_images(String off_images) {
        this.off_images = off_images;
    }

    public String getTutk_id() {
        return tutk_id;
    }

    public void setTutk_id(String tutk_id) {
        this.tutk_id = tutk_id;
    }

    public String getTutk_password() {
        return tutk_password;
    }

    public void setTutk_password(String tutk_password) {
        this.tutk_password = tutk_password;
    }

    /**
     * Gson reads and writes the field isCheck directly, so the accessor names here, isCheck and
     * setCheck, have no effect on JSON mapping.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Prints every field, both extra flags included.
        return "DeviceVO{" +
                "device_id='" + device_id + '\'' +
                ", uid='" + uid + '\'' +
                ", house_id='" + house_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", sn='" + sn + '\'' +
                ", node_id='" + node_id + '\'' +
                ", category_id='" + category_id + '\'' +
                ", online_status='" + online_status + '\'' +
                ", ctime='" + ctime + '\'' +
                ", utime='" + utime + '\'' +
                ", aeskey='" + aeskey + '\'' +
                ", aesiv='" + aesiv + '\'' +
                ", role='" + role + '\'' +
                ", on_images='" + on_images + '\'' +
                ", off_images='" + off_images + '\'' +
                ", tutk_id='" + tutk_id + '\'' +
                ", tutk_password='" + tutk_password + '\'' +
                ", isCheck=" + isCheck +
                ", isOpen=" + isOpen +
                '}';
    }
}
