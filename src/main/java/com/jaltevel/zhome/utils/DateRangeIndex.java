/*
 * Maps positions in a range to CalendarDays and back.
 */
package com.jaltevel.zhome.utils;

/**
 * 定义日期范围索引
 */
interface DateRangeIndex {
    int getCount();

    CalendarDay getItem(int position);

    int indexOf(CalendarDay day);
}
