/*
 * Connects GatewayMoveActivity's back layout, title and house list to its layout and sends back
 * clicks to onViewClicked along with the clicked view. The iv_back view is looked up once, then
 * cast to LinearLayout for mBack and also given the debounced click listener. unbind clears the
 * three fields, detaches the listener and throws if called a second time, because target is nulled
 * on the first call.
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

public class GatewayMoveActivity_ViewBinding implements Unbinder {
  private GatewayMoveActivity target;

  private View ivBackView;

  @UiThread
  public GatewayMoveActivity_ViewBinding(GatewayMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayMoveActivity_ViewBinding(final GatewayMoveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    // castView throws, naming mBack, if iv_back is not a LinearLayout.
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked compares its id against
        // R.id.iv_back.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayMoveActivity target = this.target;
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
