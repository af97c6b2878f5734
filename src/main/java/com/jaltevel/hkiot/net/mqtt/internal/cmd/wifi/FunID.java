/*
 * Lists ten FUNID_ int constants, declared out of numeric order; all ten values are distinct, so
 * any one of them identifies its constant without further context.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.wifi;

public class FunID {

    public final static int FUNID_IPC_MANAGE = 0x01;
    public final static int FUNID_STATUS_MANAGE = 0x02;
    public final static int FUNID_SYSTEM_MANAGE = 0x11;
    public final static int FUNID_ROOM_MANAGE = 0x31;
    public final static int FUNID_DEVICE_INFO = 0x21;
    public final static int FUNID_ZWAVE_CONTROL = 0x61;
    public final static int FUNID_SCENE_MANAGE = 0x41;
    public final static int FUNID_OTA_MANAGE = 0x81;
    public final static int FUNID_TIMER_MANAGE = 0x71;
    public final static int FUNID_ASSOCIATION_MANAGE = 0x51;

}
