/*
 * Holds a single alarm_enable value as a string, exposed through plain accessors.
 */
package com.jaltevel.zhome.model;

public class AlarmEnableVO {
    private String alarm_enable;

    public String getAlarm_enable() {
        return alarm_enable;
    }

    public void setAlarm_enable(String alarm_enable) {
        this.alarm_enable = alarm_enable;
    }
}
