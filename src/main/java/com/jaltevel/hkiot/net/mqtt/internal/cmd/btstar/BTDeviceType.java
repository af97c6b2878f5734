/*
 * Defines int device-type codes as public static final fields, with no methods or state. Every
 * code fits in 16 bits, and its high byte usually matches the group in the comment above it, e.g.
 * 0x08 for the thermostat entries and 0x40 for the door-lock and secure entries. The alarm-sensor
 * codes 0xA101 to 0xA10B are spread over the end of the class rather than kept in one block. As
 * compile-time constants the values are copied into the classes that read them, so any edit needs
 * those readers recompiled as well.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTDeviceType {

  // 未知设备
  public static final int SPECIFIC_TYPE_UNKNOW = 0x0000;

  // 通用遥控从机
  public static final int SPECIFIC_TYPE_PORTABLE_REMOTE_CONTROLLER = 0x0101;
  public static final int SPECIFIC_TYPE_PORTABLE_SCENE_CONTROLLER = 0x0102;
  public static final int SPECIFIC_TYPE_PORTABLE_INSTALLER_TOOL = 0x0103;
  public static final int SPECIFIC_TYPE_REMOTE_CONTROL_AV = 0x0104;
  public static final int SPECIFIC_TYPE_REMOTE_CONTROL_SIMPLE = 0x0106;

  // 通用无线中继器
  public static final int SPECIFIC_TYPE_SATELLITE_RECEIVER = 0x0304;
  /**
   * The 0x03 group continues with SPECIFIC_TYPE_DOORBELL at 0x0312, declared further down.
   */
  public static final int SPECIFIC_TYPE_SATELLITE_RECEIVER_V2 = 0x0311;

  // 通用无线观察器
  public static final int SPECIFIC_TYPE_ROUTING_SENSOR_BINARY = 0x2001;
  public static final int SPECIFIC_TYPE_ROUTING_SENSOR_MULTILEVEL = 0x2101;
  /**
   * High byte 0x31, shared with SPECIFIC_TYPE_ADV_ENERGY_CONTROL and
   * SPECIFIC_TYPE_WHOLE_HOME_METER_SIMPLE, not 0x20 or 0x21 like its neighbours.
   */
  public static final int SPECIFIC_TYPE_SIMPLE_METER = 0x3101;

  // 无线中枢控制器
  public static final int SPECIFIC_TYPE_PC_CONTROLLER = 0x0201;
  public static final int SPECIFIC_TYPE_SCENE_CONTROLLER = 0x0202;
  public static final int SPECIFIC_TYPE_STATIC_INSTALLER_TOOL = 0x0203;
  public static final int SPECIFIC_TYPE_SET_TOP_BOX = 0x0204;
  public static final int SPECIFIC_TYPE_SUB_SYSTEM_CONTROLLER = 0x0205;
  public static final int SPECIFIC_TYPE_TV = 0x0206;
  public static final int SPECIFIC_TYPE_GATEWAY = 0x0207;

  // 无线家电控制器
  public static final int SPECIFIC_TYPE_SIMPLE_DISPLAY = 0x0401;

  // 恒温器
  public static final int SPECIFIC_TYPE_THERMOSTAT_HEATING = 0x0801;
  public static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL = 0x0802;
  public static final int SPECIFIC_TYPE_SETBACK_SCHEDULE_THERMOSTAT = 0x0803;
  public static final int SPECIFIC_TYPE_SETPOINT_THERMOSTAT = 0x0804;
  /**
   * Declared before 0x0805, so the thermostat group is not in numeric order; every code from
   * 0x0801 to 0x0806 is used.
   */
  public static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL_V2 = 0x0806;
  public static final int SPECIFIC_TYPE_SETBACK_THERMOSTAT = 0x0805;

  //////////////////////////IoT //////////////////////////////////////////////////
  // 一般IoT 设备
  public static final int SPECIFIC_TYPE_SIMPLE_WINDOW_COVERING = 0x0901;
  public static final int SPECIFIC_TYPE_NOTIFICATION_SENSOR = 0x0701;
  public static final int SPECIFIC_TYPE_GENERAL_APPLIANCE = 0x0601;
  public static final int SPECIFIC_TYPE_KITCHEN_APPLIANCE = 0x0602;
  public static final int SPECIFIC_TYPE_LAUNDRY_APPLIANCE = 0x0603;

  // 开关式设备
  public static final int SPECIFIC_TYPE_POWER_SWITCH_BINARY = 0x1001;
  public static final int SPECIFIC_TYPE_COLOR_TUNABLE_BINARY = 0x1002;

  /**
   * Binary-switch codes run 0x1001 to 0x1007 with high byte 0x10.
   */
  public static final int SPECIFIC_TYPE_SCENE_SWITCH_BINARY = 0x1003;
  public static final int SPECIFIC_TYPE_POWER_STRIP = 0x1004;
  public static final int SPECIFIC_TYPE_SIREN = 0x1005;
  public static final int SPECIFIC_TYPE_VALVE_OPEN_CLOSE = 0x1006;
  public static final int SPECIFIC_TYPE_IRRIGATION_CONTROLLER = 0x1007;

  // 多级开关设备
  public static final int SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL = 0x1101;
  public static final int SPECIFIC_TYPE_COLOR_TUNABLE_MULTILEVEL = 0x1102;
  public static final int SPECIFIC_TYPE_MOTOR_MULTIPOSITION = 0x1103;
  public static final int SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL = 0x1104;
  public static final int SPECIFIC_TYPE_CLASS_A_MOTOR_CONTROL = 0x1105;
  public static final int SPECIFIC_TYPE_CLASS_B_MOTOR_CONTROL = 0x1106;
  public static final int SPECIFIC_TYPE_CLASS_C_MOTOR_CONTROL = 0x1107;

  // 遥控开关设备
  public static final int SPECIFIC_TYPE_SWITCH_REMOTE_BINARY = 0x1201;
  public static final int SPECIFIC_TYPE_SWITCH_REMOTE_MULTILEVEL = 0x1202;
  public static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_BINARY = 0x1203;
  public static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_MULTILEVEL = 0x1204;

  public static final int SPECIFIC_TYPE_SWITCH_TOGGLE_BINARY = 0x1301;
  public static final int SPECIFIC_TYPE_SWITCH_TOGGLE_MULTILEVEL = 0x1302;

  // 门锁
  public static final int SPECIFIC_TYPE_DOOR_LOCK = 0x4001;
  /**
   * Door-lock and secure-device codes together fill every value from 0x4001 to 0x400B under high
   * byte 0x40.
   */
  public static final int SPECIFIC_TYPE_ADVANCED_DOOR_LOCK = 0x4002;

  // 安全设备
  public static final int SPECIFIC_TYPE_SECURE_EXTENDER = 0x0501;
  public static final int SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK = 0x4003;
  public static final int SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK_DEADBOLT = 0x4004;
  public static final int SPECIFIC_TYPE_SECURE_DOOR = 0x4005;
  public static final int SPECIFIC_TYPE_SECURE_GATE = 0x4006;
  public static final int SPECIFIC_TYPE_SECURE_BARRIER_ADDON = 0x4007;
  public static final int SPECIFIC_TYPE_SECURE_BARRIER_OPEN_ONLY = 0x4008;
  public static final int SPECIFIC_TYPE_SECURE_BARRIER_CLOSE_ONLY = 0x4009;
  public static final int SPECIFIC_TYPE_SECURE_LOCKBOX = 0x400A;
  public static final int SPECIFIC_TYPE_SECURE_KEYPAD = 0x400B;

  // 门铃
  public static final int SPECIFIC_TYPE_DOORBELL = 0x0312;

  // 脉冲计程仪
  public static final int SPECIFIC_TYPE_ADV_ENERGY_CONTROL = 0x3102;
  public static final int SPECIFIC_TYPE_WHOLE_HOME_METER_SIMPLE = 0x3103;

  //自动窗帘
  public static final int SPECIFIC_TYPE_BASIC_WALL_CONTROLLER = 0x1801;

  // 烟雾传感器
  public static final int SPECIFIC_TYPE_ZONED_SECURITY_PANEL = 0x1701;
  public static final int SPECIFIC_TYPE_BASIC_ROUTING_ALARM_SENSOR	 = 0xA101;	                    //路由报警传感器
  /**
   * Alarm-sensor codes use high byte 0xA1, above 0x7FFF, so narrowing one to short gives a
   * negative number: (short) 0xA101 is 41217 - 65536 = -24319.
   */
  public static final int SPECIFIC_TYPE_ROUTING_ALARM_SENSOR = 0xA102;
  public static final int SPECIFIC_TYPE_ZENSOR_NET_ALARM_SENSOR = 0xA104;
  /**
   * Ends the first four alarm-sensor codes; the remaining ones below complete the eleven values
   * 0xA101 to 0xA10B, each used once, in no numeric order.
   */
  public static final int SPECIFIC_TYPE_ALARM_SENSOR = 0xA10B	;

  /**
   * Shares high byte 0x21 with SPECIFIC_TYPE_ROUTING_SENSOR_MULTILEVEL (0x2101).
   */
  public static final int SPECIFIC_TYPE_CHIMNEY_FAN = 0x2102;


  /**
   * Continues the 0x11 multilevel-switch range after SPECIFIC_TYPE_CLASS_C_MOTOR_CONTROL (0x1107).
   */
  public static final int SPECIFIC_TYPE_FAN_SWITCH = 0x1108;

  public static final int SPECIFIC_TYPE_ENERGY_PRODUCTION = 0x5001;
  public static final int SPECIFIC_TYPE_RESIDENTIAL_HRV = 0x1601;

  public static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_ALARM_SENSOR = 0xA103;	//基本ZenSorNet报警传感器

  public static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_SMOKE_SENSOR = 0xA108;	//基本ZenSorNet烟雾传感器
  public static final int SPECIFIC_TYPE_BASIC_ROUTING_SMOKE_SENSOR = 0xA106;	//基本路由烟雾传感器
  public static final int SPECIFIC_TYPE_ROUTING_SMOKE_SENSOR = 0xA107;	//路由烟雾传感器

  public static final int SPECIFIC_TYPE_ZENSOR_NET_SMOKE_SENSOR = 0xA109;	//ZenSorNet烟雾传感器
  public static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_SMOKE_SENSOR = 0xA10A;	//高级ZenSorNet烟雾传感器

  public static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_ALARM_SENSOR = 0xA105;	//高级ZenSorNet报警传感器

  /**
   * The two ZIP codes are the only ones with high byte 0x15.
   */
  public static final int SPECIFIC_TYPE_ZIP_TUN_NODE = 0x1501;	//ZIP 隧道节点
  public static final int SPECIFIC_TYPE_ZIP_ADV_NODE = 0x1502;	//ZIP 高级节点

}
