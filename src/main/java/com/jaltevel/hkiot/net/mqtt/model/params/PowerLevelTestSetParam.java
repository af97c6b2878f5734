/*
 * Immutable Gson params for starting a power level test; every field is written under its own name
 * and nothing is range checked.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "ZW.Control" params that start a power level test: frame_cnt frames sent to node_id at level.
 * The gateway confirms with ZW.CommandSent.UpdateSync (level, frame_cnt, test).
 */
public class PowerLevelTestSetParam {

    private String address;

    private int node_id; // test node

    private int level;

    private int timeout;

    private int frame_cnt;

    public PowerLevelTestSetParam(String address, int node_id, int level, int timeout, int frame_cnt) {
        this.address = address;
        this.node_id = node_id;
        this.level = level;
        this.timeout = timeout;
        this.frame_cnt = frame_cnt;
    }
}
