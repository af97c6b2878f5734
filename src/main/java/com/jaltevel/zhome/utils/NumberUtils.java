/*
 * A single regex check. Null and empty text both fail, because + needs at least one digit.
 */
package com.jaltevel.zhome.utils;

/**
 * Number checks for the Z-Wave configuration parameters.
 */
public class NumberUtils {

    /**
     * True when the text is made only of hex digits (0-9, a-f, A-F), without a 0x prefix, so it
     * can be read by Integer.parseInt(s, 16). Decimal text passes as well.
     */
    public static boolean isHex(String s) {
        return s != null && s.matches("[0-9a-fA-F]+");
    }
}
