/*
 * Serializable input for creating a device timer: the node, a time string timstr, a week bitmask
 * in the WeekEnum layout, the command as hex text in cmdhex, and an enable flag. It has no timer
 * id, whereas DTimerUO has the same fields plus dtimerid.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;

public class DTimerCO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int node; // node id

	private String timstr;

	/**
	 * Example: week = 0x41 = 65 sets bits 0 and 6, Sunday and Saturday.
	 */
	private int week; // bits 0-6: 周日->周六, bit 7: today (see WeekEnum)

	private String cmdhex;

	private int enable;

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

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	@Override
	public String toString() {
		return "DTimerCO{" +
		"node=" + node +
		", timstr='" + timstr + '\'' +
		", week=" + week +
		", cmdhex='" + cmdhex + '\'' +
		", enable=" + enable +
		'}';
	}
}
