/*
 * Stand-in for the CalendarView library's (com.othershe.calendarview) day value, written from the
 * app's callers; no registry serves that library.
 */
package com.othershe.calendarview.bean;

/**
 * One day of the calendar.
 */
public class DateBean {

    private final int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /**
     * The day as {year, month, day}, with the month counted from 1.
     */
    public int[] getSolar() {
        return solar;
    }
}
