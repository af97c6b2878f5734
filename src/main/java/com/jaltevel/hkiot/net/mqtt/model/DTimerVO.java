/*
 * Serializable view of a stored device timer. It has the schedule fields shared with DTimerCO and
 * DTimerUO (timstr, week, node, enable, cmdhex) plus dtimerid, an attribute name and string value,
 * an exectime string and two int timestamps. toString prints all eleven fields and puts quotes
 * only around the String ones.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;

public class DTimerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dtimerid;

	private String timstr;

	/**
	 * Example: 0x7F = 127 sets bits 0 to 6, every day from Sunday to Saturday, with the today bit
	 * clear.
	 */
	private int week; // bits 0-6: 周日->周六, bit 7: today (see WeekEnum)

	private int node; // node id

	private int enable;

	private String cmdhex;

	/**
	 * attrname and strvalue form the same name/value pair that Action carries.
	 */
	private String attrname;

	private String strvalue;

	private String exectime;

	/**
	 * Timestamps are ints here but strings in BTEvent and Event, so moving them between those
	 * types needs a conversion.
	 */
	private int createtime;

	private int updatetime;

	public String getDtimerid() {
		return dtimerid;
	}

	public void setDtimerid(String dtimerid) {
		this.dtimerid = dtimerid;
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

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getCmdhex() {
		return cmdhex;
	}

	public void setCmdhex(String cmdhex) {
		this.cmdhex = cmdhex;
	}

	public String getAttrname() {
		return attrname;
	}

	public void setAttrname(String attrname) {
		this.attrname = attrname;
	}

	public String getStrvalue() {
		return strvalue;
	}

	public void setStrvalue(String strvalue) {
		this.strvalue = strvalue;
	}

	public String getExectime() {
		return exectime;
	}

	public void setExectime(String exectime) {
		this.exectime = exectime;
	}

	public int getCreatetime() {
		return createtime;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public int getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(int updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		return "DTimerVO{" +
		"dtimerid='" + dtimerid + '\'' +
		", timstr='" + timstr + '\'' +
		", week=" + week +
		", node=" + node +
		", enable=" + enable +
		", cmdhex='" + cmdhex + '\'' +
		", attrname='" + attrname + '\'' +
		", strvalue='" + strvalue + '\'' +
		", exectime='" + exectime + '\'' +
		", createtime=" + createtime +
		", updatetime=" + updatetime +
		'}';
	}
}
