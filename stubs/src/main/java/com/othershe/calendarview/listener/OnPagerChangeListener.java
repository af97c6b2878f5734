/*
 * Stand-in for the CalendarView library's (com.othershe.calendarview) page callback, written from
 * the app's callers; no registry serves that library.
 */
package com.othershe.calendarview.listener;

/**
 * Told the month now shown, as {year, month} with the month counted from 1.
 */
public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
