/*
 * Outgoing packet. The constructor fixes the version and head and wraps the content in a
 * MessageBody. msgBody() serialises that body into the plaintext that PacketProcessTx encrypts.
 */
package com.jaltevel.hkiot.net.mqtt.internal.packet;

import com.jaltevel.hkiot.net.mqtt.internal.packet.data.MessageBody;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketTx extends Packet {

	public String userID;
	
	private final static int VERSION = 0x05;
	/**
	 * Written as a two-byte short. The receiver compares it with the same value cast to a signed
	 * short.
	 */
	private final static int HEAD = 0xEEEE;

	/**
	 * 消息结构体
	 * @param sequence 包序号
	 * @param funId 功能ID
	 * @param funCmd 功能子码
	 * @param direction 方向
	 * @param userID 用户ID
	 * @param format 数据格式（FORMAT_BIN || FORMAT_JSON）
	 * @param content 消息内容
	 */
	public PacketTx(int sequence, int funId, int funCmd, int direction, String userID, int format, byte[] content) {
		super();
		this.version = VERSION;
		this.head = HEAD;
		this.sequence = sequence;
		this.funId = funId;
		this.funCmd = funCmd;
		this.direction = direction;
		this.userID = userID;
		// The length is taken from the content, or 0 when the content is null, so it matches the
		// bytes msgBody() writes.
		this.msgBody = new MessageBody(funCmd, format, content!=null?content.length:0, content);
	}

	/**
	 * Layout is a funCmd byte, a format byte, a two-byte big-endian length, then the content. For
	 * example, 5 content bytes give 9 bytes in all.
	 */
	public byte[] msgBody() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeByte(msgBody.funCmd);
		dos.writeByte(msgBody.format);
		// writeShort keeps only 16 bits, so content longer than 65535 bytes is written with a
		// wrapped length.
		dos.writeShort(msgBody.length);
		if (msgBody.content != null) {
			dos.write(msgBody.content);
		}
		dos.flush();
		dos.close();
		return baos.toByteArray();
	}

	@Override
	public String toString() {
		return "PacketTx{" +
				"userID=" + userID +
				", funId=0x" + Integer.toHexString(funId)+
				", msgBody=" + msgBody +
				"}";
	}
}
