/*
 * Mutable holder of a room's id, name and type and its creation and update times, all strings.
 * Every field has a getter and a setter, so the cloud list and the cache can each fill it field by
 * field.
 */
package com.jaltevel.zhome.model;

/**
 * A room of a house as the cloud lists it and as the local cache (db.Room) stores it.
 */
public class RoomVO {
    private String room_id;
    private String room_name;
    /**
     * Kept as a string, so any comparison on the room type is a string comparison.
     */
    private String room_type;
    /**
     * ctime and utime are stored as received. Nothing here parses them.
     */
    private String ctime;
    private String utime;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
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
