/*
 * Stand-in for the CalendarView library's (com.othershe.calendarview) calendar widget, written
 * from the app's callers; no registry serves that library. Only the members the app calls are
 * here.
 */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnMultiChooseListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A month calendar, one month per page, where tapping days chooses several of them. Dates are
 * written "year.month" or "year.month.day" (month from 1). Call {@link #init()} after the
 * setters to build the pages.
 */
public class CalendarView extends ViewPager {

    private static final int CHOSEN_COLOR = 0xFF3F8CE8;
    private static final int DAY_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;

    private int[] startMonth = {1900, 1};
    private int[] endMonth = {2049, 12};
    private int[] initMonth;
    private final Set<String> chosenDays = new HashSet<>();
    private OnMultiChooseListener multiChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // Beyond what the ViewPager itself takes, attrs is not read here, while the library's view
        // reads its own styling attributes (colours, lunar display and more) from the layout XML.
        super(context, attrs);
        int[] today = CalendarUtil.getCurrentDate();
        initMonth = new int[]{today[0], today[1]};
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(monthAt(position));
                }
            }
        });
    }

    /**
     * The first and last month that can be shown, e.g. "2000.1" and "2100.12".
     */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        startMonth = parse(startDate);
        endMonth = parse(endDate);
        return this;
    }

    /**
     * The month shown first, e.g. "2019.5".
     */
    public CalendarView setInitDate(String initDate) {
        initMonth = parse(initDate);
        return this;
    }

    /**
     * The days chosen beforehand, each "year.month.day".
     */
    public CalendarView setMultiDate(List<String> dates) {
        chosenDays.clear();
        if (dates != null) {
            for (String date : dates) {
                int[] day = parse(date);
                if (day.length >= 3) {
                    chosenDays.add(key(day[0], day[1], day[2]));
                }
            }
        }
        return this;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        multiChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    /**
     * Builds the month pages from the settings and shows the initial month.
     */
    public void init() {
        setAdapter(new MonthAdapter());
        int index = monthIndex(initMonth[0], initMonth[1]);
        setCurrentItem(Math.max(0, Math.min(index, monthCount() - 1)), false);
    }

    public void lastMonth() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    public void nextMonth() {
        if (getCurrentItem() < monthCount() - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    /**
     * A ViewPager does not size itself to its pages; here a wrap_content height takes the
     * tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the pager add its pages; the second sizes it to the tallest one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private static int[] parse(String date) {
        String[] parts = date.trim().split("[^0-9]+");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    private static String key(int year, int month, int day) {
        return year + "." + month + "." + day;
    }

    private int monthCount() {
        return monthIndex(endMonth[0], endMonth[1]) + 1;
    }

    private int monthIndex(int year, int month) {
        return (year - startMonth[0]) * 12 + (month - startMonth[1]);
    }

    private int[] monthAt(int position) {
        int months = startMonth[0] * 12 + (startMonth[1] - 1) + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return monthCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] month = monthAt(position);
            View page = buildMonth(month[0], month[1]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A week-day header and six rows of seven days, weeks starting on Sunday.
     */
    private View buildMonth(final int year, final int month) {
        Context context = getContext();
        int cellPadding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = newRow(context);
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView label = newCell(context, cellPadding);
            label.setText(weekdays[i]);
            label.setTextColor(WEEK_COLOR);
            header.addView(label);
        }
        page.addView(header);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] today = CalendarUtil.getCurrentDate();

        for (int row = 0; row < 6; row++) {
            LinearLayout week = newRow(context);
            for (int column = 0; column < 7; column++) {
                final int day = row * 7 + column - leading + 1;
                final TextView cell = newCell(context, cellPadding);
                if (day >= 1 && day <= days) {
                    // Only the day number is shown here, while the library's cell can also show
                    // the lunar date beneath it.
                    cell.setText(String.valueOf(day));
                    if (year == today[0] && month == today[1] && day == today[2]) {
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    showChosen(cell, chosenDays.contains(key(year, month, day)));
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String key = key(year, month, day);
                            boolean chosen = !chosenDays.contains(key);
                            if (chosen) {
                                chosenDays.add(key);
                            } else {
                                chosenDays.remove(key);
                            }
                            showChosen(cell, chosen);
                            if (multiChooseListener != null) {
                                multiChooseListener.onMultiChoose(cell, new DateBean(year, month, day), chosen);
                            }
                        }
                    });
                }
                week.addView(cell);
            }
            page.addView(week);
        }
        return page;
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static TextView newCell(Context context, int padding) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, padding, 0, padding);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }

    private static void showChosen(TextView cell, boolean chosen) {
        if (chosen) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(CHOSEN_COLOR);
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(null);
            cell.setTextColor(DAY_COLOR);
        }
    }
}
