/*
 * Wraps a byte payload together with a device id and an int publish time, and can be serialized
 * with Java object streams. The array is stored and returned by reference, so the object shares it
 * with whoever set it.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;
import java.util.Arrays;

public class MqttCachedData implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * Plain int with no unit fixed here; it defaults to 0 when built empty.
     */
    private int lastPublishTime;
    private String deviceID;
    private byte[] data;



    public MqttCachedData() {
    }

    /**
     * Keeps the array reference it is given, not a copy, so later writes to that array by the
     * caller change this object's data.
     */
    public MqttCachedData(int lastPublishTime, String deviceID, byte[] data) {
        this.lastPublishTime = lastPublishTime;
        this.deviceID = deviceID;
        this.data = data;
    }

    public int getLastPublishTime() {
        return lastPublishTime;
    }

    public void setLastPublishTime(int lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Returns the held array itself, so a change made by the receiver is seen by every other
     * holder of this object.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }



    @Override
    public String toString() {
        // Prints the array through Arrays.toString, e.g. data=[1, 2] for two bytes, and data=null
        // when unset; the label at the front reads CachedMqttData.
        return "CachedMqttData{" +
                "lastPublishTime=" + lastPublishTime +
                ", deviceID='" + deviceID + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
