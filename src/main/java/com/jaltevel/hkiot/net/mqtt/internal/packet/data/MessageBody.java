/*
 * Holds a message body's subcode, format, length and content, and PacketTx and PacketRx both use
 * it. toString renders JSON content as text and every other format as hex.
 */
package com.jaltevel.hkiot.net.mqtt.internal.packet.data;

import com.jaltevel.hkiot.net.mqtt.internal.packet.Packet;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;

public class MessageBody {

	/** 消息子码 */
	public int funCmd;
	/** 数据格式（FORMAT_BIN || FORMAT_JSON） */
	public int format;
	/** 消息内容长度 */
	public int length;
	/** 消息内容 */
	public byte[] content;

	/**
	 * Fields are stored as given. The length is not checked against content.length.
	 */
	public MessageBody(int funCmd, int format, int length, byte[] content) {
		this.funCmd = funCmd;
		this.format = format;
		this.length = length;
		this.content = content;
	}

	public int getFunCmd() {
		return funCmd;
	}
	public int getFormat() {
		return format;
	}
	public int getLength() {
		return length;
	}
	public byte[] getContent() {
		return content;
	}

	@Override
	public String toString() {
		String contentStr;
		if (this.content == null) {
			contentStr = null;
		} else if (format == Packet.FORMAT_JSON) {
			// This uses the platform default charset.
			contentStr = new String(this.content);
		}else{
			// Any format other than FORMAT_JSON, including FORMAT_BIN, is shown as a hex string.
			contentStr = ByteDataConvertUtil.bytesToHexString(this.content);
		}
		return "{" +
				"funCmd=0x" + Integer.toHexString(funCmd) +
				", format=0x" + Integer.toHexString(format) +
				", length=" + length +
				", content=" + contentStr +
				'}';
	}
}
