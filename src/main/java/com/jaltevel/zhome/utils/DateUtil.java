/*
 * Formats dates and times as strings: a per-thread SimpleDateFormat for any pattern, one shared
 * formatter for a fixed timestamp pattern, and helpers for yyyy-MM-dd dates and zero-padded
 * "/HH/mm" strings.
 */
package com.jaltevel.zhome.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Holds one SimpleDateFormat per thread. It is created on that thread's first call and then
     * reused.
     */
    private final static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>();
    private final static Object object = new Object();

    /**
     * Returns null if formatting throws, because the exception is caught and dropped.
     */
    public static String toString(long milliseconds, String pattern) {
        Date dt = new Date(milliseconds);
        String date = null;
        try {
            date = getDateFormat(pattern).format(dt);
        } catch (Exception e) {
        }
        return date;
    }

    private static SimpleDateFormat getDateFormat(String pattern)
            throws Exception {
        // Within a thread the same instance is reused, and applyPattern switches it to the
        // requested pattern on each call; for example, a call with "HH:mm" followed by one with
        // "yyyy" share one object.
        SimpleDateFormat dateFormat = threadLocal.get();
        if (dateFormat == null) {
            synchronized (object) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(pattern);
                    dateFormat.setLenient(true);
                    threadLocal.set(dateFormat);
                }
            }
        }
        dateFormat.applyPattern(pattern);
        return dateFormat;
    }

    private static final SimpleDateFormat formatter
            = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss:SSS");
    public static String getDataTimeString() {
        return formatter.format(new Date());
    }

    // 获取yyyy-MM-dd格式的日期。
    public static String getDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * month is 1-based and is lowered by one because Calendar months start at zero; for example, 3
     * sets Calendar.MONTH to 2. The time fields keep the current time, and getDate formats the
     * result.
     */
    public static String getSpecifyDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        Date date = calendar.getTime();
        return getDate(date);
    }

    /**
     * Builds "/HH/mm" from the current local time; for example, 9:05 gives "/09/05".
     */
    public static String getCurrMinuteTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        builder.append("/");
        builder.append(String.format(Locale.getDefault(), "%02d", hour));
        builder.append("/");
        builder.append(String.format(Locale.getDefault(), "%02d", min));
        return builder.toString();
    }

    /**
     * Builds the same "/HH/mm" layout from the given values, with %02d padding each to two digits;
     * for example, 7 and 3 give "/07/03".
     */
    public static String getFormatMinuteTime(int hour, int min) {
        StringBuilder builder = new StringBuilder();
        builder.append("/");
        builder.append(String.format(Locale.getDefault(), "%02d", hour));
        builder.append("/");
        builder.append(String.format(Locale.getDefault(), "%02d", min));
        return builder.toString();
    }
}
