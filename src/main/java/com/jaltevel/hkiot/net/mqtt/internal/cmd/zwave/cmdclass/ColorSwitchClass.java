/*
 * Builds a colour set command from red, green and blue values; parse reads nothing, so the red,
 * green and blue fields are left for callers to set.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ColorSwitchClass extends BaseClass {

    public int red;
    public int green;
    public int blue;

    /**
     * Writes a fixed five-byte head and then three id-value pairs, eleven bytes in all; each int
     * goes out as its low eight bits, so 256 is sent as 0.
     */
    public byte[] spliceCmd(int red, int green, int blue) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream =new DataOutputStream(byteArrayOutputStream);
        try {
            // 0x05 matches ZFunCmd.COLOR_SWITCH.COLOR_SWITCH_SET.
            dataOutputStream.writeByte(0x05);
            dataOutputStream.writeByte(0x01);
            dataOutputStream.writeByte(0x00);
            dataOutputStream.writeByte(0x00);
            dataOutputStream.writeByte(0x00);

            dataOutputStream.writeByte(0x02);// Red
            dataOutputStream.writeByte(red);

            dataOutputStream.writeByte(0x03);// green
            dataOutputStream.writeByte(green);

            dataOutputStream.writeByte(0x04);// blue
            dataOutputStream.writeByte(blue);
            dataOutputStream.flush();
            dataOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only if a write throws, giving an empty array.
        return new byte[0];
    }
    @Override
    public void parse(byte[] content) throws IOException {

    }

}
