/*
 * Builds bare Z-Wave command bytes (class, command, parameters) for three on/off toggles and
 * returns them through ByteDataConvertUtil.hex2DecimalString, with no packet framing.
 */
package com.jaltevel.hkiot.net.mqtt;

import com.jaltevel.hkiot.util.ByteDataConvertUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ZWaveProtocol {

    public static String toggleSwitch(boolean on) {
        // on maps to 255 (byte 0xFF) and off to 0, so toggleSwitch(true) encodes 0x25 0x01 0xFF.
        return ByteDataConvertUtil.hex2DecimalString(createCmd(0x25,0x01,(byte)(on?255:0)));
    }

    public static String toggleDoorLockSwitch(boolean on) {
        return ByteDataConvertUtil.hex2DecimalString(createCmd(0x62,0x01,(byte)(on?255:0)));
    }

    public static String toggleMultiLevelSwitch(boolean on) {
        return ByteDataConvertUtil.hex2DecimalString(createCmd(0x26,0x01,(byte)(on?255:0)));
    }

    /**
     * writeByte keeps only the low 8 bits of cc and cmd. On IOException the trace is printed and
     * an empty array is returned.
     */
    private static byte[] createCmd(int cc, int cmd, byte ...param) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(o);
        try {
            out.writeByte(cc);
            out.writeByte(cmd);
            out.write(param);
            out.flush();
            out.close();
            return o.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[]{};
        }
    }
}
