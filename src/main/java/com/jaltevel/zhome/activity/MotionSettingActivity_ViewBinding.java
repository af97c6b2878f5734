/*
 * Binds MotionSettingActivity's views from a source view, which is the decor view when none is
 * given. It fills the back, save, open and close layouts and the two time texts into the
 * activity's fields. All four clickable views get a debounced listener that forwards the tapped
 * view to onViewClicked, where the view id picks the action. Each clickable view is also kept
 * here, so unbind can null the activity's six fields and then remove and drop the four listeners.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class MotionSettingActivity_ViewBinding implements Unbinder {
  private MotionSettingActivity target;

  /**
   * These references exist only so that unbind can clear the listeners it set.
   */
  private View mBackView;
  private View mDoneView;
  private View mOpenView;
  private View mCloseView;

  @UiThread
  public MotionSettingActivity_ViewBinding(MotionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionSettingActivity_ViewBinding(final MotionSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and used both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save layout R.id.tv_save is stored in the field named mDone. onViewClicked matches it on
    // R.id.tv_save.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.tv_save, "field 'mDone'", LinearLayout.class);
    mDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Open and close use the same handler. onViewClicked tells them apart by id to decide which
    // time the popup writes.
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'mOpen' and method 'onViewClicked'");
    target.mOpen = Utils.castView(view, R.id.iv_open, "field 'mOpen'", RelativeLayout.class);
    mOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", RelativeLayout.class);
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two time texts are bound without listeners. loadData and the popup callbacks update
    // them.
    target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.open_time, "field 'mOpenTime'", TextView.class);
    target.mCloseTime = Utils.findRequiredViewAsType(source, R.id.close_time, "field 'mCloseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionSettingActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mDone = null;
    target.mOpen = null;
    target.mClose = null;
    target.mOpenTime = null;
    target.mCloseTime = null;

    // The listeners are removed after the fields are nulled, so the views no longer refer to the
    // activity through this binder.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mDoneView.setOnClickListener(null);
    mDoneView = null;
    mOpenView.setOnClickListener(null);
    mOpenView = null;
    mCloseView.setOnClickListener(null);
    mCloseView = null;
  }
}
