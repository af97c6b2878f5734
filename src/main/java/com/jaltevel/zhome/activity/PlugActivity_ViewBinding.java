/*
 * Binds PlugActivity's views through ButterKnife's binding contract. The constructor finds each
 * required id under a root view, stores it in the activity's fields, and routes clicks on the
 * back, settings, status image, switch label and timer views to onViewClicked(View). unbind()
 * undoes this once by nulling the fields, removing the listeners and dropping the saved views.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class PlugActivity_ViewBinding implements Unbinder {
  private PlugActivity target;

  /**
   * Clickable views are kept here so that unbind() can remove the listeners it attached.
   */
  private View ivBackView;

  private View ivSetingView;

  private View ivStatusView;

  private View tvSwitchView;

  private View tvTimerView;

  /**
   * Searches the window's decor view, so the activity's content must be set before binding or the
   * required lookups throw.
   */
  @UiThread
  public PlugActivity_ViewBinding(PlugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted description if its id is absent or has the wrong
   * class. Clickable views are cast into the activity field, saved, then given a debounced
   * listener that forwards the clicked view, which onViewClicked switches on by id.
   */
  @UiThread
  public PlugActivity_ViewBinding(final PlugActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSeting' and method 'onViewClicked'");
    target.mSeting = Utils.castView(view, R.id.iv_seting, "field 'mSeting'", ImageView.class);
    ivSetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onViewClicked'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The timer view has no activity field, so it is only found and given a listener; a layout
    // without tv_timer still makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.tv_timer, "method 'onViewClicked'");
    tvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlugActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSeting = null;
    target.mTvNum = null;
    target.mTvStatus = null;
    target.mIvStatus = null;
    target.tv_switch = null;

    // Removing each listener drops the view's link to the activity captured in it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
  }
}
