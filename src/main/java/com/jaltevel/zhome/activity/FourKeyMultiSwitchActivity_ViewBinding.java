/*
 * Connects FourKeyMultiSwitchActivity's annotated fields to views found by id and routes clicks on
 * the back, settings and two status views to its onViewClicked. The constructor finds and casts
 * each view, keeping the four clickable ones so unbind can detach their listeners. unbind nulls
 * the activity's fields and drops the target, and a second call throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class FourKeyMultiSwitchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private FourKeyMultiSwitchActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View ivBackView;
    private View ivSetingView;
    private View tvStatusOneView;
    private View tvStatusTwoView;

    @UiThread
    public FourKeyMultiSwitchActivity_ViewBinding(FourKeyMultiSwitchActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FourKeyMultiSwitchActivity_ViewBinding(final FourKeyMultiSwitchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, with the quoted text
        // naming the field and method in the message; castView then checks that the view has the
        // expected type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
        ivBackView = view;
        // The debouncing listener ignores a further tap on any bound view until the main thread
        // has run its next pass, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and type-checked in a single call.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSeting' and method 'onViewClicked'");
        target.mSeting = Utils.castView(view, R.id.iv_seting, "field 'mSeting'", ImageView.class);
        ivSetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene_switch, "field 'mRvScene'", RecyclerView.class);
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
    }

    @Override
    @CallSuper
    public void unbind() {
        FourKeyMultiSwitchActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity.
        target.mBack = null;
        target.mTitle = null;
        target.mSeting = null;
        target.mRvScene = null;
        target.tv_status_one = null;
        target.tv_status_two = null;

        // Listeners are removed so the kept views no longer call back into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSetingView.setOnClickListener(null);
        ivSetingView = null;
        tvStatusOneView.setOnClickListener(null);
        tvStatusOneView = null;
        tvStatusTwoView.setOnClickListener(null);
        tvStatusTwoView = null;
    }
}
