/*
 * Connects HouseAddActivity's annotated fields to the views in its layout and sends clicks on back
 * and done to onViewClicked. The constructor looks up each required view by id and casts it to the
 * field's type, and it fails if a view is missing or has the wrong type. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class HouseAddActivity_ViewBinding implements Unbinder {
  private HouseAddActivity target;

  /**
   * The views that get listeners are kept here so that unbind can detach those listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View ivDoneView;

  @UiThread
  public HouseAddActivity_ViewBinding(HouseAddActivity target) {
    // With no source view given, lookups search the activity window's decor view, which holds the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseAddActivity_ViewBinding(final HouseAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that comes before the main thread re-enables clicks,
    // so a fast double tap on done runs addHouse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'ivTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone' and method 'onViewClicked'");
    target.ivDone = Utils.castView(view, R.id.iv_done, "field 'ivDone'", TextView.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_editex, "field 'ivEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAddActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitle = null;
    target.ivDone = null;
    target.ivEdit = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
  }
}
