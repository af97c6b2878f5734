/*
 * Serializable description of what triggers a rule, either a device or a timer, selected by eType.
 * For timer triggers it holds a start and end time string; otherwise it holds a gateway DeviceVO
 * and a list of BTEvent entries. Both shapes live in the same object, so fields of the unused type
 * simply stay at their defaults.
 */
package com.jaltevel.zhome.model;

import com.jaltevel.hkiot.net.mqtt.model.BTEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionBO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * eType values: ETYPE_DEVICE is 0 and ETYPE_TIMER is 1, matching the note on eType.
     */
    public static final int ETYPE_DEVICE = 0;
    public static final int ETYPE_TIMER = 1;

    /**
     * Defaults to device triggering, so an object that never calls seteType is treated as
     * ETYPE_DEVICE.
     */
    private int eType = ETYPE_DEVICE; //区分触发类型,1定时0设备
    /**
     * Start and end are kept as unparsed strings, and nothing here checks that start comes before
     * end.
     */
    private String startTime; //定时触发的开始时间
    private String endTime; //定时触发的结束时间
    private DeviceVO gateway; //网关信息
    /**
     * Starts as an empty list, so getEvents is non-null on a fresh object, although setEvents can
     * replace it with null; the getter hands back the live list.
     */
    private List<BTEvent> events = new ArrayList<BTEvent>();

    public int geteType() {
        return eType;
    }

    public void seteType(int eType) {
        this.eType = eType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public DeviceVO getGateway() {
        return gateway;
    }

    public void setGateway(DeviceVO gateway) {
        this.gateway = gateway;
    }

    public List<BTEvent> getEvents() {
        return events;
    }

    public void setEvents(List<BTEvent> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        // Prints the gateway and events through their own toString methods.
        return "ConditionBO{" +
                "eType=" + eType +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", gateway=" + gateway +
                ", events=" + events +
                '}';
    }
}
