/*
 * Groups integer command codes into nested classes, one class per command family. Values repeat
 * across families: 0x04 is the value of eight constants, among them CMD_DEVICE_STATUS,
 * CMD_DATA_REPORT, CMD_DEVICE_REMOVE and CMD_DTIMER_QUERY. A code therefore identifies a command
 * only together with the family it is read in.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.wifi;

public class FunCmd {

    /**
     * Codes run from 0x04 to 0x0c, with 0x08 and 0x09 unused.
     */
    public static final class StatusManage {
        public static final int CMD_DEVICE_STATUS = 0x04;
        public static final int CMD_LOGIN_TOKEN_STATUS = 0x05;
        public static final int CMD_SYNC_SUBDEVICE_STATUS = 0x06;
        public static final int CMD_OTA_UPGRADE_STATUS = 0x07;
        public static final int CMD_AP_BIND_STATUS = 0x0a;
        public static final int CMD_MANDATORY_DELETE = 0x0b;
        public static final int CMD_DEVICE_REACTIVE = 0x0c;
    }

    public static final class IPC {
        public static final int CMD_IPC_SET = 0x01;
        public static final int CMD_IPC_GET = 0x02;
        public static final int CMD_IPC_REPORT = 0x03;
    }

    /**
     * Holds both command codes, the CMD_ constants, and sub-values without that prefix; the CMD_
     * values are declared out of numeric order.
     */
    public static final class ZWaveControl {
        public static final int CMD_DEVICE_INCLUDE = 0x4a;
        public static final int CMD_DEVICE_EXCLUSION = 0x4b;
        public static final int CMD_RESET_GW = 0x42;
        public static final int CMD_DATA_SEND = 0x13;
        public static final int CMD_DATA_REPORT = 0x04;
        public static final int CMD_REMOVE_FAILURE_NODE = 0x61;
        public static final int CMD_CHECK_FAILURE_NODE = 0x62;
        public static final int CMD_REPLACE_FAILURE_NODE = 0x63;
        /**
         * START_INCLUDE equals START_EXCLUDE (0x01) and STOP_INCLUDE equals STOP_EXCLUDE (0x05),
         * so these values only make sense next to the include or exclusion command they accompany.
         */
        public static final int START_INCLUDE = 0x01;
        public static final int STOP_INCLUDE = 0x05;
        public static final int START_EXCLUDE = 0x01;
        public static final int STOP_EXCLUDE = 0x05;
    }

    public static final class DeviceInfo {
        public static final int CMD_DEVICE_UUID = 0x00;
        public static final int CMD_DEVICE_LIST = 0x01;
        public static final int CMD_DEVICE_MODIFY = 0x02;
        public static final int CMD_DEVICE_ADD = 0x03;
        public static final int CMD_DEVICE_REMOVE = 0x04;
        /**
         * 0xfe and 0xff are the two highest one-byte values, well apart from 0x00 to 0x04 above.
         */
        public static final int CMD_ZWAVE_OTA_UPGRADE = 0xfe;
        public static final int CMD_ZWAVE_HARDWAVE_INFO = 0xff;
    }

    public static final class DTimer {
        public static final int CMD_DTIMER_ADD = 0x01;
        public static final int CMD_DTIMER_DEL = 0x02;
        public static final int CMD_DTIMER_EDIT = 0x03;
        public static final int CMD_DTIMER_QUERY = 0x04;
    }

    public static final class OTAUpgrade {
        public static final int CMD_OTA_REQUEST = 0x04;
    }

    /**
     * The BT variants start at 0x07, leaving 0x05 and 0x06 unused in this family.
     */
    public static final class AssociationManage {
        public static final int CMD_ASSOCIATION_ADD = 0x01;
        public static final int CMD_ASSOCIATION_DELETE = 0x02;
        public static final int CMD_ASSOCIATION_UPDATE = 0x03;
        public static final int CMD_ASSOCIATION_GET = 0x04;
        public static final int CMD_BT_ASSOCIATION_ADD = 0x07;
        public static final int CMD_BT_ASSOCIATION_DELETE = 0x08;
        public static final int CMD_BT_ASSOCIATION_UPDATE = 0x09;
    }

    public static final class SceneManage {
        public static final int CMD_SCENE_ADD = 0x01;
        public static final int CMD_SCENE_DELETE = 0x02;
        public static final int CMD_SCENE_UPDATE = 0x03;
        public static final int CMD_SCENE_GET = 0x04;
        public static final int CMD_SCENE_DETAILS = 0x05;
        public static final int CMD_SCENE_EXECUTE = 0x06;
        /**
         * These values are hexadecimal, so after 0x09 comes 0x10, which is 16; 0x07, 0x0a to 0x0f
         * and 0x12 are unused in this family.
         */
        public static final int CMD_BT_SCENE_ADD = 0x08;
        public static final int CMD_BT_SCENE_DELETE = 0x09;
        public static final int CMD_BT_SCENE_UPDATE = 0x10;
        public static final int CMD_BT_SCENE_GET = 0x11;
        public static final int CMD_BT_SCENE_EXECUTE = 0x13;
    }

    public static final class SystemManage {
        /**
         * Codes run from 0x00 to 0x04 with none skipped.
         */
        public static final int CMD_SYS_INFO_REPORT = 0x00;
        public static final int CMD_SYS_INFO_GET = 0x01;
        public static final int CMD_SYS_TIME_ZONE = 0x02;
        public static final int CMD_SYS_FIRMWARE_UPDATE = 0x03;
        public static final int CMD_SYS_COMMAND = 0x04;
    }

}
