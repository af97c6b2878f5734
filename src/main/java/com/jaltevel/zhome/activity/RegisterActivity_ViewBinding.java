/*
 * Connects RegisterActivity's seven view fields to the inflated layout. Clicks on the code label,
 * the confirm button and the eye icon all go to its single onViewClicked. These three clickable
 * views are found once, cast to their field types and also held here, so unbind can null the
 * activity's fields and then detach exactly those listeners. Construction must follow
 * setContentView, because lookups start from the window's decor view.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds RegisterActivity's views and routes clicks on the code button, the confirm button and the
 * visibility toggle to onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View tvCodeView;
    private View btnConfirmView;
    private View ivVisilableView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEtAccout = Utils.findRequiredViewAsType(source, R.id.et_accout, "field 'mEtAccout'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // A view that is both a field and a click target is first found untyped. The same View can
        // then be cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        tvCodeView = view;
        // A further click on any debounced view is ignored until the posted re-enable runs, so a
        // double tap on the code label sends only one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The password field gets no listener; its masking is switched by the eye icon.
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", AppCompatButton.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_visilable, "field 'mIvVisilable' and method 'onViewClicked'");
        target.mIvVisilable = Utils.castView(view, R.id.iv_visilable, "field 'mIvVisilable'", ImageView.class);
        ivVisilableView = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEtAccout = null;
        target.mEtCode = null;
        target.mTvCode = null;
        target.mEtPsd = null;
        target.mBtnConfirm = null;
        target.mIvVisilable = null;

        // Removing the listeners stops the views from calling a target whose fields are now null,
        // and drops their reference to it.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ivVisilableView.setOnClickListener(null);
        ivVisilableView = null;
    }
}
