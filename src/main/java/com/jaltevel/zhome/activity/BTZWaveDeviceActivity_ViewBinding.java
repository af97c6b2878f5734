/*
 * Binds BTZWaveDeviceActivity's title text and container layout into its fields. It routes clicks
 * on the back and settings icons, through debounced listeners, to the activity's single
 * onViewClicked, which must tell them apart by view. unbind clears the fields and removes both
 * listeners, and it throws if called a second time.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTZWaveDeviceActivity_ViewBinding implements Unbinder {
  private BTZWaveDeviceActivity target;

  private View ivBackView;

  private View ivSettingView;

  @UiThread
  public BTZWaveDeviceActivity_ViewBinding(BTZWaveDeviceActivity target) {
    // Searches from the window's decor view, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTZWaveDeviceActivity_ViewBinding(final BTZWaveDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    // The back and settings icons are looked up only to attach listeners, so they get no activity
    // field; the local references are kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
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
    BTZWaveDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ll_container = null;

    // Detaching the listeners drops the views' references back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
