/*
 * Maps five notification type numbers to Chinese display labels.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave;

public class NotificationType {

    public static final int HOME_SECURITY = 7;
    public static final int WATER_ALARM = 5;
    public static final int HEAT_ALARM = 4;
    public static final int SMOKE_ALARM = 1;
    public static final int ACCESS_CONTROL = 6;

    /**
     * Switches on the five constants above; any other type, including zero or a negative number,
     * falls through to the empty string, so the result is never null. For example, 4 returns the
     * HEAT_ALARM label.
     */
    public static String getNotifyNameByType(int type) {
        switch (type) {
            case HOME_SECURITY:
                return "家庭安全";
            case WATER_ALARM:
                return "水报警";
            case SMOKE_ALARM:
                return "烟雾报警";
            case HEAT_ALARM:
                return "热报警";
            case ACCESS_CONTROL:
                return "访问控制";
        }
        return "";
    }
}
