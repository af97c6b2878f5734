/*
 * Serializable event rule tied to an action id aid: it names a node, chntype and address, and a
 * valuestr that is compared using checkflag. etype tells device events (0) from timer events (1),
 * and week holds a day bitmask in the WeekEnum layout. The time fields are strings here, unlike
 * the int timestamps in DTimerVO.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;

public class BTEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Allowed values for etype; the field starts as ETYPE_DEVICE because it is initialised to 0.
	 */
	public static final int ETYPE_DEVICE = 0;

	public static final int ETYPE_TIMER = 1;
	
	/**
	 * Operator strings for checkflag; the field starts as the literal "=", which equals
	 * CHECK_FLAG_EQUAL.
	 */
	public static final String CHECK_FLAG_EQUAL = "=";

	public static final String CHECK_FLAG_LESS = "<";

	public static final String CHECK_FLAG_MORE = ">";

	private String eid;

	private String aid;

	private int node;

	private int chntype;

	private String address;

	private String valuestr;

	/**
	 * Defaults to equality, so an event built without setCheckflag still has an operator rather
	 * than null.
	 */
	private String checkflag = "=";

	private String createtime;

	private String updatetime;

	private int etype = 0; // 0: device event, 1: timer event

	/**
	 * Example: week = 0x22 = 34 sets bits 1 and 5, Monday and Friday; 0x80 sets only the today
	 * bit.
	 */
	private int week; // bits 0-6: 周日->周六, bit 7: today (see WeekEnum)

	private String dtimer;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public int getChntype() {
		return chntype;
	}

	public void setChntype(int chntype) {
		this.chntype = chntype;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getValuestr() {
		return valuestr;
	}

	public void setValuestr(String valuestr) {
		this.valuestr = valuestr;
	}

	public String getCheckflag() {
		return checkflag;
	}

	public void setCheckflag(String checkflag) {
		this.checkflag = checkflag;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getEtype() {
		return etype;
	}

	public void setEtype(int etype) {
		this.etype = etype;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getDtimer() {
		return dtimer;
	}

	public void setDtimer(String dtimer) {
		this.dtimer = dtimer;
	}

	@Override
	public String toString() {
		return "BTEvent{" +
		"eid='" + eid + '\'' +
		", aid='" + aid + '\'' +
		", node=" + node +
		", chntype=" + chntype +
		", address='" + address + '\'' +
		", valuestr='" + valuestr + '\'' +
		", checkflag='" + checkflag + '\'' +
		", createtime='" + createtime + '\'' +
		", updatetime='" + updatetime + '\'' +
		", etype=" + etype +
		", week=" + week +
		", dtimer='" + dtimer + '\'' +
		'}';
	}
}
