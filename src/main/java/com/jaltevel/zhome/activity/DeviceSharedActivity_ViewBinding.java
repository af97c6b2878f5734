/*
 * Binds DeviceSharedActivity's header, radio and pager fields under a source view and routes
 * clicks on the back and add views to onViewClicked. The back and add views are kept in their own
 * fields because unbind must detach their click listeners after the activity's fields are nulled.
 * Each lookup is required, so a missing id fails during construction.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.CustomViewPager;

public class DeviceSharedActivity_ViewBinding implements Unbinder {
  private DeviceSharedActivity target;

  private View ivBackView;

  private View ivAddView;

  @UiThread
  public DeviceSharedActivity_ViewBinding(DeviceSharedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSharedActivity_ViewBinding(final DeviceSharedActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and stored uncast, so the same object can take the listener now and
    // have it removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops clicks that arrive again before the main thread
    // re-enables it. It then passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mAdd' and method 'onViewClicked'");
    target.mAdd = Utils.castView(view, R.id.iv_add, "field 'mAdd'", LinearLayout.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'mRadioGroup'", RadioGroup.class);
    target.rb_active = Utils.findRequiredViewAsType(source, R.id.active_share, "field 'rb_active'", RadioButton.class);
    target.rb_passive = Utils.findRequiredViewAsType(source, R.id.passive_share, "field 'rb_passive'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSharedActivity target = this.target;
    // A second unbind throws here, because target was already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mAdd = null;
    target.mRadioGroup = null;
    target.rb_active = null;
    target.rb_passive = null;
    target.mViewPager = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // classes that captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
