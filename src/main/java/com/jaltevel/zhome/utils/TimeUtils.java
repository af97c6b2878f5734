/*
 * Parses a trimmed decimal second count, scales it to milliseconds and formats it with a new
 * SimpleDateFormat on every call. SimpleDateFormat is not thread-safe, so no instance is shared.
 */
package com.jaltevel.zhome.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps, which are seconds since the epoch as decimal strings, in the
 * device's time zone. Non-numeric input throws NumberFormatException.
 */
public class TimeUtils {

    /**
     * Date and time separated by one space, for example "1546300800" gives "2019-01-01 08:00:00"
     * at UTC+8. Callers split on the space: part 0 is the date, part 1 the time.
     */
    public static String timestampToDate(String timestamp) {
        return format(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Time of day only, for example "08:00".
     */
    public static String timestampDate(String timestamp) {
        return format(timestamp, "HH:mm");
    }

    private static String format(String timestamp, String pattern) {
        // Null input throws NullPointerException at trim. Spaces around the digits are accepted.
        long seconds = Long.parseLong(timestamp.trim());
        // seconds * 1000 is long arithmetic, so millisecond values beyond the int range do not
        // overflow.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
