/*
 * Immutable Gson params; req_keys and req_csa are sent back as received, and uri names the
 * gateway.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.SelectS2KeysAndCSA" params: grants the S2 keys and CSA the joining node asked for in
 * ZW.ModeChanged.Security (same key names).
 */
public class SelectS2KeysAndCSAParam {

    private int req_keys;

    private int req_csa;

    private String uri; // "s2://" + gateway sn

    public SelectS2KeysAndCSAParam(int req_keys, int req_csa, String uri) {
        this.req_keys = req_keys;
        this.req_csa = req_csa;
        this.uri = uri;
    }
}
