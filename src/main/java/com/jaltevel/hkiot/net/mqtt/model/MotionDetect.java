/*
 * Motion-detection settings: a mode string, a time_frame string, an int sensitivity and an int
 * interval_time. The class is not Serializable, and MotionDetectVO wraps one instance of it.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class MotionDetect {

	private String mode;

	private String time_frame;

	private int sensitivity;

	private int interval_time;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTime_frame() {
		return time_frame;
	}

	public void setTime_frame(String time_frame) {
		this.time_frame = time_frame;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public int getInterval_time() {
		return interval_time;
	}

	public void setInterval_time(int interval_time) {
		this.interval_time = interval_time;
	}

	@Override
	public String toString() {
		// The int fields are printed inside quotes, e.g. sensitivity='5', interval_time='30'.
		return "MotionDetect{" +
		"mode='" + mode + '\'' +
		", time_frame='" + time_frame + '\'' +
		", sensitivity='" + sensitivity + '\'' +
		", interval_time='" + interval_time + '\'' +
		'}';
	}
}
