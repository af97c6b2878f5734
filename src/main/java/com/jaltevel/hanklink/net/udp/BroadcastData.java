/*
 * Read-only holder pairing a decoded received packet with the sender's IP text and UDP port,
 * handed to BroadcastDataListener.
 */
package com.jaltevel.hanklink.net.udp;

import com.jaltevel.hanklink.net.packet.PacketRx;

public class BroadcastData {

	private int port;
	private PacketRx packetRx;
	private String ip;

	public BroadcastData(PacketRx packetRx, String ip, int port){
		this.packetRx = packetRx;
		this.ip = ip;
		this.port = port;
	}

	public PacketRx getPacketRx() {
		return packetRx;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
