/*
 * Builds a seven-byte switch command for one key and decodes an eight-byte status report with a
 * different layout.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MultiChannelSwitchClass extends BaseClass {

    /**
     * The state values callers pass to spliceCmd and can compare against status.
     */
    public static final int SWITCH_ON = 0xff;
    public static final int SWITCH_OFF = 0x00;
    public int param1;
    public int param2;
    public int source_key;
    public int dest_key;
    public int status;

    /**
     * key is written twice and state once, each as its low eight bits; if a write throws, the
     * method returns an empty array.
     */
    public byte[] spliceCmd(int key, int state) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream =new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(0x60);
            dataOutputStream.writeByte(0x0D);
            dataOutputStream.writeByte(key);
            dataOutputStream.writeByte(key);
            // 0x25 and 0x01 equal ZFunID.COMMAND_CLASS_SWITCH_BINARY and
            // ZFunCmd.SWITCH.SWITCH_BINARY_SET, written as literals.
            dataOutputStream.writeByte(0x25);
            dataOutputStream.writeByte(0x01);
            dataOutputStream.writeByte(state);
            dataOutputStream.flush();
            dataOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public void parse(byte[] content) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(content));
        node = dataInputStream.readByte() & 0xff;
        param1 = dataInputStream.readByte() & 0xff;
        param2 = dataInputStream.readByte() & 0xff;

        source_key = dataInputStream.readByte() & 0xff;
        dest_key = dataInputStream.readByte() & 0xff;

        funId = dataInputStream.readByte() & 0xff;
        funCmd = dataInputStream.readByte() & 0xff;

        status = dataInputStream.readByte() & 0xff;
        dataInputStream.close();
    }

}
