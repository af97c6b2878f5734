/*
 * Stand-in for the CalendarView library's (com.othershe.calendarview) multi-choice callback,
 * written from the app's callers; no registry serves that library.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

/**
 * Told of each tapped day: isClick is true when the tap chose the day and false when it took the
 * day out of the choice.
 */
public interface OnMultiChooseListener {

    void onMultiChoose(View view, DateBean date, boolean isClick);
}
