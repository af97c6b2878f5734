/*
 * Static entry points that hand packets to the processors. producePacket logs and encrypts an
 * outgoing packet, parseMaskPacket reads only the routing header, and parsePacket checks and
 * decrypts a full frame. Each call builds a new processor.
 */
package com.jaltevel.hkiot.net.mqtt.internal.factory;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;
import com.jaltevel.hkiot.net.mqtt.internal.processor.PacketProcessRx;
import com.jaltevel.hkiot.net.mqtt.internal.processor.PacketProcessTx;
import com.jaltevel.hkiot.util.DebugLog;

import java.io.IOException;

public class PacketFactory {
	
	public static byte[] producePacket(PacketTx packetTx, String hexKey, String hexIv) {
		DebugLog.e("待发送数据:"+ packetTx);
		return (new PacketProcessTx(packetTx)).encode(hexKey, hexIv);
	}

	public static PacketRx parseMaskPacket(byte[] rawData) throws IOException {
		// Null or empty input returns null here instead of reaching a parser that would throw
		// EOFException.
		if (rawData==null || rawData.length<=0) return null;
		return (new PacketProcessRx()).parseMask(rawData);
	}

	public static PacketRx parsePacket(byte[] data, String hexKey, String hexIv) throws IOException {
		return (new PacketProcessRx()).parse(data, hexKey, hexIv);
	}
}
