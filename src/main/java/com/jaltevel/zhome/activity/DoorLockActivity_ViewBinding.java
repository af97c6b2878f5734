/*
 * Looks up DoorLockActivity's views under a source view, fills its fields and attaches listeners,
 * then undoes all of it on unbind. Each clickable view is also kept here so unbind can remove its
 * listener. tv_timer has no activity field and is reachable only through tvTimerView. Any missing
 * id makes construction fail.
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
 * Binds DoorLockActivity's views. Clicks on iv_back, iv_seting, iv_status, tv_switch and tv_timer
 * are forwarded to onViewClicked.
 */
public class DoorLockActivity_ViewBinding implements Unbinder {
  private DoorLockActivity target;

  private View ivBackView;

  private View ivSetingView;

  private View ivStatusView;

  private View tvSwitchView;

  /**
   * Kept only so unbind can detach its listener, since the activity has no field for the timer
   * view.
   */
  private View tvTimerView;

  @UiThread
  public DoorLockActivity_ViewBinding(DoorLockActivity target) {
    // Uses the decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockActivity_ViewBinding(final DoorLockActivity target, View source) {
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
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // iv_status and tv_switch land in the same onViewClicked case, so tapping either one toggles
    // the lock.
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
    // Found only for its click; no field is set, so no cast is needed.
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
    DoorLockActivity target = this.target;
    // A second call throws here before reaching the view fields that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSeting = null;
    target.mTvStatus = null;
    target.mIvStatus = null;
    target.tv_switch = null;

    // Detaching the listeners drops the anonymous classes holding the activity, so the views can
    // no longer call into it.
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
