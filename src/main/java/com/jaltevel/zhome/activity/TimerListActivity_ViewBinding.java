/*
 * Binds TimerListActivity's title bar, timer RecyclerView and empty-state layout to its fields,
 * throwing at bind time if any is missing or of another type; unbind nulls them again.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class TimerListActivity_ViewBinding implements Unbinder {
  private TimerListActivity target;

  @UiThread
  public TimerListActivity_ViewBinding(TimerListActivity target) {
    // Searches from the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerListActivity_ViewBinding(TimerListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'mRvTimer'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerListActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target; no listeners were set, so only
    // the fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRvTimer = null;
    target.mLlEmpty = null;
  }
}
