/*
 * Gson model of a camera's SD card reply, with getters only; every field is text and stays null
 * until a reply fills it.
 */
package com.jaltevel.hkiot.net.mqtt.model;

/**
 * SD card state of a camera. Sent empty as {"sdcard":{}} to ask for it; the reply fills it.
 */
public class SDCard {

    private String status;

    /**
     * String.split takes a regex, so split this on "\\|" to get the three parts.
     */
    private String size; // "total|used|free"

    private String format;

    private String umount;

    private String motion_video; // "on" / "off"

    public String getStatus() {
        return status;
    }

    public String getSize() {
        return size;
    }

    public String getFormat() {
        return format;
    }

    public String getUmount() {
        return umount;
    }

    public String getMotion_video() {
        return motion_video;
    }
}
