/*
 * Connects ZwaveAddActivity's title bar, refresh layout and list to views in its layout; the
 * screen has no bound click handlers. unbind clears the three fields and throws if called a second
 * time.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZwaveAddActivity_ViewBinding implements Unbinder {
  private ZwaveAddActivity target;

  @UiThread
  public ZwaveAddActivity_ViewBinding(ZwaveAddActivity target) {
    // Searches the whole window, so each bound id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZwaveAddActivity_ViewBinding(ZwaveAddActivity target, View source) {
    this.target = target;

    // Throws when a view is missing or of the wrong type; the quoted text names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZwaveAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
