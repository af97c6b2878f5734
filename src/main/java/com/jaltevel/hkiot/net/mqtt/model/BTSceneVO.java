/*
 * Gson and Serializable model of a listed BT scene; its setters let the app edit name, icon and
 * actions before the same object is sent back, and checked tracks selection in the picker.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;
import java.util.List;

/**
 * BT scene as listed by the server; also sent back whole by MqttProtocol.updateBTScene.
 */
public class BTSceneVO implements Serializable {

    /**
     * Changing it makes copies serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String sid;

    private String device_id; // gateway the scene belongs to

    private String name;

    private String icon; // index into the scene icon list, as decimal text

    private String ctime;

    /**
     * BTAction must be serializable too for this object to pass through Java serialization.
     */
    private List<BTAction> actions;

    /**
     * Selection state in the scene picker only; transient, so neither Gson nor the Intent carry it.
     */
    private transient boolean checked;

    public String getSid() {
        return sid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCtime() {
        return ctime;
    }

    public List<BTAction> getActions() {
        return actions;
    }

    public void setActions(List<BTAction> actions) {
        this.actions = actions;
    }

    /**
     * False after every Gson read or deserialization, since transient fields are skipped.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
