/*
 * Holds one row of the ROOM table: a local autoincrement id and seven nullable strings. A room
 * belongs to a House only through matching house_id text, with no constraint in this class. No
 * method here reads room_type, so whatever marks a default room is applied by the code that
 * queries these rows.
 */
package com.jaltevel.zhome.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A room of a house, cached from the cloud room list; room_type "0" is the default room.
 */
@Entity
public class Room {

    /**
     * Null until the room is inserted. The stored key is assigned locally and is unrelated to the
     * room_id string.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String house_id;
    private String room_id;
    private String room_name;
    private String room_type;
    private String ctime;
    private String utime;

    /**
     * The argument order is id, uid, house_id, room_id, room_name, room_type, ctime, utime. Seven
     * of them are Strings, so passing room_id and room_name in swapped order still compiles.
     */
    public Room(Long id, String uid, String house_id, String room_id, String room_name, String room_type, String ctime, String utime) {
        this.id = id;
        this.uid = uid;
        this.house_id = house_id;
        this.room_id = room_id;
        this.room_name = room_name;
        this.room_type = room_type;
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

    public String getRoom_id() {
        return this.room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return this.room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_type() {
        return this.room_type;
    }

    /**
     * No check limits the value to known types. Null and unknown strings are stored as given.
     */
    public void setRoom_type(String room_type) {
        this.room_type = room_type;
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
