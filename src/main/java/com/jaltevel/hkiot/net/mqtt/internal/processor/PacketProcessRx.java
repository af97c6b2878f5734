/*
 * Parses incoming frames into a PacketRx. Both methods first read the version, the device type, a
 * 20-byte ID and the head, and return null if the head is not 0xEEEE. parse then reads the length,
 * sequence, packed command and direction, and function ID. It checks a two's-complement checksum,
 * AES-decrypts the payload with the hex key and IV, and splits the plaintext into a MessageBody.
 * Every call writes into the one PacketRx the instance holds.
 */
package com.jaltevel.hkiot.net.mqtt.internal.processor;

import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.internal.packet.data.MessageBody;
import com.jaltevel.hkiot.util.AESHex;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class PacketProcessRx implements IRxPacket {

	private PacketRx packet;

	public PacketProcessRx() {
		this.packet = new PacketRx();
	}

	@Override
	public PacketRx parseMask(byte[] rawData) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rawData));
		this.packet.version = dis.readByte();//版本号
		this.packet.devType = dis.readShort();//接入产品类型
		byte[] tmp = new byte[20];
		int len = dis.read(tmp);//用户ID
		String userID = new String(tmp, 0, len);
		this.packet.devID = userID.trim();
		this.packet.head = dis.readShort();//消息头
		// readShort returns a signed value, so 0xEEEE is cast to short for the comparison.
		if (this.packet.head != (short) 0xEEEE) {
			dis.close();
			return null;
		}
		return this.packet;
	}

	@Override
	public PacketRx parse(byte[] rawData, String hexKey, String hexIv) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rawData));
		this.packet.version = dis.readByte();//版本号
		this.packet.devType = dis.readShort();//接入产品类型
		byte[] tmp = new byte[20];
		int len = dis.read(tmp);//用户ID
		String userID = new String(tmp, 0, len);
		this.packet.devID = userID.trim();
		this.packet.head = dis.readShort();//消息头
		if (this.packet.head != (short) 0xEEEE) {
			dis.close();
			return null;
		}
		int packetLen = dis.readShort();
		this.packet.sequence = dis.readByte();
		int tmp0 = dis.readByte();
		// The high nibble is the function subcode and the low nibble the direction, so 0x31 gives
		// funCmd 3 and direction 1.
		this.packet.funCmd = (tmp0 & 0xF0) >> 4;
		this.packet.direction = tmp0 & 0x0F;
		this.packet.funId = dis.readByte()&0xFF;
		// The header before the head is 23 bytes: 1 version, 2 type and 20 ID. packetLen counts
		// from offset 23 through the checksum, so packetLen 24 puts the checksum at index 46.
		int packetCheckSumIndex = 23 + packetLen - 1;
		// Eight bytes are needed for head, length, sequence, function code and checksum. The index
		// check rejects frames shorter than packetLen claims, and the signed readShort makes large
		// values fail the first test.
		if (packetLen < 8 || packetCheckSumIndex >= rawData.length) {
			dis.close();
			return null;
		}
		byte packetCheckSum = rawData[packetCheckSumIndex];                //校验和计算包体内容,包头+校验和不参与校验
		byte calculateCheckSum = 0;
		// The sum runs from the head at offset 23 up to the byte before the checksum.
		for (int i = 23; i < packetCheckSumIndex; i++) {
			calculateCheckSum += rawData[i];
		}
		// Two's-complement negation makes the summed bytes plus the checksum total zero mod 256.
		// For example, a sum of 0x10 gives 0xF0.
		calculateCheckSum = (byte) (~calculateCheckSum + 1);
		if (calculateCheckSum != packetCheckSum) {
			dis.close();
			return null;
		}
		// Removing the 8 framing bytes leaves the ciphertext length, so packetLen 24 leaves 16.
		packetLen -= 8;
		byte[] content = new byte[packetLen];
		dis.read(content);
		dis.close();
		//AES解密
		byte[] decodeData = AESHex.decode(content, hexKey, hexIv);
		// The plaintext must hold at least the 4-byte body header: subcode, format and a two-byte
		// length.
		if (decodeData==null||decodeData.length<4) return null;
		// funCmd and format are read as signed bytes, so values above 0x7F become negative.
		int funCmd = decodeData[0];
		int format = decodeData[1];
		int length = ByteDataConvertUtil.BinToInt(decodeData, 2, 2);
		// A declared length that runs past the decrypted data is rejected. Bytes beyond 4 + length
		// are dropped by copyOfRange.
		if (decodeData.length < 4+length) return null;
		byte[] body = Arrays.copyOfRange(decodeData, 4, 4+length);
		this.packet.msgBody = new MessageBody(funCmd, format, length, body);
		return this.packet;
	}
}
