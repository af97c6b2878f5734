/*
 * Binds BTActionFragment's radio group and pager fields by id. It sends clicks on the add view to
 * onViewClicked through a DebouncingOnClickListener, which ignores clicks that come in quick
 * succession. unbind nulls the fields, removes the click listener and drops its own reference to
 * the fragment, and it throws if called a second time.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.NoScrollViewPager;

public class BTActionFragment_ViewBinding implements Unbinder {
  private BTActionFragment target;

  /**
   * Kept in a field only so unbind can remove its listener later.
   */
  private View ivAddView;

  @UiThread
  public BTActionFragment_ViewBinding(final BTActionFragment target, View source) {
    this.target = target;

    target.mRadioGroupAction = Utils.findRequiredViewAsType(source, R.id.radioGroup_action, "field 'mRadioGroupAction'", RadioGroup.class);
    target.mViewPagerAction = Utils.findRequiredViewAsType(source, R.id.viewPager_action, "field 'mViewPagerAction'", NoScrollViewPager.class);
    ivAddView = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroupAction = null;
    target.mViewPagerAction = null;

    // Removing the listener stops later clicks from reaching the fragment once the bindings are
    // gone.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
