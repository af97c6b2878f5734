/*
 * Decodes a Z-Wave notification report held in a byte array into public fields. It reads a fixed
 * nine-byte header, then an optional parameter block, and logs the decoded values.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NotificationClass extends BaseClass {
	
	public int notificationStatus;
	public int notificationType;
	/** Z-Wave事件ID */
	public int event;
	/** 事件参数 */
	public byte[] eventParams;

	/**
	 * Input shorter than nine bytes makes readByte throw EOFException before anything is logged.
	 */
	public void parse(byte[] data) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		node = dis.readByte()&0xFF;
		funId = dis.readByte()&0xFF;
		funCmd = dis.readByte()&0xFF;
		dis.readByte();//v1 alarm type
		dis.readByte();//v1 alarm level
		dis.readByte();//保留字节
		notificationStatus = dis.readByte()&0xFF;
		notificationType = dis.readByte()&0xFF;
		event = dis.readByte()&0xFF;
		// A parameter block follows only when more than nine bytes arrive. The low five bits of
		// the tenth byte give its length, so at most 31 bytes are read.
		if (data.length > 9) {
			int eventParamsLen = dis.readByte()&0x1F;
			if (eventParamsLen > 0) {
				eventParams = new byte[eventParamsLen];
				// If fewer bytes remain than the length claims, read fills only part of the array
				// and the rest stays zero.
				dis.read(eventParams);
			}
		}
		DebugLog.e("notificationStatus:0x"+ Integer.toHexString(notificationStatus)
				+"，notificationType:"+ Integer.toHexString(notificationType)
				+"，event:0x"+ Integer.toHexString(event)
				+",eventParams:"+ ByteDataConvertUtil.bytesToHexString(eventParams));
		dis.close();
	}
}
