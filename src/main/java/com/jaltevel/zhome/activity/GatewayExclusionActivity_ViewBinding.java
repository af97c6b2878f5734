/*
 * Connects GatewayExclusionActivity's title, progress and tip text views to its layout and routes
 * clicks on the back view to onViewClicked. unbind undoes all of it. The one-argument constructor
 * binds against the activity's decor view, and a missing or mistyped view throws an exception
 * naming the field or method.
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

public class GatewayExclusionActivity_ViewBinding implements Unbinder {
  private GatewayExclusionActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for this
   * view.
   */
  private View ivBackView;

  @UiThread
  public GatewayExclusionActivity_ViewBinding(GatewayExclusionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayExclusionActivity_ViewBinding(final GatewayExclusionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call onViewClicked twice.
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
    GatewayExclusionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tv_progress = null;
    target.tv_tip = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity can
    // be released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
