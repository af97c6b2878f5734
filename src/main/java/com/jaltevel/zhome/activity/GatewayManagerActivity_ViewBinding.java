/*
 * Connects GatewayManagerActivity's back layout, title and house list to its layout. Back clicks
 * go to onViewClicked along with the clicked view, which the activity checks by id. The iv_back
 * view is looked up once and used both for the mBack field and for the click listener. unbind
 * clears the fields, detaches the listener and rejects a second call.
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

public class GatewayManagerActivity_ViewBinding implements Unbinder {
  private GatewayManagerActivity target;

  private View ivBackView;

  @UiThread
  public GatewayManagerActivity_ViewBinding(GatewayManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayManagerActivity_ViewBinding(final GatewayManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    // castView throws, naming mBack, if iv_back is not a LinearLayout.
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to target so the activity can be released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
