/*
 * Connects ZwaveDeviceActivity to its layout. It stores the category list in the activity's
 * ZwaveList field and gives the back arrow a debounced click listener that forwards to
 * onViewClicked. The back view is kept in ivBackView only so unbind can detach that listener.
 * unbind then clears both references, and a second unbind throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

/**
 * Binds the category list and sends back clicks to onViewClicked.
 */
public class ZwaveDeviceActivity_ViewBinding implements Unbinder {
    private ZwaveDeviceActivity target;

    private View ivBackView;

    @UiThread
    public ZwaveDeviceActivity_ViewBinding(ZwaveDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZwaveDeviceActivity_ViewBinding(final ZwaveDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.ZwaveList = Utils.findRequiredViewAsType(source, R.id.zwave_list, "field 'ZwaveList'", RecyclerView.class);
        // The description string is what the lookup reports when iv_back is missing from the
        // layout, naming the method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so a quick double tap on back calls finish once.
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
        ZwaveDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ZwaveList = null;

        // Removing the listener drops its captured reference to the activity, so the back view no
        // longer keeps the activity reachable after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
