/*
 * Mutable envelope filled through setters before Gson writes it; it has no getters.
 */
package com.jaltevel.hkiot.net.mqtt.model;

/**
 * Request envelope for BT gateway commands, serialised by Gson as
 * {"name":..,"type":"req","callid":..,"params":{..}}. params holds one of the *Param classes;
 * Gson writes it by its runtime class and leaves it out when it is null.
 */
public class BTRequestModel {

    private String name;

    private String type;

    private long callid; // seconds since the epoch

    /**
     * Declared as Object so any params class fits; reading JSON back into this field would give a
     * map, not a params class.
     */
    private Object params;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCallid(long callid) {
        this.callid = callid;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
