/*
 * Gson model for updating a BT association; the same fields as the create model plus aid, with
 * setters only.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.util.List;

/**
 * Changed BT association sent to the gateway (MqttProtocol.updateBTAssociation); aid says which.
 */
public class BTAssociationUO {

    /**
     * Identifies the association to change; the other fields carry its new content.
     */
    private String aid;

    private String sid;

    private String name;

    private String stime;

    private String etime;

    /**
     * Stays 0 unless setEnable is called.
     */
    private int enable;

    private List<BTEvent> events;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEvents(List<BTEvent> events) {
        this.events = events;
    }
}
