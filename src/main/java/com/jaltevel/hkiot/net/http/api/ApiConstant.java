/*
 * Holds the string constants that the request classes in this package send to the server. The
 * endpoint paths are grouped by resource in the nested holders User, House, Room and Device.
 * Device-type codes sit at the top level, and linkage attribute codes sit in Link. The endpoint
 * holders are package-private, so only classes in com.jaltevel.hkiot.net.http.api can name them;
 * HKDeviceAPI, HKHouseAPI and HKRoomAPI each pass one of these paths as the first argument to
 * RestfulApi.post or post2. The type and link codes are public and kept as strings, not numbers.
 */
package com.jaltevel.hkiot.net.http.api;

/**
 * 服务器接口
 */
public class ApiConstant {

    /**
     * Each value has the form Controller/action with no leading slash, so it is relative to
     * whatever base RestfulApi joins it to. The holder is package-private, so code outside this
     * package cannot reach these paths.
     */
    static final class User {
        /**
         * Every User path keeps the controller prefix User/ followed by the server action name,
         * written in lower case with underscores.
         */
        static final String LOGIN = "User/login"; // 登录
        static final String LOGOUT = "User/logout"; // 注销
        static final String REGISTER = "User/register"; // 注册
        static final String BIND_THIRD_USER = "User/bind_third_user"; // 第三方绑定已注册用户
        static final String THIRD_USER_LOGIN = "User/third_user_login"; //第三方登录接口
        static final String SEND_VCODE = "User/send_vcode"; // 发送验证码
        static final String RESET_PWD = "User/reset_pwd"; // 重设密码
        static final String CHANGE_PWD = "User/change_pwd"; // 修改密码
        static final String GET_USER_INFO = "User/get_user_info"; // 获取用户信息
        static final String SET_USER_INFO = "User/set_user_info"; // 设置用户信息
        static final String UPDATE_FCM_TOKEN = "User/update_fcm_token"; // 更新设置FCM token
        static final String CHECK_UNBUNDLING_VCODE = "User/check_unbundling_vcode"; // 核对验证码
        /**
         * The constant is named BIND_ACCOUNT, but the action sent is set_bind; match on the
         * string, not the constant name, when tracing requests.
         */
        static final String BIND_ACCOUNT = "User/set_bind"; // 绑定账号
        static final String UPDATE_JPUSH_TOKEN = "User/update_jpush_token"; //更新设置JPUSH_TOKEN
    }

    /**
     * HKHouseAPI uses every path in this holder, one per method.
     */
    static final class House {
        static final String ADD_HOUSE = "House/add_house";
        static final String UPDATE_HOUSE = "House/update_house";
        static final String DELETE_HOUSE = "House/delete_house";
        static final String GET_HOUSE_LIST = "House/get_house_list";
        static final String GET_HOUSE_DEVICELIST = "House/get_house_devicelist";
        /**
         * The action text is get_house_room_list, with an underscore the constant name
         * GET_HOUSE_ROOMLIST lacks.
         */
        static final String GET_HOUSE_ROOMLIST = "House/get_house_room_list";
    }

    /**
     * HKRoomAPI uses these paths, one per method; MOVE_ROOM_DEVICE is the only one that takes both
     * a source and a destination location.
     */
    static final class Room {
        static final String ADD_ROOM = "Room/add_room";
        static final String UPDATE_ROOM = "Room/update_room";
        static final String DELETE_ROOM = "Room/delete_room";
        static final String GET_ROOM_LIST = "Room/get_room_list";
        static final String GET_ROOM_DEVICELIST = "Room/get_room_devicelist";
        static final String MOVE_ROOM_DEVICE = "Room/move_room_device";
    }

