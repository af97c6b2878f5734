/*
 * Gson model of a Wi-Fi gateway association: scene id, name, active time window, enable flag and
 * event list, each written under its field name as the JSON key.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.util.List;

/**
 * Association sent to the Wi-Fi gateway (MqttProtocol.saveAssociation / modifyAssociation).
 * Without an aid the gateway adds a new one; with an aid it changes that one.
 */
public class AssociationVO {

    private String aid;

    private String sid; // scene run when the events match

    private String name;

    /**
     * Both times are text such as "07:30"; nothing here checks the format.
     */
    private String stime; // "HH:mm"

    private String etime; // "HH:mm"

    /**
     * Stays 0 unless setEnable is called.
     */
    private int enable;

    private List<Event> events;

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

    /**
     * Returns the stored list itself, so changes made through it are what gets sent.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
