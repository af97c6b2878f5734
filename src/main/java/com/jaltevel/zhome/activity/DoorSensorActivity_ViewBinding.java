/*
 * Binds DoorSensorActivity's annotated view fields to views found in the layout and routes clicks
 * on the back, settings, history and notifications views to onViewClicked. Each view is looked up
 * by id and cast to the field's type. Missing or mistyped views fail at bind time with a message
 * naming the field. unbind reverses the work by clearing the fields and click listeners, and it
 * can run only once per binding.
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

/**
 * The four clickable views are kept in fields so unbind can detach their listeners after the
 * activity's own fields are cleared.
 */
public class DoorSensorActivity_ViewBinding implements Unbinder {
  private DoorSensorActivity target;

  private View ivBackView;

  private View ivSetingView;

  private View tvHistoryView;

  private View tvNotificationsView;

  @UiThread
  public DoorSensorActivity_ViewBinding(DoorSensorActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorSensorActivity_ViewBinding(final DoorSensorActivity target, View source) {
    this.target = target;

    View view;
    // Uses the untyped lookup plus a separate cast because the same view is also needed as a plain
    // View to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so a double tap
    // on notifications does not send two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSet' and method 'onViewClicked'");
    target.mSet = Utils.castView(view, R.id.iv_seting, "field 'mSet'", ImageView.class);
    ivSetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onViewClicked'");
    target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notifications, "field 'tv_notifications' and method 'onViewClicked'");
    target.tv_notifications = Utils.castView(view, R.id.tv_notifications, "field 'tv_notifications'", TextView.class);
    tvNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.le_status = Utils.findRequiredViewAsType(source, R.id.le_status, "field 'le_status'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorSensorActivity target = this.target;
    // A null target means unbind already ran; calling it again throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.mTvStatus = null;
    target.mIvStatus = null;
    target.tv_history = null;
    target.tv_notifications = null;
    target.tv_num = null;
    target.le_status = null;

    // Removing the listeners breaks the link from each view back to the target, whose reference
    // was cleared above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvNotificationsView.setOnClickListener(null);
    tvNotificationsView = null;
  }
}
