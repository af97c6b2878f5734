/*
 * Holds one row of the DEVICE table: twenty nullable properties read and written by DeviceDao only
 * through the plain getters, setters and the full constructor. The Long id is the local row key
 * and is separate from the device_id string. Every other value is kept exactly as given: times,
 * statuses and keys are strings and nothing in this class parses, checks or converts them.
 */
package com.jaltevel.zhome.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device cached from the cloud device list; Z-Wave nodes share their gateway's sn.
 */
@Entity
public class Device {

    /**
     * Null until the row is inserted. DeviceDao then writes SQLite's row id back through setId,
     * and its hasKey treats a null id as an entity with no stored row.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The String fields map one-to-one, in this order, to the columns UID through TUTK_PASSWORD at
     * property ordinals 1 to 19.
     */
    private String uid;
    private String house_id;
    private String role;
    /**
     * This is a separate string from id. id is assigned by the local table, while device_id is
     * only stored as received.
     */
    private String device_id;
    private String room_id;
    private String device_name;
    private String category_id;
    private String device_type;
    private String sn;
    private String node_id;
    /**
     * Held as the text received. Sorting or comparing it here would be by string order, not by
     * time.
     */
    private String ctime;
    private String utime;
    private String aeskey;
    private String aesiv;
    /**
     * Stored as text. Nothing in this class turns it into a boolean, so callers compare the string
     * themselves.
     */
    private String online_status;
    private String on_images;
    private String off_images;
    private String tutk_id;
    private String tutk_password;

    /**
     * Parameters follow property ordinals 0 to 19, the order DeviceDao.readEntity passes cursor
     * values in. All but id are Strings, so two swapped arguments still compile and the values are
     * silently stored in the wrong fields. Example: the tenth argument is sn, read from offset 9.
     * A new field needs a matching column, property, binding slot and position here.
     */
    public Device(Long id, String uid, String house_id, String role, String device_id, String room_id, String device_name, String category_id, String device_type, String sn, String node_id, String ctime, String utime, String aeskey, String aesiv, String online_status, String on_images, String off_images, String tutk_id, String tutk_password) {
        this.id = id;
        this.uid = uid;
        this.house_id = house_id;
        this.role = role;
        this.device_id = device_id;
        this.room_id = room_id;
        this.device_name = device_name;
        this.category_id = category_id;
        this.device_type = device_type;
        this.sn = sn;
        this.node_id = node_id;
        this.ctime = ctime;
        this.utime = utime;
        this.aeskey = aeskey;
        this.aesiv = aesiv;
        this.online_status = online_status;
        this.on_images = on_images;
        this.off_images = off_images;
        this.tutk_id = tutk_id;
        this.tutk_password = tutk_password;
    }

    /**
     * The accessors do no conversion and no checks: a NULL column comes back as null, and any
     * string, including an empty one, is accepted.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHouse_id() {
        return this.house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRoom_id() {
        return this.room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getNode_id() {
        return this.node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return this.utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getAeskey() {
        return this.aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public String getAesiv() {
        return this.aesiv;
    }

    public void setAesiv(String aesiv) {
        this.aesiv = aesiv;
    }

    public String getOnline_status() {
        return this.online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getOn_images() {
        return this.on_images;
    }

    public void setOn_images(String on_images) {
        this.on_images = on_images;
    }

    public String getOff_images() {
        return this.off_images;
    }

    public void setOff_images(String off_images) {
        this.off_images = off_images;
    }

    public String getTutk_id() {
        return this.tutk_id;
    }

    public void setTutk_id(String tutk_id) {
        this.tutk_id = tutk_id;
    }

    public String getTutk_password() {
        return this.tutk_password;
    }

    public void setTutk_password(String tutk_password) {
        this.tutk_password = tutk_password;
    }
}
