/*
 * Immutable Gson params with no getters; the field names address and index are the JSON keys, so
 * renaming them changes the message.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Config.Get" params: which configuration parameter of the node at address to read. The
 * answer comes as channel.sensorvalueUpdated with address, index, size and value.
 */
public class ConfigGetParam {

    private String address;

    private int index; // parameter number

    public ConfigGetParam(String address, int index) {
        this.address = address;
        this.index = index;
    }
}
