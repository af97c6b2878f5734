/*
 * Lists eleven command class ids as int constants, and all eleven values are distinct.
 * MultiChannelSwitchClass.spliceCmd writes 0x25, the COMMAND_CLASS_SWITCH_BINARY value, as a
 * literal, so changing a value here does not change that output.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave;

public class ZFunID {

    public final static int COMMAND_CLASS_DOOR_LOCK = 0x62;
    public final static int COMMAND_CLASS_METER = 0x32;
    public final static int COMMAND_CLASS_BASIC = 0x20;
    public final static int COMMAND_CLASS_BATTERY = 0x80;
    public final static int COMMAND_CLASS_SWITCH_BINARY = 0x25;
    public final static int COMMAND_CLASS_SWITCH_MULTILEVEL = 0x26;
    public final static int COMMAND_CLASS_SWITCH_COLOR = 0x33;
    public final static int COMMAND_CLASS_SENSOR_MULTILEVEL = 0x31;
    public final static int COMMAND_CLASS_CONFIGURATION = 0x70;
    public final static int COMMAND_CLASS_NOTIFICATION = 0x71;
    public final static int COMMAND_CLASS_CENTRAL_SCENE = 0x5B;

}
