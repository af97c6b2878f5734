/*
 * Immutable Gson params: the same fields as PowerLevelGetParam plus test, which makes the read
 * return the test result.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that read the result of a power level test. The answer (ZW.GetReport)
 * carries node_id, succeed_frame_cnt and status.
 */
public class PowerLevelTestGetParam {

    private String address;

    private int node_id;

    private String control; // the controller (gateway sn)

    private int test; // 1: the test result rather than the power level

    public PowerLevelTestGetParam(String address, int node_id, String control, int test) {
        this.address = address;
        this.node_id = node_id;
        this.control = control;
        this.test = test;
    }
}
