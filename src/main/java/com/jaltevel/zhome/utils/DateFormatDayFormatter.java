/*
 * Turns a CalendarDay into a label through a DateFormat. By default this is the pattern "d" in the
 * default locale, which gives the day of month without padding; for example, the 5th becomes "5".
 */
package com.jaltevel.zhome.utils;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat implementation of {@link DayFormatter}
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    public DateFormatDayFormatter() {
        dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    public DateFormatDayFormatter(@NonNull DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
