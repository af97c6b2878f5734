/*
 * Binds the device-add screen's title bar, Wi-Fi settings link, LED image, confirm button, root
 * layout and flash tip into WifiDeviceAddActivity's fields. The link and the confirm button are
 * both wired to its onViewClicked, which switches on the clicked view's id. Binding needs the
 * layout already inflated. unbind clears the fields and both click listeners and works only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class WifiDeviceAddActivity_ViewBinding implements Unbinder {
  private WifiDeviceAddActivity target;

  private View wifiConfigSetView;

  private View btnSecureView;

  @UiThread
  public WifiDeviceAddActivity_ViewBinding(WifiDeviceAddActivity target) {
    // With only the activity given, the window's decor view is the search root, so setContentView
    // must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDeviceAddActivity_ViewBinding(final WifiDeviceAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The view is fetched untyped first because it is needed both as the field's value and as the
    // click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.wifi_config_set, "field 'mWifi_set' and method 'onViewClicked'");
    target.mWifi_set = Utils.castView(view, R.id.wifi_config_set, "field 'mWifi_set'", TextView.class);
    wifiConfigSetView = view;
    // Debounced, so rapid taps on the link reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWifiLed = Utils.findRequiredViewAsType(source, R.id.wifi_led, "field 'mWifiLed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_secure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_secure, "field 'mBtnSure'", Button.class);
    btnSecureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // parent is the anchor the activity uses for its top exit pop-up, so the layout must contain
    // it.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.tv_flash_tip = Utils.findRequiredViewAsType(source, R.id.tv_flash_tip, "field 'tv_flash_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDeviceAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWifi_set = null;
    target.mWifiLed = null;
    target.mBtnSure = null;
    target.parent = null;
    target.tv_flash_tip = null;

    wifiConfigSetView.setOnClickListener(null);
    wifiConfigSetView = null;
    btnSecureView.setOnClickListener(null);
    btnSecureView = null;
  }
}
