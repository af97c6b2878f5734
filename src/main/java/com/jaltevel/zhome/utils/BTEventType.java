/*
 * Integer event codes for lock and motion sensor events.
 */
package com.jaltevel.zhome.utils;

public class BTEventType {
    //门锁打开，关闭
    public static final int ZW_LOCK_OFF = 23;
    public static final int ZW_LOCK_ON = 22;
    //移动传感器事件类型
    public static final int ZW_MOTION_DETECTION = 255;
}
