/*
 * Serializable firmware report for one node_id: an action string, an upgradable flag, vid,
 * zw_fw_id, hw_ver, a count other_fw_cnt and a list of ids in fw_id. It only carries data, through
 * the accessors and toString.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;
import java.util.List;

public class FirmwareVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;

	private int node_id;

	private int upgradable;

	private int vid;

	private int zw_fw_id;

	private int hw_ver;

	/**
	 * Stored on its own; nothing here keeps it equal to the size of fw_id.
	 */
	private int other_fw_cnt;

	/**
	 * setFw_id stores the given list and getFw_id returns that same object, so callers share one
	 * mutable list; it is null until set.
	 */
	private List<Integer> fw_id;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getNode_id() {
		return node_id;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public int getUpgradable() {
		return upgradable;
	}

	public void setUpgradable(int upgradable) {
		this.upgradable = upgradable;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getZw_fw_id() {
		return zw_fw_id;
	}

	public void setZw_fw_id(int zw_fw_id) {
		this.zw_fw_id = zw_fw_id;
	}

	public int getHw_ver() {
		return hw_ver;
	}

	public void setHw_ver(int hw_ver) {
		this.hw_ver = hw_ver;
	}

	public int getOther_fw_cnt() {
		return other_fw_cnt;
	}

	public void setOther_fw_cnt(int other_fw_cnt) {
		this.other_fw_cnt = other_fw_cnt;
	}

	public List<Integer> getFw_id() {
		return fw_id;
	}

	public void setFw_id(List<Integer> fw_id) {
		this.fw_id = fw_id;
	}

	@Override
	public String toString() {
		// fw_id appears through List.toString, e.g. [3, 7], or as null when unset.
		return "FirmwareVO{" +
		"action='" + action + '\'' +
		", node_id=" + node_id +
		", upgradable=" + upgradable +
		", vid=" + vid +
		", zw_fw_id=" + zw_fw_id +
		", hw_ver=" + hw_ver +
		", other_fw_cnt=" + other_fw_cnt +
		", fw_id=" + fw_id +
		'}';
	}
}
