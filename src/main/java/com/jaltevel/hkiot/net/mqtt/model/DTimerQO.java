/*
 * Single-field Gson model whose field name node is the JSON key; it stays 0 unless set.
 */
package com.jaltevel.hkiot.net.mqtt.model;

/**
 * Timer query: asks the gateway for the timers of one node (MqttProtocol.getDTimer).
 */
public class DTimerQO {

    private int node; // node id

    public void setNode(int node) {
        this.node = node;
    }
}
