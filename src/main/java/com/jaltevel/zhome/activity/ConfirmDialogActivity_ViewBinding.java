/*
 * Binds the message TextView into the dialog activity and puts click listeners on the cancel and
 * OK views. Both listeners call the same onViewClicked, which switches on the view id. The two
 * button views are kept only so unbind can detach their listeners after it nulls the activity's
 * field.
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

/**
 * Binds the dialog's message and sends clicks on its two buttons to onViewClicked.
 */
public class ConfirmDialogActivity_ViewBinding implements Unbinder {
    private ConfirmDialogActivity target;

    private View tvCancelView;
    private View tvOkView;

    @UiThread
    public ConfirmDialogActivity_ViewBinding(ConfirmDialogActivity target) {
        // Uses the window's decor view as the search root, so this must run after the layout is
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDialogActivity_ViewBinding(final ConfirmDialogActivity target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // DebouncingOnClickListener drops any click on a debounced view that arrives before the
        // first click's posted re-enable has run. A fast double tap therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        tvOkView = view;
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
        ConfirmDialogActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listeners captured as target.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
