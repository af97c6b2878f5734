/*
 * Butter Knife binding for VerifyEmailActivity. The constructor finds six views under a root view,
 * stores them in the activity's fields, and sends clicks on the code and next views to the
 * activity's onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the e-mail verification views and sends clicks on the code and next buttons to
 * onViewClicked.
 */
public class VerifyEmailActivity_ViewBinding implements Unbinder {
    private VerifyEmailActivity target;

    /**
     * Kept only so that unbind can detach the click listeners set in the constructor.
     */
    private View tvCodeView;
    private View btnNextView;

    @UiThread
    public VerifyEmailActivity_ViewBinding(VerifyEmailActivity target) {
        // The root is the window's decor view, so the activity's layout must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyEmailActivity_ViewBinding(final VerifyEmailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, quoting this description, when the id is missing from the
        // layout or the view has another type, so a layout change that drops one of these ids
        // fails here at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
        target.mTvEamil = Utils.findRequiredViewAsType(source, R.id.tv_eamil, "field 'mTvEamil'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        tvCodeView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Both clickable views call the same onViewClicked, which tells them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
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
        VerifyEmailActivity target = this.target;
        // target is cleared first, so a second unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvCurrent = null;
        target.mTvEamil = null;
        target.mEtCode = null;
        target.mTvCode = null;
        target.mBtnNext = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
