/*
 * Serializable holder for an action on a node, made of said, node_id, seq, chntype and a cmds
 * string. It has no logic: values go in and out through the accessors, and toString lists every
 * field.
 */
package com.jaltevel.hkiot.net.mqtt.model;

import java.io.Serializable;

public class BTAction implements Serializable {

	/**
	 * Fixed version id; Java serialization rejects a stream whose stored id differs from this
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String said;

	private int node_id; // node id

	private int seq;

	private int chntype;
	
	private String cmds;

	public String getSaid() {
		return said;
	}

	public void setSaid(String said) {
		this.said = said;
	}

	public int getNode_id() {
		return node_id;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getChntype() {
		return chntype;
	}

	public void setChntype(int chntype) {
		this.chntype = chntype;
	}

	public String getCmds() {
		return cmds;
	}

	public void setCmds(String cmds) {
		this.cmds = cmds;
	}

	@Override
	public String toString() {
		return "BTAction{" +
		"said='" + said + '\'' +
		", node_id=" + node_id +
		", seq=" + seq +
		", chntype=" + chntype +
		", cmds='" + cmds + '\'' +
		'}';
	}
}
