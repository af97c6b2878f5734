/*
 * Holds a year, month and day exactly as given, with no range check, and converts them to a Date.
 */
package com.jaltevel.zhome.utils;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

/**
 * One calendar day (year, month, day), as labelled by {@link DayFormatter}.
 */
public class CalendarDay {
    private final int year;
    /**
     * 0-based like {@link Calendar#MONTH}: January is 0.
     */
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Midnight of this day in the default time zone.
     */
    @NonNull
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and milliseconds that getInstance() filled in. Without it,
        // the Date would carry the moment of the call.
        calendar.clear();
        // Calendar is lenient by default, so day 32 of month 0 rolls into 1 February instead of
        // throwing.
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
