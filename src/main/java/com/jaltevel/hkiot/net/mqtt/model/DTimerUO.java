/*
 * Serializable timer record that pairs an existing dtimerid with values for node, timstr, the week
 * bitmask, cmdhex and enable. It can be filled in one step with the six-argument constructor, or
 * field by field with the no-argument constructor and the setters.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;

public class DTimerUO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int node; // node id

	private String timstr;

	private int week; // bits 0-6: 周日->周六, bit 7: today (see WeekEnum)

	private String cmdhex;

	private String dtimerid;

	private int enable;

	/**
	 * Leaves the strings null and the ints zero until the setters run.
	 */
	public DTimerUO() {
	}

	/**
	 * Arguments follow field order node, timstr, week, cmdhex, dtimerid, enable; nothing is
	 * checked, so null strings are kept as they are.
	 */
	public DTimerUO(int node, String timstr, int week, String cmdhex, String dtimerid, int enable) {
		this.node = node;
		this.timstr = timstr;
		this.week = week;
		this.cmdhex = cmdhex;
		this.dtimerid = dtimerid;
		this.enable = enable;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getTimstr() {
		return timstr;
	}

	public void setTimstr(String timstr) {
		this.timstr = timstr;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getCmdhex() {
		return cmdhex;
	}

	public void setCmdhex(String cmdhex) {
		this.cmdhex = cmdhex;
	}

	public String getDtimerid() {
		return dtimerid;
	}

	public void setDtimerid(String dtimerid) {
		this.dtimerid = dtimerid;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	@Override
	public String toString() {
		return "DTimerUO{" +
		"node=" + node +
		", timstr='" + timstr + '\'' +
		", week=" + week +
		", cmdhex='" + cmdhex + '\'' +
		", dtimerid='" + dtimerid + '\'' +
		", enable=" + enable +
		'}';
	}
}
