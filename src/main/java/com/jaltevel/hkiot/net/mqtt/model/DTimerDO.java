/*
 * Holds only the dtimerid string of one timer; toString prints it in quotes.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class DTimerDO {

	private static final long serialVersionUID = 1L;

	private String dtimerid;

	public String getDtimerid() {
		return dtimerid;
	}

	public void setDtimerid(String dtimerid) {
		this.dtimerid = dtimerid;
	}

	@Override
	public String toString() {
		return "DTimerDO{" +
		"dtimerid='" + dtimerid + '\'' +
		'}';
	}
}
