/*
 * Lets the user pick a day from a month calendar spanning 2000.1 to 2100.12, opening on the
 * current month. The header text follows paging, the arrow buttons page by one month, and tapping
 * a day dismisses the dialog and reports that day. All calendar wiring happens in the constructor,
 * so setMultiDate works before show(); onCreate needs the constructor context to be an Activity.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Utils;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnMultiChooseListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.util.List;

public class CalendarDialog extends Dialog {

    /**
     * Dates use the "year.month" form without zero padding, the same form initDate builds from the
     * current date.
     */
    private static final String DEFAULT_START_DATE = "2000" + "." + "1";
    private static final String DEFAULT_END_DATE = "2100" + "." + "12";

    private Context context;
    private OnChooseListener mListener;

    private View content;
    private CalendarView mCalendarView;
    private ImageView iv_previous_month;
    private ImageView iv_next_month;
    private TextView tv_show_month;

    public void setListener(OnChooseListener mListener) {
        this.mListener = mListener;
    }

    /**
     * init() is called after the dates are set, since the calendar was already configured in the
     * constructor.
     */
    public void setMultiDate(List<String> choose) {
        mCalendarView.setMultiDate(choose);
        mCalendarView.init();
    }

    public CalendarDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_calender, null);
        mCalendarView = (CalendarView) content.findViewById(R.id.calendar_view);
        iv_previous_month = (ImageView) content.findViewById(R.id.iv_previous_month);
        iv_next_month = (ImageView) content.findViewById(R.id.iv_next_month);
        tv_show_month = (TextView) content.findViewById(R.id.tv_show_month);
        initCalendarView();
    }

    private void initCalendarView() {
        //当前日期
        int[] date = CalendarUtil.getCurrentDate();
        //初始化日历 2000年第一月开始 到 2100年12月结束,初始化当前月
        String initDate = date[0] + "." + date[1];
        mCalendarView.setStartEndDate(DEFAULT_START_DATE, DEFAULT_END_DATE).setInitDate(initDate);
        //显示年月
        tv_show_month.setText(date[0] + " - " + date[1]);
        //选择日历日，点击即进行传递
        mCalendarView.setOnMultiChooseListener(new OnMultiChooseListener() {
            @Override
            public void onMultiChoose(View view, DateBean date, boolean isClick) {
                // Dismissing on the first tap means only one day is reported per showing, although
                // a multi-choose listener is used; isClick is not checked.
                dismiss();
                if (mListener != null) {
                    // The listener receives the day's solar date as the int array DateBean
                    // returns.
                    mListener.onCheckedDay(date.getSolar());
                }
            }
        });
        //初始化之后，滑动日历，显示当前选中的年月
        mCalendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Runs on every page change, including ones caused by the arrow buttons, so the
                // header always matches the shown month.
                tv_show_month.setText(date[0] + " - " + date[1]);
            }
        });
        //上个月按钮
        iv_previous_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.lastMonth();
            }
        });
        //下个月按钮
        iv_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.nextMonth();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);

        Utils.setDialogAttributes((Activity) context, this, 0.8f, 0f, Gravity.CENTER);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animation_dialog_out_in);
            //隐藏背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // An outside tap closes the dialog without calling the listener, so no day is reported.
        setCanceledOnTouchOutside(true);
    }

    public interface OnChooseListener {
        void onCheckedDay(int[] date);
    }
}
