/*
 * Holds two alarm byte constants and a voice field; its parse override reads no bytes and sets no
 * fields.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.IOException;

public class AlarmClass extends BaseClass {

    public static final int ALARM_VOLUME = 0x0C;
    public static final int ALARM_MUSIC = 0x0B;
    public int voice;

    @Override
    public void parse(byte[] content) throws IOException {
    }

}
