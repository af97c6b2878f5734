/*
 * Gson target for a stored action command; fields of the JSON other than params are ignored.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import com.jaltevel.hkiot.net.mqtt.model.params.BTValueParam;

/**
 * One scene action command as stored in BTAction.cmds: the "ZW.Control" JSON made by
 * BTMqttProtocol.getBTJsonCmds, read back with Gson. Only its params are needed.
 */
public class BTActionCmd {

    /**
     * Null when the JSON has no params object.
     */
    private BTValueParam params;

    public BTValueParam getParams() {
        return params;
    }
}
