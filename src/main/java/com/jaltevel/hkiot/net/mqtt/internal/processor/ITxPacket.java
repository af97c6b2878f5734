/*
 * Contract for turning an outgoing packet into encrypted wire bytes, using a hex key and a hex IV.
 */
package com.jaltevel.hkiot.net.mqtt.internal.processor;

interface ITxPacket {
	public byte[] encode(String key, String iv);
}