    /**
     * All paths here sit under the UserDevice controller, even though the holder is named Device.
     */
    static final class Device {
        static final String GET_DEVICELIST = "UserDevice/get_devicelist";
        static final String INIT_BIND = "UserDevice/init_bind";
        static final String GET_DEVICEINFO = "UserDevice/get_deviceinfo";
        static final String SET_DEVICEINFO = "UserDevice/set_deviceinfo";
        static final String CHECK_FIRMWARE = "UserDevice/check_firmware";
        static final String UPDATE_DEVICENAME = "UserDevice/update_devicename";
        static final String ADD_SHARED = "UserDevice/add_shared"; // 添加设备分享
        static final String DELETE_SHARED = "UserDevice/delete_shared"; // 删除设备分享
        static final String GET_SHAREDLIST = "UserDevice/get_sharedlist"; // 查询设备分享列表
        /**
         * HKDeviceAPI sends this path with a role field and no device fields, whereas
         * GET_SHAREDLIST is sent with device_id and device_type.
         */
        static final String GET_DEVICE_SHARE_LIST = "UserDevice/get_device_share_list"; //查询设备分享列表
        static final String DELETE_WIFIDEVICE = "UserDevice/delete_wifidevice"; // 删除wifi设备
        static final String GET_MESSAGELIST = "UserDevice/get_messagelist"; // 设备消息列表
        static final String GET_USER_SCENE = "UserDevice/get_user_scene"; // 用户全部场景
        static final String GET_DEVICE_SCENE = "UserDevice/get_device_scene"; // 网关场景
        static final String GET_DEVICE_SCENE_ALL = "UserDevice/get_device_scene_all"; // 网关全部场景
        static final String GET_ASSOCIATION = "UserDevice/get_association"; // 获取关联服务列表
        static final String GET_DEVICE_ASSOCIATION = "UserDevice/get_device_association"; // 设备关联
        static final String GET_USER_ASSOCIATION = "UserDevice/get_user_association"; // 用户关联
        static final String GET_USER_ASSOCIATION_EVENT = "UserDevice/get_user_association_event"; // 用户关联事件
        static final String UPDATE_MESSAGE_STATUS = "UserDevice/update_message_status"; // 更新消息状态
        static final String GET_ADDRESS_LIST = "UserDevice/get_address_list"; // 获取网关连接记录
        static final String GET_ADDRESS_SCENE = "UserDevice/get_address_scene"; // 获取网关地址场景
        static final String ALARM_ENABLE = "UserDevice/alarm_enable"; // 报警设备状态设置
        static final String RESTORE_FACTORY = "UserDevice/restore_factory"; //恢复出厂设置
    }

    /**
     * Device-type codes are strings. WIFI_DEVICE and ZWAVE_DEVICE use values well outside the
     * small numbers used by the codes below them.
     */
    public static final String WIFI_DEVICE = "88"; // WiFi 设备
    public static final String ZWAVE_DEVICE = "100"; // Z-Wave
    public static final String HK_GATEWAY = "0";  // 网关
    public static final String RGB = "1";   //RGB灯
    public static final String PLUG = "2";   //插座
    public static final String MULTI_SENSOR = "3";   //多感应器
    public static final String FOUR_SCENE = "4";   //四场景
    public static final String ONE_SCENE = "5";   //一场景
    public static final String CONTACT = "6"; // 门磁
    public static final String SWITCH = "7"; // 智能开关
    public static final String FLOOD = "9"; // 浸水
    public static final String LOCK = "10"; // 智能锁
    public static final String CURTAINS = "11"; // 窗帘
    public static final String ALARM = "12"; // 报警器
    /**
     * DOORBELL has the same value as RGB ("1"), and CAMERA the same as PLUG ("2"). A type string
     * alone therefore cannot separate these pairs; the calling code has to know which family the
     * value came from.
     */
    public static final String DOORBELL = "1"; // 门铃
    public static final String CAMERA = "2"; // 摄像头
    public static final String SINGLE = "13"; // 单键开关
    public static final String FOUR_KEY_SWITCH = "14"; // 四键开关
    public static final String FOUR_KEY_MULTI_SWITCH = "15"; // 四键多功能开关
    /**
     * UNKNOWN has the same value "0" as HK_GATEWAY, so an equality test against either constant
     * also matches the other.
     */
    public static final String UNKNOWN = "0"; // 未知设备

    /**
     * Link is a non-static inner class, but its members are compile-time constant strings. They
     * are therefore read as ApiConstant.Link.NAME without creating any instance.
     */
    public class Link{
        // 时间联动
        public static final String TIME = "99.99"; // 判断是否是时间联动

        // 多传感器
        public static final String MultiSensor_TempF = "31.01.01"; // 多传感器温度(F)单位
        /**
         * The Celsius and Fahrenheit temperature codes differ only in their last part, 00 versus
         * 01.
         */
        public static final String MultiSensor_TempC = "31.01.00"; // 多传感器温度(C)单位
        /**
         * Holds exactly the same string as MultiSensor_TempC, so a match on one is a match on the
         * other.
         */
        public static final String MultiSensor_Temp = "31.01.00"; // 多传感器温度
        public static final String MultiSensor_Light = "31.03.01"; // 多传感器光照
        public static final String MultiSensor_Hum = "31.05.00"; // 多传感器湿度

        /**
         * Unlike the other Link codes, this one has no dot-separated parts; it is a single number.
         */
        public static final String SmartSwitchAttr_switch = "25"; // 智能开关

        // 门磁
        public static final String Magnetometer_AccessControl = "71.6"; // 门磁

        // 浸水传感器
        public static final String FloodSensor_FloodDetection = "71.5"; // 浸水传感器

        // 多传感器安防模块
        public static final String MultiSensor_HomeSecurity = "71.7";

    }
}
