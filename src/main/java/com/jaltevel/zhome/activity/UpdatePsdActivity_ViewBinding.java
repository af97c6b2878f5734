/*
 * Binds UpdatePsdActivity's title bar, three password fields and confirm button, and routes
 * debounced clicks on that button to onViewClicked. unbind clears the fields and the listener.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class UpdatePsdActivity_ViewBinding implements Unbinder {
  private UpdatePsdActivity target;

  private View btnSureView;

  @UiThread
  public UpdatePsdActivity_ViewBinding(UpdatePsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePsdActivity_ViewBinding(final UpdatePsdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'mEtOld'", EditText.class);
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'mEtNew'", EditText.class);
    target.mEtConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'mEtConfirm'", EditText.class);
    // The button is looked up once, then cast into mBtnSure and also kept for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePsdActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtOld = null;
    target.mEtNew = null;
    target.mEtConfirm = null;
    target.mBtnSure = null;

    // Removing the listener lets the button release the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
