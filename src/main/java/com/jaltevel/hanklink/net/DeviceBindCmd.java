/*
 * Holds the command-type byte codes and the bind-type numbers used by bind packets, and builds
 * encoded bind packets. The token or SSID/password text is turned into bytes with the platform
 * default charset and passed to PacketCodec.encode with the matching command byte and the caller's
 * key.
 */
package com.jaltevel.hanklink.net;

import com.jaltevel.hanklink.net.packet.PacketCodec;

public class DeviceBindCmd {

	public final static byte ID_CMD_BROADCAST = (byte)0x00;
	public final static byte ID_CMD_BIND_TOKEN = (byte)0x01;	//Token配网
	public final static byte ID_CMD_BIND_TOKEN_ACK = (byte)0x02;
	public final static byte ID_CMD_MODIFY_WIFI = (byte)0x03;
	public final static byte ID_CMD_MODIFY_WIFI_ACK = (byte)0x04;
	public final static byte ID_CMD_REGISTER_ACK = (byte)0x05;
	public final static byte ID_CMD_ACTIVE_ACK = (byte)0x06;
	public final static byte ID_CMD_BIND_AP = (byte)0x07;	//路由器配网
	public final static byte ID_CMD_BIND_AP_ACK = (byte)0x08;

	public final static int BIND_TYPE_TOKEN = 1;
	/**
	 * This value matches the check for 2 in BroadcastSender, which selects bindAp; every other
	 * bind type selects bindToken.
	 */
	public final static int BIND_TYPE_AP = 2;

	public static byte[] bindToken(String token,String key){
		// A null argument yields a one-byte array holding 0x00 instead of an encoded frame.
		if(token == null){
			return new byte[]{(byte)0x00};
		}

		byte[] content = token.getBytes();
		return PacketCodec.encode(ID_CMD_BIND_TOKEN, content, key);
	}

	public static byte[] bindAp(String ssidPass,String key){
		if(ssidPass == null){
			return new byte[]{(byte)0x00};
		}

		byte[] content = ssidPass.getBytes();
		return PacketCodec.encode(ID_CMD_BIND_AP, content, key);
	}
}
