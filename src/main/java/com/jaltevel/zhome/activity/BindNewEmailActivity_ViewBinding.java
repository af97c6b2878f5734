/*
 * Connects BindNewEmailActivity's annotated fields to views found in its layout and routes clicks
 * on the code text and the confirm button to onViewClicked. The one-argument constructor searches
 * the activity window's decor view. unbind reverses each step and may run only once.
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

public class BindNewEmailActivity_ViewBinding implements Unbinder {
  private BindNewEmailActivity target;

  /**
   * Kept so unbind can detach the click listeners after clearing the target's fields.
   */
  private View mTvCodeView;

  private View mBtnConfirmView;

  @UiThread
  public BindNewEmailActivity_ViewBinding(BindNewEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindNewEmailActivity_ViewBinding(final BindNewEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'mEtNewEmail'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // Found as a plain View first, so the same object receives both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    mTvCodeView = view;
    // The debounced listener filters rapid repeat clicks and then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    mBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNewEmailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtNewEmail = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mBtnConfirm = null;
    target.mTvTip = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    mTvCodeView.setOnClickListener(null);
    mTvCodeView = null;
    mBtnConfirmView.setOnClickListener(null);
    mBtnConfirmView = null;
  }
}
