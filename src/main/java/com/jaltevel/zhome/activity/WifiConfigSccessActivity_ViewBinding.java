/*
 * Finds the success screen's title bar, Wi-Fi and wave images, tip text, device list and two
 * buttons in a root view, and stores them in the activity's fields. Both buttons are routed to the
 * one onViewClicked handler, which tells them apart by view id. Binding must run on the UI thread
 * after the layout is set. unbind reverses it, clearing the fields and listeners, and can be
 * called only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;
import com.jaltevel.zhome.widget.WaveView;

public class WifiConfigSccessActivity_ViewBinding implements Unbinder {
  private WifiConfigSccessActivity target;

  private View btnShareDeviceView;

  private View btnDoneView;

  @UiThread
  public WifiConfigSccessActivity_ViewBinding(WifiConfigSccessActivity target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConfigSccessActivity_ViewBinding(final WifiConfigSccessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has another type, so a layout change breaks binding at once instead of leaving a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    target.iv_wave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_wave'", WaveView.class);
    target.iv_add_success = Utils.findRequiredViewAsType(source, R.id.iv_add_success, "field 'iv_add_success'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rv_device_list = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rv_device_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_device, "field 'Share' and method 'onViewClicked'");
    target.Share = Utils.castView(view, R.id.btn_share_device, "field 'Share'", AppCompatButton.class);
    // The raw button view is kept so unbind can detach its listener later.
    btnShareDeviceView = view;
    // The debouncing listener drops a click that follows too soon after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'Done' and method 'onViewClicked'");
    target.Done = Utils.castView(view, R.id.btn_done, "field 'Done'", AppCompatButton.class);
    btnDoneView = view;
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
    WifiConfigSccessActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.iv_wifi = null;
    target.iv_wave = null;
    target.iv_add_success = null;
    target.tv_tip = null;
    target.rv_device_list = null;
    target.Share = null;
    target.Done = null;

    // The anonymous listeners capture the activity, so removing them stops the buttons from
    // keeping it reachable.
    btnShareDeviceView.setOnClickListener(null);
    btnShareDeviceView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
