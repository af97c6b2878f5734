/*
 * Carries the three values bindtoken, ssid and psk. They are either passed to the three-argument
 * constructor or set later after the no-argument one. The class is Serializable with a fixed
 * serialVersionUID, and toString prints all three values.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

public class BindAPQO implements Serializable{
    private static final long serialVersionUID = 1L;
    private String bindtoken;
    private String ssid;
    private String psk;

    /**
     * Leaves all three fields null until setters run, which lets a framework build an instance
     * before filling it.
     */
    public BindAPQO() {
        super();
    }

    /**
     * Assigns the values as given, with no null or format checks.
     */
    public BindAPQO(String bindtoken, String ssid, String psk) {
        super();
        this.bindtoken = bindtoken;
        this.ssid = ssid;
        this.psk = psk;
    }

    public String getBindtoken() {
        return bindtoken;
    }

    public void setBindtoken(String bindtoken) {
        this.bindtoken = bindtoken;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    @Override
    public String toString() {
        return "BindAPQO{bindtoken='" + bindtoken + "', ssid='" + ssid
                + "', psk='" + psk + "'}";
    }

}
