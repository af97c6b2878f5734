/*
 * Single-field Gson params written as {"dsk":..}.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.ProvisionDelete" params: the DSK of the provisioning entry to remove.
 */
public class ProvisionDeleteParam {

    private String dsk;

    public ProvisionDeleteParam(String dsk) {
        this.dsk = dsk;
    }
}
