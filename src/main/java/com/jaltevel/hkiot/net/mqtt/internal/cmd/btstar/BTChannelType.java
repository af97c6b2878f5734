/*
 * Defines int channel-type codes as public static final fields, with no methods and no instance
 * state. Each value is a compile-time constant, so Java copies it into every class that reads it,
 * and changing a value means recompiling those classes too. Related codes share bytes: the 0x0B30,
 * 0x0B31 and 0x0171 blocks each vary mainly in bits 8 to 15, and several switch codes keep 0x25 or
 * 0x26 in bits 16 to 23 while the top byte varies. Every value is non-negative, so extracting a
 * byte with >> or >>> gives the same result.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTChannelType {
    //1.1 基本标准通道类型定义(32bit)
    public static final int CHN_BASIC_INFO = 0x00000000; //基本
    /**
     * Short codes written as 0xNN0000, like this one, leave the top byte zero; longer codes such
     * as CHN_DOOR_LOCK (0x07620000) set a nonzero top byte as well.
     */
    public static final int CHN_BASIC_DEVICE = 0x200000; //基本设备
    public static final int CHN_CENTRAL_SCENE = 0x5B0000; //中央场控通道（开关和继电器）
    public static final int CHN_DOOR_LOCK = 0x07620000; //门锁
    public static final int CHN_DOOR_LOCK_LOGGING = 0x4C0000; //门锁日记通道类型（门锁）
    /**
     * Holds the same value as CHN_BATTERY, 0x800000, so an equality test against either name
     * matches both.
     */
    public static final int CHN_REPEATER = 0x800000; // 重复器通道 （遥控插座）
    public static final int CHN_LSWITCH = 0x260000; // 照明开关（普通开关）
    public static final int CHN_SWITCH_COLOR = 0x330000; // 调色开关
    public static final int CHN_CONFIGURATION = 0x700000; // 设置（不变）
    public static final int CHN_WAKEUP = 0x840000; // 唤醒瞌睡通道类型（不变）
    public static final int CHN_ASSOCIATION_GROUP_INFO = 0x590000; // 组信息（不变）
    /**
     * Metering codes share the prefix 0x0832: bits 8 to 15 are 0x01 for the ELEC names, 0x02 for
     * GAS and 0x03 for WATER, and the low byte counts up from 0x00 within each, e.g. 0x08320303 is
     * entry 0x03 of the WATER run.
     */
    public static final int CHN_METER_ELEC_kWh = 0X08320100; //计量通道 子通道定义 电表kWh通道类型
    public static final int CHN_METER_ELEC_kVAh = 0X08320101;
    public static final int CHN_METER_ELEC_W = 0X08320102;
    public static final int CHN_METER_ELEC_PulseCount = 0X08320103; // 计量仪脉冲数通道类型
    public static final int CHN_METER_ELEC_V = 0X08320104; // 计量仪电压通道类型
    public static final int CHN_METER_ELEC_A = 0X08320105; // 计量仪电流通道类型
    public static final int CHN_METER_ELEC_PowerFactor = 0X08320106; // 计量仪功率因数通道类型
    public static final int CHN_METER_GAS_CubicMeters = 0X08320200; // 气表m3通道类型
    public static final int CHN_METER_GAS_CubicFeet = 0X08320201; // 气表Feet通道类型
    public static final int CHN_METER_GAS_PulseCount = 0X08320202; // 气表脉冲数通道类型
    public static final int CHN_METER_WATER_CubicMeters = 0X08320300; //水表m通道类型
    public static final int CHN_METER_WATER_CubicFeet = 0X08320301; //水表feet通道类型
    public static final int CHN_METER_WATER_USGallons = 0X08320302; //水表USK通道类型
    public static final int CHN_METER_WATER_PulseCount = 0X08320303; //水表脉冲通道类型

    public static final int CHN_ASSOCIATION_GROUP = 0X850000; //函数组通道
    public static final int CHN_THERMOSTAT_MODE = 0X400000;
    /**
     * Setpoint codes keep 0x43 in bits 16 to 23 and vary bits 8 to 15; the fields use 0x01, 0x02
     * and 0x07 to 0x0F, none uses 0x03 to 0x06, and they are not declared in numeric order.
     */
    public static final int CHN_THERMOSTAT_SETPOINT_HEATING = 0X430100;
    public static final int CHN_THERMOSTAT_SETPOINT_COOLING = 0X430200;
    public static final int CHN_THERMOSTAT_SETPOINT_ENERGYSAVEHEATING = 0X430B00;
    public static final int CHN_THERMOSTAT_SETPOINT_FULLPOWER = 0X430F00;
    public static final int CHN_THERMOSTAT_SETPOINT_FURNACE = 0X430700;
    public static final int CHN_THERMOSTAT_SETPOINT_DRYAIR = 0X430800;
    public static final int CHN_THERMOSTAT_SETPOINT_MOISTAIR = 0X430900;
    public static final int CHN_THERMOSTAT_SETPOINT_AUTOCHANGEOVER = 0X430A00;
    public static final int CHN_THERMOSTAT_SETPOINT_ENERGYSAVECOLLING = 0X430C00;
    public static final int CHN_THERMOSTAT_SETPOINT_AWAYHEATING = 0X430D00;
    public static final int CHN_THERMOSTAT_SETPOINT_AWAYCOOLING = 0X430E00;
    public static final int CHN_THERMOSTAT_HEATING = 0X380000; //CHN_THERMOSTAT
    public static final int CHN_USER_CODE = 0X630000; //uer_code 用于 数字键盘，门锁
    public static final int CHN_POWER_LEVEL = 0X730000;
    public static final int CHN_INDICATOR = 0X870000;
    public static final int CHN_THERMOSTAT_FAN_MODE = 0X440000; // 恒温器风扇模式
    /**
     * Shares 0x26 in bits 16 to 23 with CHN_LSWITCH and with the window-covering and dimmer codes
     * at the end of the class; only the top byte, 0x10 here, tells them apart.
     */
    public static final int CHN_LSWITCH_FAN = 0X10260000;
    /**
     * The CHN_BSWITCH_* variants below keep this 0x25 in bits 16 to 23 and add a top byte from
     * 0x02 to 0x05.
     */
    public static final int CHN_BSWITCH = 0X250000;
    public static final int CHN_BSWITCH_ON_OFF = 0X02250000;
    public static final int CHN_BSWITCH_ON_OFF_SIREN = 0X04250000;
    public static final int CHN_BSWITCH_ON_OFF_VALVE = 0X05250000;
    public static final int CHN_BSWITCH_POWER_STRIP = 0X03250000;
    /**
     * Binary-sensor codes are 0x0B30 plus an index in bits 8 to 15 and a zero low byte; the
     * fourteen fields use every index from 0x00 to 0x0D once, though WATER (0x06), TILT (0x0B) and
     * AUX (0x09) are declared last.
     */
    public static final int CHN_BSENSOR_TYPE_UNKNOWN = 0X0B300000; // ..000
    public static final int CHN_BSENSOR_TYPE_GP = 0X0B300100;
    public static final int CHN_BSENSOR_TYPE_SMOKE = 0X0B300200;
    public static final int CHN_BSENSOR_TYPE_CO = 0X0B300300;
    public static final int CHN_BSENSOR_TYPE_CO2 = 0X0B300400;
    public static final int CHN_BSENSOR_TYPE_HEAT = 0X0B300500;
    public static final int CHN_BSENSOR_TYPE_FREEZE = 0X0B300700;
    public static final int CHN_BSENSOR_TYPE_TAMPER = 0X0B300800;
    public static final int CHN_BSENSOR_TYPE_DOOR_WINDOW = 0X0B300A00;
    public static final int CHN_BSENSOR_TYPE_MOTION = 0X0B300C00;
    public static final int CHN_BSENSOR_TYPE_GLASS_BRK = 0X0B300D00;
    public static final int CHN_BSENSOR_TYPE_WATER = 0X0B300600;
    public static final int CHN_BSENSOR_TYPE_TILT = 0X0B300B00;
    public static final int CHN_BSENSOR_TYPE_AUX = 0X0B300900;
    //sensor
    public static final int CHN_SENSOR_TYPE_UNKNOWN = 0X0B310000;
    /**
     * Multilevel-sensor codes follow the same layout under 0x0B31; the fields below use each index
     * from 0x01 to 0x3A exactly once, but out of order (SLR at 0x0A and UV at 0x1B sit near the
     * end), so search for a value before adding a new one.
     */
    public static final int CHN_SENSOR_TYPE_TEMP = 0X0B310100;
    public static final int CHN_SENSOR_TYPE_GP = 0X0B310200;
    public static final int CHN_SENSOR_TYPE_LUM = 0X0B310300;
    public static final int CHN_SENSOR_TYPE_POW = 0X0B310400;
    public static final int CHN_SENSOR_TYPE_HUMD = 0X0B310500;
    public static final int CHN_SENSOR_TYPE_VELO = 0X0B310600;
    public static final int CHN_SENSOR_TYPE_DIR = 0X0B310700;
    public static final int CHN_SENSOR_TYPE_ATM = 0X0B310800;
    public static final int CHN_SENSOR_TYPE_BARO = 0X0B310900;
    public static final int CHN_SENSOR_TYPE_DEW = 0X0B310B00;
    public static final int CHN_SENSOR_TYPE_RAIN = 0X0B310C00;
    public static final int CHN_SENSOR_TYPE_TIDE = 0X0B310D00;
    public static final int CHN_SENSOR_TYPE_WGT = 0X0B310E00;
    public static final int CHN_SENSOR_TYPE_VOLT = 0X0B310F00;
    public static final int CHN_SENSOR_TYPE_CUR = 0X0B311000;
    public static final int CHN_SENSOR_TYPE_CO2 = 0X0B311100;
    public static final int CHN_SENSOR_TYPE_AIR = 0X0B311200;
    public static final int CHN_SENSOR_TYPE_TANK = 0X0B311300;
    public static final int CHN_SENSOR_TYPE_DIST = 0X0B311400;
    public static final int CHN_SENSOR_TYPE_AGL = 0X0B311500;
    public static final int CHN_SENSOR_TYPE_ROT = 0X0B311600;
    public static final int CHN_SENSOR_TYPE_WTR_TEMP = 0X0B311700;
    public static final int CHN_SENSOR_TYPE_SOIL_TEMP = 0X0B311800;
    public static final int CHN_SENSOR_TYPE_ELEC_RES = 0X0B311C00;
    public static final int CHN_SENSOR_TYPE_ELEC_COND = 0X0B311D00;
    public static final int CHN_SENSOR_TYPE_FREQ = 0X0B312000;
    public static final int CHN_SENSOR_TYPE_LOUDNESS = 0X0B311E00;
    public static final int CHN_SENSOR_TYPE_F_CH2O = 0X0B312400;
    public static final int CHN_SENSOR_TYPE_TGT_TEMP = 0X0B312200;
    public static final int CHN_SENSOR_TYPE_TIME = 0X0B312100;
    public static final int CHN_SENSOR_TYPE_PM_2_5 = 0X0B312300;
    public static final int CHN_SENSOR_TYPE_MOIST = 0X0B311F00;
    public static final int CHN_SENSOR_TYPE_RAD_CONT = 0X0B312500;
    public static final int CHN_SENSOR_TYPE_METH_DENS = 0X0B312600;
    public static final int CHN_SENSOR_TYPE_VOC = 0X0B312700;
    public static final int CHN_SENSOR_TYPE_CO_LVL = 0X0B312800;
    public static final int CHN_SENSOR_TYPE_SLR = 0X0B310A00;
    public static final int CHN_SENSOR_TYPE_UV = 0X0B311B00;
    public static final int CHN_SENSOR_TYPE_SEIS_INT = 0X0B311900;
    public static final int CHN_SENSOR_TYPE_SEIS_MAG = 0X0B311A00;
    public static final int CHN_SENSOR_TYPE_MUSCLE_MS = 0X0B312E00;
    public static final int CHN_SENSOR_TYPE_FAT_MS = 0X0B312F00;
    public static final int CHN_SENSOR_TYPE_BONE_MS = 0X0B313000;
    public static final int CHN_SENSOR_TYPE_TBW = 0X0B313100;
    public static final int CHN_SENSOR_TYPE_BMR = 0X0B313200;
    public static final int CHN_SENSOR_TYPE_BMI = 0X0B313300;
    public static final int CHN_SENSOR_TYPE_ACCEL_X = 0X0B313400;
    public static final int CHN_SENSOR_TYPE_ACCEL_Y = 0X0B313500;
    public static final int CHN_SENSOR_TYPE_ACCEL_Z = 0X0B313600;
    public static final int CHN_SENSOR_TYPE_HEART_RT = 0X0B312C00;
    public static final int CHN_SENSOR_TYPE_BLOOD_PRS = 0X0B312D00;
    public static final int CHN_SENSOR_TYPE_SMOKE_DEN = 0X0B313700;
    public static final int CHN_SENSOR_TYPE_SOIL_HUMD = 0X0B312900;
    public static final int CHN_SENSOR_TYPE_SOIL_REAC = 0X0B312A00;
    public static final int CHN_SENSOR_TYPE_SOIL_SAL = 0X0B312B00;
    public static final int CHN_SENSOR_TYPE_WATER_FLW = 0X0B313800;
    public static final int CHN_SENSOR_TYPE_WATER_PRS = 0X0B313900;
    public static final int CHN_SENSOR_TYPE_RF_SGN = 0X0B313A00;
    //消息通报
    public static final int CHN_NOTIFICATION_SMOKE = 0X01710100;
    /**
     * Notification codes are 0x0171 plus an index in bits 8 to 15; indexes 0x01 to 0x14 each
     * appear once, with 0x0E (CHN_NOTIFICATION_SIREN) declared after 0x14.
     */
    public static final int CHN_NOTIFICATION_CO = 0X01710200;
    public static final int CHN_NOTIFICATION_CO2 = 0X01710300;
    public static final int CHN_NOTIFICATION_HEAT = 0X01710400;
    public static final int CHN_NOTIFICATION_WATER = 0X01710500;
    public static final int CHN_NOTIFICATION_LOCK = 0X01710600;
    /**
     * The burglar entries that follow reuse 0x01710700 and put 0x01 to 0x08 in the low byte,
     * making them the only notification codes with a nonzero low byte.
     */
    public static final int CHN_NOTIFICATION_BURGLAR = 0X01710700;
    public static final int CHN_NOTIFICATION_BURGLAR_Intrusion_Location = 0X01710701;
    public static final int CHN_NOTIFICATION_BURGLAR_Intrusion_NoLocation = 0X01710702;
    public static final int CHN_NOTIFICATION_BURGLAR_Tampering_CoverRemoved = 0X01710703;
    public static final int CHN_NOTIFICATION_BURGLAR_Tampering_InvalidCode = 0X01710704;
    public static final int CHN_NOTIFICATION_BURGLAR_GlassBreakage_Location = 0X01710705;
    public static final int CHN_NOTIFICATION_BURGLAR_GlassBreakage_NoLocation = 0X01710706;
    public static final int CHN_NOTIFICATION_BURGLAR_MotionDetect_Location = 0X01710707;
    public static final int CHN_NOTIFICATION_BURGLAR_MotionDetect_NoLocation = 0X01710708;
    public static final int CHN_NOTIFICATION_POWER = 0X01710800;
    public static final int CHN_NOTIFICATION_SYSTEM = 0X01710900;
    public static final int CHN_NOTIFICATION_EMERGENCY = 0X01710A00;
    public static final int CHN_NOTIFICATION_CLOCK = 0X01710B00;
    public static final int CHN_NOTIFICATION_APPLIANCE = 0X01710C00;
    public static final int CHN_NOTIFICATION_HEALTH = 0X01710D00;
    public static final int CHN_NOTIFICATION_WATER_VLV = 0X01710F00;
    public static final int CHN_NOTIFICATION_WEATHER = 0X01711000;
    public static final int CHN_NOTIFICATION_IRRIGATION = 0X01711100;
    public static final int CHN_NOTIFICATION_GAS = 0X01711200;
    public static final int CHN_NOTIFICATION_PEST_CONTROL = 0X01711300;
    public static final int CHN_NOTIFICATION_LIGHT_SENSOR = 0X01711400;
    public static final int CHN_NOTIFICATION_SIREN = 0X01710E00;
    /**
     * Uses the short 0xNN0000 layout like the association and configuration codes above, not the
     * 0x0171 notification layout it follows.
     */
    public static final int CHN_MULTICHANNEL_ASSOCIATION_GROUP = 0X8E0000;

    //控制器与网关
    public static final int CHN_UNRECOG_GATEWAY = 0x14000000;
    /**
     * Controller and gateway codes use only the top byte, running 0x14 to 0x19 in order, with the
     * lower 24 bits all zero.
     */
    public static final int CHN_CENTRAL_CTLR = 0x15000000;
    public static final int CHN_SET_TOP_BOX = 0x16000000;
    public static final int CHN_TV = 0x17000000;
    public static final int CHN_SUB_SYS_CTLR = 0x18000000;
    public static final int CHN_GATEWAY = 0x19000000;

    //警笛
    public static final int CHN_HKSIREN_MUSIC = 0X70700B00;
    /**
     * Siren codes share 0x7070 in the upper 16 bits and differ in bits 8 to 15; 0x70700C00 is the
     * largest value in the class and still below Integer.MAX_VALUE.
     */
    public static final int CHN_HKSIREN_VOLUME = 0X70700C00;

    //窗帘
    public static final int CHN_LSWITCH_WIN_COVERING_NO_POS = 0x0D260000;  //窗帘无位置值
    /**
     * Window-covering and dimmer codes keep 0x26 in bits 16 to 23 with top bytes 0x0C to 0x0F, one
     * per field.
     */
    public static final int CHN_LSWITCH_WIN_COVERING_EP = 0x0E260000;  //窗帘无位置值
    public static final int CHN_LSWITCH_WIN_COVERING_POS_EP = 0x0F260000; //窗帘带位置值
    public static final int CHN_LSWITCH_LIGHT_DIMMER = 0x0C260000;
    /**
     * Equal to CHN_REPEATER, so one switch statement cannot list both as case labels, since
     * duplicate case constants do not compile.
     */
    public static final int CHN_BATTERY = 0x800000; // 电池状态(基本设备)
}
