/*
 * Converts between bytes, hex text, ints and decimal strings for packets and display; every method
 * stands alone and the only shared state is the hex digit table. Multi-byte ints are read and
 * written most significant byte first, so BinToInt over four bytes undoes intToBytes2.
 */
package com.jaltevel.hkiot.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte/number/hex conversions shared by the SDK (hkiot and hanklink) and the app. Multi-byte
 * values are big-endian.
 */
public class ByteDataConvertUtil {

    /**
     * Indexed by a nibble value from 0 to 15 to get its upper-case hex digit.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two characters per byte, no separators: {0x25, 0x01} gives "2501".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null; // NotificationClass logs its event parameters, null when there are none
        }
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // The shift sign-extends a negative byte, so the mask keeps only the high nibble: 0xA5
            // is -91, -91 >> 4 is -6, and -6 & 0x0F is 10, giving 'A'; the low nibble 5 gives '5'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes; spaces are ignored and an optional "0x" per byte is allowed, so
     * "25 01 FF", "0x25 0x01 0xFF" and "2501FF" all give {0x25, 0x01, 0xFF}.
     *
     * @throws NumberFormatException for a non-hex character or an odd number of digits
     */
    public static byte[] getBytes(String hex) {
        // The "0x" markers are removed first, in either case, and then all whitespace, so "0X25
        // 01" becomes "2501"; a null argument throws NullPointerException here.
        String s = hex.replaceAll("(?i)0x", "").replaceAll("\\s+", "");
        if (s.length() % 2 != 0) {
            throw new NumberFormatException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast keeps the low eight bits, so "FF" is stored as
            // the signed byte -1.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Unsigned big-endian value of len bytes starting at start: BinToInt({0x60, 0x0D}, 0, 2) is
     * 0x600D.
     */
    public static int BinToInt(byte[] src, int start, int len) {
        int value = 0;
        for (int i = start; i < start + len; i++) {
            // Each step shifts the earlier bytes up by eight and adds the new byte unsigned: 0x60
            // and then 0x0D give 0x60 << 8 | 0x0D = 0x600D. Only up to four bytes fit, and four
            // bytes with the top bit set give a negative int; a start + len past the array throws
            // ArrayIndexOutOfBoundsException.
            value = (value << 8) | (src[i] & 0xFF);
        }
        return value;
    }

    /**
     * Copies len bytes of src, starting at srcStart, to the beginning of dst.
     */
    public static void BinnCat(byte[] src, byte[] dst, int srcStart, int len) {
        // dst must hold at least len bytes; any bytes after them in dst are left unchanged.
        System.arraycopy(src, srcStart, dst, 0, len);
    }

    /**
     * The int as 4 big-endian bytes.
     */
    public static byte[] intToBytes2(int value) {
        // Each arithmetic shift followed by a cast keeps one byte, so 0x12345678 gives {0x12,
        // 0x34, 0x56, 0x78}.
        return new byte[]{
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value};
    }

    /**
     * Hex text of len bytes starting at start.
     */
    public static String getStrBytes(byte[] src, int start, int len) {
        byte[] part = new byte[len];
        System.arraycopy(src, start, part, 0, len);
        return bytesToHexString(part);
    }

    /**
     * Each byte as an unsigned decimal number, comma separated: {0x25, 0x01, 0xFF} gives
     * "37,1,255".
     */
    public static String hex2DecimalString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // The mask turns the signed byte -1 back into 255.
            sb.append(src[i] & 0xFF);
        }
        return sb.toString();
    }

    /**
     * The low byte of the int as a one-byte array (Z-Wave node ids fit in one byte).
     */
    public static byte[] intToByte(int value) {
        // Only the low eight bits survive, so 300 (0x12C) gives {0x2C}.
        return new byte[]{(byte) value};
    }

    /**
     * The value rounded half-up to scale decimals, always with '.' as separator: (12.345, 2)
     * gives "12.35", (20, 1) gives "20.0".
     */
    public static String formatDouble(double value, int scale) {
        // Double.toString gives the shortest decimal text for the double, so 12.345 is rounded
        // from "12.345" to 12.35 and not from its slightly smaller binary value. toPlainString
        // avoids exponent notation. NaN and the infinities throw NumberFormatException in the
        // BigDecimal constructor.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
