/*
 * Holds a fixed message name and a public, mutable icon field. The icon stays null unless the
 * sender assigns it.
 */
package com.jaltevel.zhome.utils;

/**
 * EventBus message: msg names the event, icon carries an optional extra value (an icon position,
 * a device name, a JSON string...).
 */
public class EventMsg {
    private String msg;
    public String icon;

    public EventMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
