/*
 * Holds command codes for several command groups in nested classes; codes overlap between groups,
 * so each is read against its group.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave;

public class ZFunCmd {

    public static final class COLOR_SWITCH {
        /**
         * Declared out of numeric order: SET is 0x05, the highest, while GET and REPORT are 0x03
         * and 0x04; ColorSwitchClass.spliceCmd writes 0x05 as its first byte.
         */
        public static final int COLOR_SWITCH_SET = 0x05;
        public static final int COLOR_SWITCH_GET = 0x03;
        public static final int COLOR_SWITCH_REPORT = 0x04;
    }

    public static final class MULTI_SWITCH {
        public static final int MULTI_SWITCH_SET = 0x01;
        public static final int MULTI_SWITCH_GET = 0x02;
        public static final int MULTI_SWITCH_REPORT = 0x03;
    }

    public static final class SWITCH {

        /**
         * Same values, 0x01 to 0x03, as MULTI_SWITCH, and MultiChannelSwitchClass.spliceCmd writes
         * 0x01 right after 0x25.
         */
        public static final int SWITCH_BINARY_SET = 0x01;
        public static final int SWITCH_BINARY_GET = 0x02;
        public static final int SWITCH_BINARY_REPORT = 0x03;
    }

    public static final class BATTERY_LEVEL {
        public static final int BATTERY_LEVEL_GET = 0x02;
        /**
         * There is no 0x01 in this group; REPORT is 0x03.
         */
        public static final int BATTERY_LEVEL_REPORT = 0x03;
    }

    public static final class SENSOR_MULTILEVEL {
        public static final int SENSOR_MULTILEVEL_REPORT = 0x05;
    }

    public static final class CONFIGURATION {
        public static final int CONFIGURATION_SET = 0x04;
        public static final int CONFIGURATION_GET = 0x05;
        public static final int CONFIGURATION_REPORT = 0x06;
    }

}
