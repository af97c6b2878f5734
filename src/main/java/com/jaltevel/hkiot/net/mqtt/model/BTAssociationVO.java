/*
 * Gson model of a server-listed BT association with getters only, except enable, which can be
 * changed locally. Serializable, so it can be passed whole, for example in an Intent extra.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;
import java.util.List;

/**
 * BT association (conditions that run a scene) as listed by the server.
 */
public class BTAssociationVO implements Serializable {

    /**
     * Changing it makes copies serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String aid;

    private String sid; // scene run when the events match

    private String device_id; // gateway the association belongs to

    private String name;

    private String stime; // "HH:mm", start of the active period

    private String etime; // "HH:mm", end of the active period

    private int enable; // 1: on, anything else: off

    private String createtime;

    /**
     * Java serialization of this object also needs the list and every BTEvent in it to be
     * serializable.
     */
    private List<BTEvent> events;

    public String getAid() {
        return aid;
    }

    public String getSid() {
        return sid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getName() {
        return name;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * Changes only this copy; nothing here sends the change.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<BTEvent> getEvents() {
        return events;
    }
}
