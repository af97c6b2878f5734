/*
 * Decodes a four-byte report into node, funId, funCmd and the battery level, read in that order.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class BatteryLevelClass extends BaseClass {

    public int level;

    @Override
    public void parse(byte[] content) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(content));
        // Masking with 0xff yields 0 to 255 per byte; content under four bytes makes readByte
        // throw EOFException.
        node = dataInputStream.readByte() & 0xff;
        funId = dataInputStream.readByte() & 0xff;
        funCmd = dataInputStream.readByte() & 0xff;
        level = dataInputStream.readByte() & 0xff;
        dataInputStream.close();
    }

}
