/*
 * Gson model of a Wi-Fi gateway scene with name, icon and Action list; sid is set only when an
 * existing scene is changed.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.util.List;

/**
 * Scene sent to the Wi-Fi gateway (MqttProtocol.saveScene / modifyScene); modifyScene also sets
 * the sid of the scene to change.
 */
public class SceneCO {

    private String sid;

    private String name;

    private String icon;

    /**
     * Stored as given; the JSON keeps the list's order.
     */
    private List<Action> actions;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }
}
