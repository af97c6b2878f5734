/*
 * Immutable Gson params; the DSK text is passed through as given, together with name and location.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.ProvisionSet" params: a smart-start provisioning entry, keyed by the device's DSK.
 */
public class ProvisionAddParam {

    private String dsk;

    private String name;

    private String location;

    public ProvisionAddParam(String dsk, String name, String location) {
        this.dsk = dsk;
        this.name = name;
        this.location = location;
    }
}
