/*
 * Plain, non-serializable event record tied to an aid. It names an attribute on a node, a valuestr
 * compared with checkflag, and create and update times as strings.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class Event {

	private String eid;

	private String aid;

	private int node;

	/**
	 * Names the attribute with a string, where BTEvent uses chntype and address instead.
	 */
	private String attrib;

	private String valuestr;

	/**
	 * Unlike in BTEvent, there is no default here: this stays null until set. BTEvent's
	 * CHECK_FLAG_* constants list the operator strings used for that field.
	 */
	private String checkflag;

	private String createtime;

	private String updatetime;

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

	public String getAttrib() {
		return attrib;
	}

	public void setAttrib(String attrib) {
		this.attrib = attrib;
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

	@Override
	public String toString() {
		return "Event{" +
		"eid='" + eid + '\'' +
		", aid='" + aid + '\'' +
		", node=" + node +
		", attrib='" + attrib + '\'' +
		", valuestr='" + valuestr + '\'' +
		", checkflag='" + checkflag + '\'' +
		", createtime='" + createtime + '\'' +
		", updatetime='" + updatetime + '\'' +
		'}';
	}
}
