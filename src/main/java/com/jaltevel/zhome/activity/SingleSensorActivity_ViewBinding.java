/*
 * Wires SingleSensorActivity to its layout. Each of the four clickable views (back, settings,
 * notifications and history) gets a debounced listener that forwards to the single onViewClicked,
 * which tells them apart by view id. The display-only views are simply stored in the activity's
 * fields. unbind reverses both steps and must be called exactly once after construction.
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

public class SingleSensorActivity_ViewBinding implements Unbinder {
  private SingleSensorActivity target;

  /**
   * One saved view per click target, kept so unbind can remove the listeners after the activity's
   * fields are cleared. History has no activity field, so mHistoryView is its only reference.
   */
  private View mBackView;

  private View mSettingView;

  private View mNotificationsView;

  private View mHistoryView;

  @UiThread
  public SingleSensorActivity_ViewBinding(SingleSensorActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSensorActivity_ViewBinding(final SingleSensorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a fast
    // double tap on back or settings reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSet' and method 'onViewClicked'");
    target.mSet = Utils.castView(view, R.id.iv_seting, "field 'mSet'", ImageView.class);
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notifications, "field 'tv_notifications' and method 'onViewClicked'");
    target.tv_notifications = Utils.castView(view, R.id.tv_notifications, "field 'tv_notifications'", TextView.class);
    mNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // tv_history only gets a listener, and the description names just the method because no field
    // is bound to it.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    mHistoryView = view;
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
    SingleSensorActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.tv_notifications = null;
    target.mTvNum = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture the
    // activity.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mNotificationsView.setOnClickListener(null);
    mNotificationsView = null;
    mHistoryView.setOnClickListener(null);
    mHistoryView = null;
  }
}
