/*
 * Wires RgbActivity's layout to its fields and click handler. The constructors look up each view
 * by id, cast it to the field's type, and route clicks on back, settings, switch and timer to
 * onViewClicked through debouncing listeners. Views with listeners are also kept here so unbind
 * can detach them. unbind clears the fields and listeners once and fails if called again.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.ColorPickerImageView;

public class RgbActivity_ViewBinding implements Unbinder {
  private RgbActivity target;

  private View ivBackView;

  private View tvSwitchView;

  private View ivSetingView;

  private View tvTimerView;

  @UiThread
  public RgbActivity_ViewBinding(RgbActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RgbActivity_ViewBinding(final RgbActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap reaches onViewClicked
    // once.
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
    target.mColorpv = Utils.findRequiredViewAsType(source, R.id.colorpv, "field 'mColorpv'", ColorPickerImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The timer view only needs a click listener, so it is found but not assigned to a field.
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
    RgbActivity target = this.target;
    // target is cleared first, so a second call to unbind throws here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.mColorpv = null;
    target.mSeekBar = null;
    target.tv_switch = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and nulling the
    // kept views drops the view references.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
  }
}
