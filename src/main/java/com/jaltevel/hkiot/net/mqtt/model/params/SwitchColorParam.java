/*
 * Immutable Gson params with one int per colour channel; values outside 0-255 are not clamped
 * here, e.g. red 300 is sent as 300.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that set the colour components of a colour switch (0-255 each).
 */
public class SwitchColorParam {

    private String address;

    private int warm_white;

    private int cold_white;

    private int red;

    private int green;

    private int blue;

    public SwitchColorParam(String address, int warm_white, int cold_white, int red, int green, int blue) {
        this.address = address;
        this.warm_white = warm_white;
        this.cold_white = cold_white;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
