/*
 * Binds WifiDeviceMoveActivity's back button, title and room list by id, and wires the back button
 * to onViewClicked through a debounced listener. unbind clears these bindings and throws if called
 * twice.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class WifiDeviceMoveActivity_ViewBinding implements Unbinder {
  private WifiDeviceMoveActivity target;

  private View ivBackView;

  @UiThread
  public WifiDeviceMoveActivity_ViewBinding(WifiDeviceMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDeviceMoveActivity_ViewBinding(final WifiDeviceMoveActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both as a field and as a click target, so it is looked up once and then
    // cast. castView fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can check its id.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDeviceMoveActivity target = this.target;
    // Nulling target first makes a repeated unbind fail instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.recyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
