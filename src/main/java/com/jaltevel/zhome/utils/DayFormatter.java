package com.jaltevel.zhome.utils;

import android.support.annotation.NonNull;

/**
 * Formatting interface used to label each day.
 */
public interface DayFormatter {

    /**
     * Default day formatter, returns {@link CalendarDay#getDay()} with no padding
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * Gets the label for a day
     *
     * @param day day to format
     * @return a label to be displayed for the given day
     */
    @NonNull
    String format(@NonNull CalendarDay day);
}
