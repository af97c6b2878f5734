/*
 * Serializable holder for extra association data: an alarm_type string, a list of integer event
 * codes and an int unitmask. It is filled through setters or a deserializer. The getter returns
 * the stored list itself, so changes made through it show up here.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;
import java.util.List;

public class BTAssociationInfoExtra implements Serializable {
    private static final long serialVersionUID = 1L;
    private String alarm_type; //关联设备报警类型
    /**
     * Stays null until setEvents runs or a deserializer fills it; the getter returns this same
     * list, not a copy.
     */
    private List<Integer> events; //关联设备对应事件编码
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int unitmask;
    public String getAlarm_type() {
        return alarm_type;
    }
    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }
    public List<Integer> getEvents() {
        return events;
    }
    public void setEvents(List<Integer> events) {
        this.events = events;
    }
    public int getUnitmask() {
        return unitmask;
    }
    public void setUnitmask(int unitmask) {
        this.unitmask = unitmask;
    }
    @Override
    public String toString() {
        return "BTAssociationInfoExtra{" +
                "alarm_type='" + alarm_type + '\'' +
                ", events=" + events +
                ", unitmask=" + unitmask +
                '}';
    }

}
