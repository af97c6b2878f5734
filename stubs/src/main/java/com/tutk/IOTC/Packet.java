/*
 * Stand-in for the TUTK IOTC camera module's byte helper (com.tutk.IOTC), written from the app's
 * callers; no registry serves that module.
 */
package com.tutk.IOTC;

public class Packet {

    /**
     * The int as four bytes, lowest byte first.
     */
    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
