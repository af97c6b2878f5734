/*
 * Stand-in for the CalendarView library's (com.othershe.calendarview) date helper, written from
 * the app's callers; no registry serves that library.
 */
package com.othershe.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * Today as {year, month, day}, with the month counted from 1.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
