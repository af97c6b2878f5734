/*
 * Groups current and newest version strings, a url and a device id. Its one constructor takes all
 * four values at once, and setters allow later changes.
 */
package com.jaltevel.zhome.model;

public class WifiUpdataVO {
    private String now_version;
    private String newest_version;
    private String url;
    private String device_id;

    public String getNow_version() {
        return now_version;
    }

    public void setNow_version(String now_version) {
        this.now_version = now_version;
    }

    public String getNewest_version() {
        return newest_version;
    }

    public void setNewest_version(String newest_version) {
        this.newest_version = newest_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Declaring this constructor removes Java's implicit no-arg constructor, so every instance
     * must be created with all four arguments, passing null for any not yet known.
     */
    public WifiUpdataVO(String now_version, String newest_version, String url, String device_id) {
        this.now_version = now_version;
        this.newest_version = newest_version;
        this.url = url;
        this.device_id = device_id;
    }
}
