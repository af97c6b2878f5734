/*
 * Wires the four-key switch screen. It finds the back container, the title, the settings icon and
 * four key status labels, casts each view to its field's type and stores it on the activity. Six
 * of these views get a click listener that forwards to onViewClicked, which must tell them apart
 * by view id; the title gets none. Each clickable view is also kept in a private field here, so
 * unbind can remove exactly those listeners after nulling the activity's fields.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

/**
 * Binds the four-key switch screen's title views and key labels and sends their clicks to
 * onViewClicked.
 */
public class FourKeySwitchActivity_ViewBinding implements Unbinder {
    private FourKeySwitchActivity target;

    private View ivBackView;
    private View ivSetingView;
    private View tvStatusOneView;
    private View tvStatusTwoView;
    private View tvStatusThreeView;
    private View tvStatusFourView;

    @UiThread
    public FourKeySwitchActivity_ViewBinding(FourKeySwitchActivity target) {
        // Lookups start from the decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FourKeySwitchActivity_ViewBinding(final FourKeySwitchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View, and castView then checks it against the field's
        // type. If the iv_back view is not a LinearLayout, binding fails with an exception that
        // names 'mBack'.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
        ivBackView = view;
        // The debouncing wrapper lets one click through and then ignores clicks on any debounced
        // view until its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is display only, so it is found and typed in one step and gets no listener.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSeting' and method 'onViewClicked'");
        // The iv_seting view must be an ImageView, or the cast throws.
        target.mSeting = Utils.castView(view, R.id.iv_seting, "field 'mSeting'", ImageView.class);
        ivSetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four key labels follow one pattern: a TextView field on the activity, a listener to
        // onViewClicked, and a binding field kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_status_one, "field 'tv_status_one' and method 'onViewClicked'");
        target.tv_status_one = Utils.castView(view, R.id.tv_status_one, "field 'tv_status_one'", TextView.class);
        tvStatusOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status_two, "field 'tv_status_two' and method 'onViewClicked'");
        target.tv_status_two = Utils.castView(view, R.id.tv_status_two, "field 'tv_status_two'", TextView.class);
        tvStatusTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status_three, "field 'tv_status_three' and method 'onViewClicked'");
        target.tv_status_three = Utils.castView(view, R.id.tv_status_three, "field 'tv_status_three'", TextView.class);
        tvStatusThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status_four, "field 'tv_status_four' and method 'onViewClicked'");
        target.tv_status_four = Utils.castView(view, R.id.tv_status_four, "field 'tv_status_four'", TextView.class);
        tvStatusFourView = view;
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
        FourKeySwitchActivity target = this.target;
        // target is read and cleared first, so a second unbind throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mSeting = null;
        target.tv_status_one = null;
        target.tv_status_two = null;
        target.tv_status_three = null;
        target.tv_status_four = null;

        // The six listeners are removed in the order they were bound. Each
        // setOnClickListener(null) drops an anonymous listener that holds the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSetingView.setOnClickListener(null);
        ivSetingView = null;
        tvStatusOneView.setOnClickListener(null);
        tvStatusOneView = null;
        tvStatusTwoView.setOnClickListener(null);
        tvStatusTwoView = null;
        tvStatusThreeView.setOnClickListener(null);
        tvStatusThreeView = null;
        tvStatusFourView.setOnClickListener(null);
        tvStatusFourView = null;
    }
}
