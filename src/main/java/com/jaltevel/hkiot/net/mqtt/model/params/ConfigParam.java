/*
 * Immutable Gson params for writing one configuration parameter; all five values are fixed in the
 * constructor and written under their field names.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

import com.google.gson.annotations.SerializedName;

/**
 * "ZW.Config.Set" params: writes configuration parameter index (size bytes) of the node at
 * address, or restores its default when isDefault is 1.
 */
public class ConfigParam {

    private String address;

    private int index; // parameter number

    private int size; // value size in bytes

    private int value;

    /**
     * default is a Java keyword, so the field takes another name and this annotation restores the
     * JSON key.
     */
    @SerializedName("default")
    private int isDefault; // 1: reset to default

    public ConfigParam(String address, int index, int size, int value, int isDefault) {
        this.address = address;
        this.index = index;
        this.size = size;
        this.value = value;
        this.isDefault = isDefault;
    }
}
