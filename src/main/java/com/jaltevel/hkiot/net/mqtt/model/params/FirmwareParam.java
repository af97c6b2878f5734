/*
 * Immutable Gson params, with one constructor for each action.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.FirmwareUpgrade" params. action "info" asks for the firmware targets of node_id (answered
 * with the fields of FirmwareVO); action "upgrade" also names the firmware target fw_id.
 */
public class FirmwareParam {

    private int node_id;

    private String action; // "info" or "upgrade"

    private String fw_id; // firmware target, upgrade only

    private String uri; // "s2://" + gateway sn

    /**
     * For "info": leaves fw_id null.
     */
    public FirmwareParam(int node_id, String action, String uri) {
        this.node_id = node_id;
        this.action = action;
        this.uri = uri;
    }

    /**
     * For "upgrade": sets all four fields, fw_id naming the target to flash.
     */
    public FirmwareParam(int node_id, String action, String fw_id, String uri) {
        this.node_id = node_id;
        this.action = action;
        this.fw_id = fw_id;
        this.uri = uri;
    }
}
