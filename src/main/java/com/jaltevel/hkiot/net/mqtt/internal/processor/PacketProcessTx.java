/*
 * Serialises a PacketTx into a wire frame: version, a one-byte user ID length, the user ID, head,
 * packet length, sequence, packed command code, the AES-encrypted body, and a trailing checksum.
 * The checksum is computed over bytes already written, so it must be appended last.
 */
package com.jaltevel.hkiot.net.mqtt.internal.processor;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;
import com.jaltevel.hkiot.util.AESHex;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketProcessTx implements ITxPacket {

	private PacketTx txData;

	public PacketProcessTx(PacketTx tx) {
		txData = tx;
	}

	@Override
	public byte[] encode(String hexKey, String hexIv) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(txData.version);//版本号
			// The length prefix uses String.length(), and writeBytes writes one byte per char,
			// keeping only each char's low byte.
			dos.writeByte(txData.userID.length());
			dos.writeBytes(txData.userID);//UserID长度+变长数据内容
			dos.writeShort(txData.head);//消息头
			//AES加密
			byte[] encodeData = AESHex.encrypt(txData.msgBody(), hexKey, hexIv);
			int len = encodeData!=null?encodeData.length:0;
			// Adds the 8 framing bytes for head, length, sequence, command and checksum, the same
			// count PacketProcessRx subtracts.
			len += 8;
			dos.writeShort(len);//包长度
			dos.writeByte(txData.sequence);//包序号
			// 高字节: 功能子码(高4位) + 方向(低4位)，低字节: 功能ID
			int tmpCmd = ((txData.funCmd & 0xF) << 4 | txData.direction & 0xF) << 8 | txData.funId & 0xFF;
			dos.writeShort(tmpCmd);//功能码入参
			if (encodeData != null && encodeData.length > 0) {
				dos.write(encodeData);
			}
			dos.flush();
			//校验和计算包体内容,包头+校验和不参与校验
			byte[] data = baos.toByteArray();
			byte checkSum = 0x00;
			// The sum starts after the version, the length byte and the user ID, which is the
			// head, and covers everything through the ciphertext.
			for (int i = 2 + txData.userID.length(); i < data.length; i++) {
				checkSum += data[i];
			}
			// The negated sum makes the summed bytes plus the checksum total zero mod 256, which
			// is the rule PacketProcessRx checks.
			checkSum = (byte) (~checkSum + 1);
			dos.writeByte(checkSum);
			dos.flush();
			dos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
