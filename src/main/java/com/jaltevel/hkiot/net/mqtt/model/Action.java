/*
 * Mutable holder for one action sent to a node: an identifier said, the numeric node, a payload
 * held as hex text, and an attribute name with a string value. Fields start as null or zero until
 * set, and toString prints all five, quoting the string ones.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class Action {

	private String said;

	private int node; // node id

	private String datahex; // hex format

	private String attrname;

	private String strvalue;

	public String getSaid() {
		return said;
	}

	public void setSaid(String said) {
		this.said = said;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getDatahex() {
		return datahex;
	}

	public void setDatahex(String datahex) {
		this.datahex = datahex;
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

	@Override
	public String toString() {
		return "Action{" +
		"said='" + said + '\'' +
		", node=" + node +
		", datahex='" + datahex + '\'' +
		", attrname='" + attrname + '\'' +
		", strvalue='" + strvalue + '\'' +
		'}';
	}
}
