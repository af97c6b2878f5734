/*
 * Binds the schedule screen's title bar, both wheels and seven weekday labels into the activity,
 * and sends every weekday click to one onViewClicked. Each label is looked up once and serves as
 * both a field and a click target. unbind nulls the fields, detaches the listeners and can run
 * only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;
import com.weigan.loopview.LoopView;

/**
 * Binds the schedule screen's title bar, hour and minute wheels and weekday labels, and sends
 * clicks on the weekdays to onViewClicked.
 */
public class BTAssociationTimerActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private BTAssociationTimerActivity target;

    /**
     * The label views are also kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View tv7View;
    private View tv1View;
    private View tv2View;
    private View tv3View;
    private View tv4View;
    private View tv5View;
    private View tv6View;

    @UiThread
    public BTAssociationTimerActivity_ViewBinding(BTAssociationTimerActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BTAssociationTimerActivity_ViewBinding(final BTAssociationTimerActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws, with the quoted text naming the field in the error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mLvHour = Utils.findRequiredViewAsType(source, R.id.lv_hour, "field 'mLvHour'", LoopView.class);
        target.mLvMinute = Utils.findRequiredViewAsType(source, R.id.lv_minute, "field 'mLvMinute'", LoopView.class);
        // The Sunday label is bound first, in the same order the activity uses for mWeekViews.
        view = Utils.findRequiredView(source, R.id.tv_7, "field 'mTv7' and method 'onViewClicked'");
        target.mTv7 = Utils.castView(view, R.id.tv_7, "field 'mTv7'", TextView.class);
        tv7View = view;
        // The debouncing listener lets one click through and drops a repeat that lands before it
        // is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Every remaining weekday repeats the same steps: a required lookup, a typed cast into the
        // field, a saved reference and a debounced click to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onViewClicked'");
        target.mTv1 = Utils.castView(view, R.id.tv_1, "field 'mTv1'", TextView.class);
        tv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'mTv3' and method 'onViewClicked'");
        target.mTv3 = Utils.castView(view, R.id.tv_3, "field 'mTv3'", TextView.class);
        tv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Every label shares the single onViewClicked, which tells the days apart by comparing
        // view references, so each label must stay a distinct view.
        view = Utils.findRequiredView(source, R.id.tv_4, "field 'mTv4' and method 'onViewClicked'");
        target.mTv4 = Utils.castView(view, R.id.tv_4, "field 'mTv4'", TextView.class);
        tv4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_5, "field 'mTv5' and method 'onViewClicked'");
        target.mTv5 = Utils.castView(view, R.id.tv_5, "field 'mTv5'", TextView.class);
        tv5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_6, "field 'mTv6' and method 'onViewClicked'");
        target.mTv6 = Utils.castView(view, R.id.tv_6, "field 'mTv6'", TextView.class);
        tv6View = view;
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
        BTAssociationTimerActivity target = this.target;
        // The guard makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields makes any later access to the views from the activity fail rather
        // than touch a stale layout.
        target.mTitleBar = null;
        target.mLvHour = null;
        target.mLvMinute = null;
        target.mTv7 = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
        target.mTv5 = null;
        target.mTv6 = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        tv7View.setOnClickListener(null);
        tv7View = null;
        tv1View.setOnClickListener(null);
        tv1View = null;
        tv2View.setOnClickListener(null);
        tv2View = null;
        tv3View.setOnClickListener(null);
        tv3View = null;
        tv4View.setOnClickListener(null);
        tv4View = null;
        tv5View.setOnClickListener(null);
        tv5View = null;
        tv6View.setOnClickListener(null);
        tv6View = null;
    }
}
