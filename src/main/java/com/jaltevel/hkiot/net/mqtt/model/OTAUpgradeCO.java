/*
 * Two-field Gson model written as {"url":..,"md5":..}; both stay null until their setters run.
 */
package com.jaltevel.hkiot.net.mqtt.model;

/**
 * Firmware upgrade order for a Wi-Fi device: where to download the image and its md5.
 */
public class OTAUpgradeCO {

    private String url;

    private String md5;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
