/*
 * Three distinct lowercase string tags, req, resp and notif, shared as constants.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTType {
    public static final String REQ = "req";
    public static final String RESP = "resp";
    public static final String NOTIF = "notif";
}
