/*
 * Holds a single function identifier constant, 0x91, and nothing else.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTFunID {
    public static final int BT_GATEWAY_CONTROL = 0x91;
}
