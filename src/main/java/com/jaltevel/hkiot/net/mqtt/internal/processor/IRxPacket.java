package com.jaltevel.hkiot.net.mqtt.internal.processor;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;

import java.io.IOException;

/**
 * parse checks the header, checksum and decryption. parseMask reads the header only. Both return
 * null on a bad header.
 */
interface IRxPacket {
	/**
	 * 解构完整消息，校验后AES解密消息体
	 * @param raw  原始数据
	 * @param key  密钥
	 * @param iv   向量
	 * @return PacketRx
	 * @throws IOException e
	 */
	public PacketRx parse(byte[] raw, String key, String iv) throws IOException;
	/**
	 * 解构消息基础信息
	 * @param raw 原始数据
	 * @return PacketRx
	 * @throws IOException e
	 */
	public PacketRx parseMask(byte[] raw) throws IOException;
}
