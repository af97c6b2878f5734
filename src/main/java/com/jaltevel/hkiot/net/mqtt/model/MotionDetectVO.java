/*
 * Wraps one MotionDetect in the motion_detect field; toString embeds that object's own toString,
 * or null when unset.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public class MotionDetectVO {

	private MotionDetect motion_detect;

	public MotionDetect getMotion_detect() {
		return motion_detect;
	}

	public void setMotion_detect(MotionDetect motion_detect) {
		this.motion_detect = motion_detect;
	}

	@Override
	public String toString() {
		return "MotionDetectVO{" +
		"motion_detect=" + motion_detect +
		'}';
	}
}
