/*
 * Connects WifiDeviceInfoActivity's bound fields and click methods to its layout. The one-argument
 * constructor binds against the window's decor view. The two-argument constructor looks up each
 * view by id, with Utils failing when a required view is missing, and attaches debounced click
 * listeners to the reboot and factory-reset icons. unbind reverses this once, clearing the fields
 * and listeners.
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
import com.jaltevel.zhome.widget.TitleBar;

public class WifiDeviceInfoActivity_ViewBinding implements Unbinder {
  private WifiDeviceInfoActivity target;

  /**
   * Kept so that unbind can remove the click listeners it attached.
   */
  private View ivRebootView;

  private View ivFactoryResetView;

  @UiThread
  public WifiDeviceInfoActivity_ViewBinding(WifiDeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDeviceInfoActivity_ViewBinding(final WifiDeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_ssid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tv_ssid'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_internet_ip = Utils.findRequiredViewAsType(source, R.id.tv_internet_ip, "field 'tv_internet_ip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reboot, "method 'reboot'");
    ivRebootView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reboot();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_factory_reset, "method 'factoryRest'");
    ivFactoryResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.factoryRest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDeviceInfoActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_sn = null;
    target.tv_ssid = null;
    target.tv_version = null;
    target.tv_internet_ip = null;

    ivRebootView.setOnClickListener(null);
    ivRebootView = null;
    ivFactoryResetView.setOnClickListener(null);
    ivFactoryResetView = null;
  }
}
