/*
 * Connects FloodSensorActivity's annotated fields to views in its layout and routes clicks on the
 * back, settings, notifications and history views to onViewClicked. The constructor looks each
 * view up by id under a root view and casts it to the field's type. For the four clickable views,
 * it also keeps the view in a field and attaches a debouncing listener. unbind later reverses all
 * of this.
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

public class FloodSensorActivity_ViewBinding implements Unbinder {
  private FloodSensorActivity target;

  private View ivBackView;
  private View ivSetingView;
  private View tvNotificationsView;
  private View tvHistoryView;

  @UiThread
  public FloodSensorActivity_ViewBinding(FloodSensorActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloodSensorActivity_ViewBinding(final FloodSensorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // one of these ids breaks at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    // Kept so unbind can detach the listener after the activity's own field has been cleared.
    ivBackView = view;
    // Every listener forwards the clicked view, and onViewClicked tells the four views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSet' and method 'onViewClicked'");
    target.mSet = Utils.castView(view, R.id.iv_seting, "field 'mSet'", ImageView.class);
    ivSetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_notifications, "field 'tv_notifications' and method 'onViewClicked'");
    target.tv_notifications = Utils.castView(view, R.id.tv_notifications, "field 'tv_notifications'", TextView.class);
    tvNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onViewClicked'");
    target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.le_status = Utils.findRequiredViewAsType(source, R.id.le_status, "field 'le_status'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloodSensorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the activity.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.mTvStatus = null;
    target.mIvStatus = null;
    target.tv_notifications = null;
    target.tv_num = null;
    target.tv_history = null;
    target.le_status = null;

    // Listeners are removed through the saved views, because the activity's fields were just set
    // to null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
    tvNotificationsView.setOnClickListener(null);
    tvNotificationsView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
