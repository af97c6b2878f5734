/*
 * Holds one row of the HOUSE table: a local autoincrement id plus six nullable strings. house_id
 * is the text that Device and Room rows repeat in their own house_id field. Nothing in these
 * entities enforces that link, so deleting a house leaves its rooms and devices in place unless
 * other code removes them.
 */
package com.jaltevel.zhome.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A house cached from the cloud house list.
 */
@Entity
public class House {

    /**
     * Null means the house has not been stored yet. On insert, the autoincrement key is assigned
     * by SQLite and is independent of the house_id string.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String house_id;
    private String house_name;
    private String house_type;
    private String ctime;
    private String utime;

    /**
     * The arguments follow declaration order: id, uid, house_id, house_name, house_type, ctime,
     * utime. Six of them are Strings, so swapping two still compiles.
     */
    public House(Long id, String uid, String house_id, String house_name, String house_type, String ctime, String utime) {
        this.id = id;
        this.uid = uid;
        this.house_id = house_id;
        this.house_name = house_name;
        this.house_type = house_type;
        this.ctime = ctime;
        this.utime = utime;
    }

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

    public String getHouse_name() {
        return this.house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getHouse_type() {
        return this.house_type;
    }

    /**
     * Any value, including null, is accepted and stored unchanged.
     */
    public void setHouse_type(String house_type) {
        this.house_type = house_type;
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
}
