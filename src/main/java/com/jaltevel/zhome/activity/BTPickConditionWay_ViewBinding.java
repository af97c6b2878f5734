/*
 * Connects BTPickConditionWay's three annotated fields to views in its layout and routes clicks on
 * them to onViewClicked. The one-argument constructor binds against the activity's decor view, and
 * the two-argument one does the lookups, casts and listener setup. unbind reverses all of this and
 * may be called only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.ItemLabelValue;
import com.jaltevel.zhome.widget.TitleBar;

public class BTPickConditionWay_ViewBinding implements Unbinder {
  private BTPickConditionWay target;

  /**
   * The bound views are kept apart from the target's fields so unbind can still remove their click
   * listeners after those fields are set to null.
   */
  private View titleBarView;

  private View itemDeviceConditionView;

  private View itemScheduleConditionView;

  @UiThread
  public BTPickConditionWay_ViewBinding(BTPickConditionWay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTPickConditionWay_ViewBinding(final BTPickConditionWay target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, so binding cannot finish without title_bar.
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar' and method 'onViewClicked'");
    target.mTitleBar = Utils.castView(view, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    titleBarView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_condition, "field 'item_device_condition' and method 'onViewClicked'");
    target.item_device_condition = Utils.castView(view, R.id.item_device_condition, "field 'item_device_condition'", ItemLabelValue.class);
    itemDeviceConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_schedule_condition, "field 'item_schedule_condition' and method 'onViewClicked'");
    target.item_schedule_condition = Utils.castView(view, R.id.item_schedule_condition, "field 'item_schedule_condition'", ItemLabelValue.class);
    itemScheduleConditionView = view;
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
    BTPickConditionWay target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.item_device_condition = null;
    target.item_schedule_condition = null;

    titleBarView.setOnClickListener(null);
    titleBarView = null;
    itemDeviceConditionView.setOnClickListener(null);
    itemDeviceConditionView = null;
    itemScheduleConditionView.setOnClickListener(null);
    itemScheduleConditionView = null;
  }
}
