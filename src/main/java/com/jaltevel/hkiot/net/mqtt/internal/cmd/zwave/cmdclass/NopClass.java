/*
 * Z-Wave command class whose parse accepts any payload and ignores it, leaving every inherited
 * field unchanged.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.IOException;

public class NopClass extends BaseClass {
	
	public void parse(byte[] data) throws IOException {
	}
}
