/*
 * Connects GatewayChooseActivity's title bar and gateway list fields to views in its layout, and
 * unbind clears them again. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws, naming the field, if a view is missing or has the wrong type.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class GatewayChooseActivity_ViewBinding implements Unbinder {
  private GatewayChooseActivity target;

  @UiThread
  public GatewayChooseActivity_ViewBinding(GatewayChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayChooseActivity_ViewBinding(GatewayChooseActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gateway, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayChooseActivity target = this.target;
    // target acts as the bound flag: the first unbind nulls it, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
