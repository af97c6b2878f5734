/*
 * Writes the date label into the fragment and gives each of the calendar, refresh and locate
 * buttons its own debounced click listener. It keeps the three button views so that unbind can
 * later detach those listeners. unbind must be called once, after the constructor.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

/**
 * Binds the playback bar's date label and sends its three buttons to onViewClicked.
 */
public class PlayBackFragment_ViewBinding implements Unbinder {
    private PlayBackFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these buttons.
     */
    private View ivCalendarView;
    private View ivRefreshView;
    private View ivLocateView;

    @UiThread
    public PlayBackFragment_ViewBinding(final PlayBackFragment target, View source) {
        this.target = target;

        // Reused for each button lookup. findRequiredView throws, naming the method, when a button
        // id is missing from the layout.
        View view;
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'onViewClicked'");
        ivCalendarView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
        ivRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_locate, "method 'onViewClicked'");
        ivLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayBackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDate = null;

        // The listeners are removed before the references are dropped, so the buttons no longer
        // call into the fragment.
        ivCalendarView.setOnClickListener(null);
        ivCalendarView = null;
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
        ivLocateView.setOnClickListener(null);
        ivLocateView = null;
    }
}
