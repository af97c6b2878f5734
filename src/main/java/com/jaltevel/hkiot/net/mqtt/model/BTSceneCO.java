/*
 * Gson model for a new BT scene: a name, the icon index as text and the BTAction list.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.util.List;

/**
 * New BT scene sent to the gateway (MqttProtocol.addBTScene); the gateway assigns the sid.
 */
public class BTSceneCO {

    private String name;

    private String icon; // index into the scene icon list, as decimal text

    private List<BTAction> actions;

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stored as given; the JSON keeps the list's order.
     */
    public void setActions(List<BTAction> actions) {
        this.actions = actions;
    }
}
