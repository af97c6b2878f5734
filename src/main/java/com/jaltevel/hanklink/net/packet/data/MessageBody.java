/*
 * Holds one decoded provisioning packet: version and command type widened to int, plus the raw
 * content bytes as received.
 */
package com.jaltevel.hanklink.net.packet.data;

/**
 * 配网数据包内容：版本号(1字节) + 命令类型(1字节) + 内容
 */
public class MessageBody {

	public int version;
	public int cmdType;
	public byte[] content;

	/**
	 * The byte arguments are sign-extended on widening, so a byte 0x81 is stored as -127.
	 */
	public MessageBody(byte version, byte cmdType, byte[] content) {
		this.version = version;
		this.cmdType = cmdType;
		this.content = content;
	}

	public int getCmdType() {
		return cmdType;
	}

	public byte[] getContent() {
		return content;
	}

	@Override
	public String toString() {
		// content is decoded with the platform default charset; a null content prints as null.
		return "{version=" + version +
				", cmdType=" + cmdType +
				", content=" + (content != null ? new String(content) : null) +
				'}';
	}
}
