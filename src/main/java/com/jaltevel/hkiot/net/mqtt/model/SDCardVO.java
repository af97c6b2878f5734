/*
 * Wraps one SDCard in the sdcard field; toString embeds its string form, or null.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class SDCardVO {
	private SDCard sdcard;

	public SDCard getSdcard() {
		return sdcard;
	}

	public void setSdcard(SDCard sdcard) {
		this.sdcard = sdcard;
	}

	@Override
	public String toString() {
		return "SDCardVO{" +
		"sdcard=" + sdcard +
		'}';
	}
}
