/*
 * Binds BTSceneIconActivity's title bar and icon RecyclerView by id, throwing an exception if
 * either is missing or has another type. unbind sets both fields to null and throws if called a
 * second time. No click listeners are attached here, because the activity sets its own.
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

public class BTSceneIconActivity_ViewBinding implements Unbinder {
  private BTSceneIconActivity target;

  @UiThread
  public BTSceneIconActivity_ViewBinding(BTSceneIconActivity target) {
    // The window's decor view serves as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSceneIconActivity_ViewBinding(BTSceneIconActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_scene_icon, "field 'mRvIcon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSceneIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRvIcon = null;
  }
}
