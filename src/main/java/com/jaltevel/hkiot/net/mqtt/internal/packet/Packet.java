/*
 * Common fields for outgoing and incoming protocol packets, exposed through getters. The
 * subclasses and processors fill them in.
 */
package com.jaltevel.hkiot.net.mqtt.internal.packet;

import com.jaltevel.hkiot.net.mqtt.internal.packet.data.MessageBody;

public abstract class Packet {

	public static final int TX_PACKET = 0;
	public static final int RX_PACKET = 1;
	
	/**
	 * Format codes stored in MessageBody.format. FORMAT_JSON makes MessageBody.toString print the
	 * content as text.
	 */
	public static final int FORMAT_BIN = 0x01;
	public static final int FORMAT_JSON = 0x02;

	public int version;
	public int head;
	public int sequence;
	public int funId;
	public int funCmd;
	/**
	 * Direction is packed into four bits on the wire, so values above 15 are truncated when
	 * encoded.
	 */
	public int direction;

	public MessageBody msgBody;
	
	public int getVersion() {
		return version;
	}
	public int getHead() {
		return head;
	}
	public int getSequence() {
		return sequence;
	}
	public int getFunId() {
		return funId;
	}
	public int getFunCmd() {
		return funCmd;
	}
	public int getDirection() {
		return direction;
	}
	public MessageBody getMsgBody() {
		return msgBody;
	}
}
