/*
 * Binds the views of the alarm settings screen to fields of AlarmSettingActivity and routes their
 * clicks to that activity's single onViewClicked method. The constructor looks up each id in the
 * source hierarchy and casts it to the field's declared type. For the thirteen clickable views it
 * also keeps a private reference and attaches a debouncing listener. The ten *_check image views
 * and iv_re are only assigned. unbind reverses this once: it nulls all twenty-four activity
 * fields, detaches every listener and drops the held views.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private AlarmSettingActivity target;

    /**
     * Clickable views are held here only so unbind can remove the listeners attached in the
     * constructor; the activity's own fields are nulled separately.
     */
    private View ivBackView;
    private View tvSaveView;
    private View alarmSwichView;
    private View allDayView;
    private View ScheduleView;
    private View lowView;
    private View mediumView;
    private View highView;
    private View oneMinuteView;
    private View fiveMinutesView;
    private View tenMinutesView;
    private View thirtyMinutesView;
    private View sixtyMinutesView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; the activity's content must already be set, or the first required lookup fails.
     */
    @UiThread
    public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws if its id is absent from source, and castView throws if
     * the view is not the requested class. A layout change that removes or retypes a view
     * therefore fails here, at bind time, rather than as a later NullPointerException in the
     * activity.
     */
    @UiThread
    public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable id so that a single lookup serves the activity
        // field, the private unbind reference and the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
        ivBackView = view;
        // Each anonymous DebouncingOnClickListener captures target and passes on the clicked view,
        // so onViewClicked must tell the thirteen sources apart by that view. Repeated clicks are
        // suppressed until a reset posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mDone' and method 'onViewClicked'");
        target.mDone = Utils.castView(view, R.id.tv_save, "field 'mDone'", LinearLayout.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as above; because every clickable view forwards to the same method, a newly
        // added clickable view also needs handling there.
        view = Utils.findRequiredView(source, R.id.alarm_swich, "field 'mAlarm' and method 'onViewClicked'");
        target.mAlarm = Utils.castView(view, R.id.alarm_swich, "field 'mAlarm'", ImageView.class);
        alarmSwichView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_re is found and typed but gets no listener, so clicks on it are not forwarded and it
        // needs no private reference for unbind.
        target.iv_re = Utils.findRequiredViewAsType(source, R.id.iv_re, "field 'iv_re'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.all_day, "field 'mAllDay' and method 'onViewClicked'");
        target.mAllDay = Utils.castView(view, R.id.all_day, "field 'mAllDay'", RelativeLayout.class);
        allDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Schedule, "field 'mSchedule' and method 'onViewClicked'");
        target.mSchedule = Utils.castView(view, R.id.Schedule, "field 'mSchedule'", RelativeLayout.class);
        ScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.low, "field 'mLow' and method 'onViewClicked'");
        target.mLow = Utils.castView(view, R.id.low, "field 'mLow'", RelativeLayout.class);
        lowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.medium, "field 'mMedium' and method 'onViewClicked'");
        target.mMedium = Utils.castView(view, R.id.medium, "field 'mMedium'", RelativeLayout.class);
        mediumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.high, "field 'mHigh' and method 'onViewClicked'");
        target.mHigh = Utils.castView(view, R.id.high, "field 'mHigh'", RelativeLayout.class);
        highView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_minute, "field 'mOne_minute' and method 'onViewClicked'");
        target.mOne_minute = Utils.castView(view, R.id.one_minute, "field 'mOne_minute'", RelativeLayout.class);
        oneMinuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.five_minutes, "field 'mFive_minutes' and method 'onViewClicked'");
        target.mFive_minutes = Utils.castView(view, R.id.five_minutes, "field 'mFive_minutes'", RelativeLayout.class);
        fiveMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ten_minutes, "field 'mTen_minutes' and method 'onViewClicked'");
        target.mTen_minutes = Utils.castView(view, R.id.ten_minutes, "field 'mTen_minutes'", RelativeLayout.class);
        tenMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirty_minutes, "field 'mThirty_minutes' and method 'onViewClicked'");
        target.mThirty_minutes = Utils.castView(view, R.id.thirty_minutes, "field 'mThirty_minutes'", RelativeLayout.class);
        thirtyMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixty_minutes, "field 'mSixty_minutes' and method 'onViewClicked'");
        target.mSixty_minutes = Utils.castView(view, R.id.sixty_minutes, "field 'mSixty_minutes'", RelativeLayout.class);
        sixtyMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check images are assigned only, with no listener. For that reason they are not kept
        // in private fields, and unbind just nulls them on the activity.
        target.mDayCheck = Utils.findRequiredViewAsType(source, R.id.day_check, "field 'mDayCheck'", ImageView.class);
        target.mScheduleCheck = Utils.findRequiredViewAsType(source, R.id.schedule_check, "field 'mScheduleCheck'", ImageView.class);
        target.mLowCheck = Utils.findRequiredViewAsType(source, R.id.low_check, "field 'mLowCheck'", ImageView.class);
        target.mMediumCheck = Utils.findRequiredViewAsType(source, R.id.medium_check, "field 'mMediumCheck'", ImageView.class);
        target.mHighCheck = Utils.findRequiredViewAsType(source, R.id.high_check, "field 'mHighCheck'", ImageView.class);
        target.mOneCheck = Utils.findRequiredViewAsType(source, R.id.one_check, "field 'mOneCheck'", ImageView.class);
        target.mFiveCheck = Utils.findRequiredViewAsType(source, R.id.five_check, "field 'mFiveCheck'", ImageView.class);
        target.mTenCheck = Utils.findRequiredViewAsType(source, R.id.ten_check, "field 'mTenCheck'", ImageView.class);
        target.mThirtyCheck = Utils.findRequiredViewAsType(source, R.id.thirty_check, "field 'mThirtyCheck'", ImageView.class);
        target.mSixtyCheck = Utils.findRequiredViewAsType(source, R.id.sixty_check, "field 'mSixtyCheck'", ImageView.class);
    }

    /**
     * Meant to be called exactly once, after which neither the activity fields nor this object's
     * view references point at any view.
     */
    @Override
    @CallSuper
    public void unbind() {
        AlarmSettingActivity target = this.target;
        // Reading and clearing target before anything else makes a repeated call fail fast with
        // IllegalStateException instead of calling setOnClickListener on views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, activity code that reads a bound field gets null rather than a
        // view from the old hierarchy.
        target.mBack = null;
        target.mDone = null;
        target.mAlarm = null;
        target.iv_re = null;
        target.mAllDay = null;
        target.mSchedule = null;
        target.mLow = null;
        target.mMedium = null;
        target.mHigh = null;
        target.mOne_minute = null;
        target.mFive_minutes = null;
        target.mTen_minutes = null;
        target.mThirty_minutes = null;
        target.mSixty_minutes = null;
        target.mDayCheck = null;
        target.mScheduleCheck = null;
        target.mLowCheck = null;
        target.mMediumCheck = null;
        target.mHighCheck = null;
        target.mOneCheck = null;
        target.mFiveCheck = null;
        target.mTenCheck = null;
        target.mThirtyCheck = null;
        target.mSixtyCheck = null;

        // Removing each listener detaches the anonymous object, which holds the activity, from the
        // view before the private reference is cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        alarmSwichView.setOnClickListener(null);
        alarmSwichView = null;
        allDayView.setOnClickListener(null);
        allDayView = null;
        ScheduleView.setOnClickListener(null);
        ScheduleView = null;
        lowView.setOnClickListener(null);
        lowView = null;
        mediumView.setOnClickListener(null);
        mediumView = null;
        highView.setOnClickListener(null);
        highView = null;
        oneMinuteView.setOnClickListener(null);
        oneMinuteView = null;
        fiveMinutesView.setOnClickListener(null);
        fiveMinutesView = null;
        tenMinutesView.setOnClickListener(null);
        tenMinutesView = null;
        thirtyMinutesView.setOnClickListener(null);
        thirtyMinutesView = null;
        sixtyMinutesView.setOnClickListener(null);
        sixtyMinutesView = null;
    }
}
