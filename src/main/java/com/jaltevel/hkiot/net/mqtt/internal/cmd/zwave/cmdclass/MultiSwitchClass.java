/*
 * Decodes a four-byte report into node, funId, funCmd and value, in that order.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MultiSwitchClass extends BaseClass {

    public int value;

    @Override
    public void parse(byte[] content) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(content));
        node = dataInputStream.readByte() & 0xff;
        funId = dataInputStream.readByte() & 0xff;
        funCmd = dataInputStream.readByte() & 0xff;

        // Masked to 0 to 255; an array shorter than four bytes makes readByte throw EOFException
        // before value is set.
        value = dataInputStream.readByte() & 0xff;
        dataInputStream.close();
    }

}
