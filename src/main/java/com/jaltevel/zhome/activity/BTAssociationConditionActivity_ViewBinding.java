/*
 * Connects the activity's annotated view fields and its two click handlers to the layout, and
 * undoes this on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each required view, failing if one is missing, and sends taps on the
 * time row and the refresh icon to onViewClicked through debouncing listeners. unbind clears the
 * fields and listeners and may run only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class BTAssociationConditionActivity_ViewBinding implements Unbinder {
  private BTAssociationConditionActivity target;

  /**
   * Kept so unbind can remove the click listeners it installed.
   */
  private View viewRlTime;
  private View viewIvRefresh;

  @UiThread
  public BTAssociationConditionActivity_ViewBinding(BTAssociationConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTAssociationConditionActivity_ViewBinding(final BTAssociationConditionActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.rl_conditions = Utils.findRequiredViewAsType(source, R.id.rl_conditions, "field 'rl_conditions'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewRlTime = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    viewRlTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewIvRefresh = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    viewIvRefresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTAssociationConditionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLlEmpty = null;
    target.rl_conditions = null;
    target.mRecyclerView = null;
    target.mTvTime = null;

    // Removing the listeners stops later taps from calling into an activity whose view fields are
    // now null.
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
  }
}
