/*
 * Incoming packet that also carries the sender's device ID and device type. PacketProcessRx fills
 * it, and trims the ID from a 20-byte field.
 */
package com.jaltevel.hkiot.net.mqtt.internal.packet;

public class PacketRx extends Packet {

	public String devID;
	public int devType;

	public PacketRx() {
	}

	@Override
	public String toString() {
		return "PacketRx{" +
				" devID=" + devID +
				", devType=" + devType +
				", funId=0x" + Integer.toHexString(funId) +
				", msgBody=" + msgBody +
				"}";
	}
}
