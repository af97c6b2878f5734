/*
 * Decodes a Z-Wave binary switch report into node, function ID, command and one status byte, each
 * read unsigned as 0 to 255.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class SwitchBinaryClass extends BaseClass {
	
	public static final int SWITCH_OFF = 0;
	public static final int SWITCH_ON = 255;
	
	public int status;

	/**
	 * Needs at least four bytes and ignores any extra bytes. Fewer than four makes readByte throw
	 * EOFException.
	 */
	public void parse(byte[] data) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		node = dis.readByte()&0xFF;
		funId = dis.readByte()&0xFF;
		funCmd = dis.readByte()&0xFF;
		status = dis.readByte()&0xFF;
		dis.close();
	}
}
