/*
 * Mutable holder of a house's id, name and type and its creation and update times, all kept as
 * strings. Every field has a getter and a setter, so one object can be filled field by field from
 * either the cloud list or the cache.
 */
package com.jaltevel.zhome.model;

/**
 * A house as the cloud lists it and as the local cache (db.House) stores it. house_type "0" is the
 * default house, which cannot be edited.
 */
public class HouseVO {
    private String house_id;
    private String house_name;
    /**
     * Kept as a string, so checks for the default house compare against "0", not against a number.
     */
    private String house_type;
    /**
     * ctime and utime are kept exactly as received. Nothing here parses or orders them.
     */
    private String ctime;
    private String utime;

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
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
}
