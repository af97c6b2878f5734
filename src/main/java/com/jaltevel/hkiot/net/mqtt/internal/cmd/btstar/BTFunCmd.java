/*
 * Four command codes, 0x01 to 0x04, sit in a nested class and are read as BTFunCmd.BTControl
 * constants.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTFunCmd {
    public static final class BTControl {

        public static final int BT_CMD_SEND = 0x01;
        public static final int BT_CMD_REPORT = 0x02;
        public static final int HK_CMD_SEND = 0x03;
        public static final int HK_CMD_REPORT = 0x04;

    }
}
