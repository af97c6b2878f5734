/*
 * Connects ModifyDeviceNameActivity to its layout. It stores the back layout, title text, done
 * text and edit box in the activity's fields, and routes clicks on back and done to onViewClicked,
 * which tells them apart by view id. The clickable views are also kept in this binder so unbind
 * can remove their listeners after nulling the activity's fields. The one-argument constructor
 * searches the activity's decor view.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class ModifyDeviceNameActivity_ViewBinding implements Unbinder {
  private ModifyDeviceNameActivity target;

  /**
   * These are kept only so that unbind can detach the click listeners it installed.
   */
  private View mBackView;
  private View mDoneView;

  @UiThread
  public ModifyDeviceNameActivity_ViewBinding(ModifyDeviceNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDeviceNameActivity_ViewBinding(final ModifyDeviceNameActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. The message names both, so a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackView = view;
    // The DebouncingOnClickListener wrapper guards against rapid repeated taps before the click is
    // passed on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Done shares the back button's handler. onViewClicked branches on R.id.iv_done and calls
    // setDeviceName.
    view = Utils.findRequiredView(source, R.id.iv_done, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.iv_done, "field 'mDone'", TextView.class);
    mDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit_txt, "field 'mEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDeviceNameActivity target = this.target;
    // Binding can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mDone = null;
    target.mEdit = null;

    // The listeners hold the activity, so removing them lets the views stop referring to it.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mDoneView.setOnClickListener(null);
    mDoneView = null;
  }
}
