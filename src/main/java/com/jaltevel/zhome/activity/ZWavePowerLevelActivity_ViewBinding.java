/*
 * Connects ZWavePowerLevelActivity's annotated fields to views in its layout, routes five
 * clickable views to onViewClicked, and undoes both in unbind. The one-argument constructor
 * searches the window's decor view; the two-argument one looks up each id under the given root,
 * assigns the typed views to the activity's fields and attaches a click listener to each button
 * and the back icon. The click views are kept in fields so unbind can remove their listeners.
 * unbind may be called once; a second call throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZWavePowerLevelActivity_ViewBinding implements Unbinder {
  private ZWavePowerLevelActivity target;

  /**
   * Held only so unbind can detach the listener; the activity itself has no field for these views.
   */
  private View btnGetPowerLevelView;

  private View btnGetPowerLevelTestingView;

  private View btnSetPowerLevelView;

  private View btnSetPowerLevelTestingView;

  private View ivBackView;

  @UiThread
  public ZWavePowerLevelActivity_ViewBinding(ZWavePowerLevelActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZWavePowerLevelActivity_ViewBinding(final ZWavePowerLevelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not the given type; the quoted text
    // names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSpinnerLevel = Utils.findRequiredViewAsType(source, R.id.spinner_power_level, "field 'mSpinnerLevel'", Spinner.class);
    target.mSpinnerTestLevel = Utils.findRequiredViewAsType(source, R.id.spinner_power_level_testing, "field 'mSpinnerTestLevel'", Spinner.class);
    target.mSeekBarPowerLevel = Utils.findRequiredViewAsType(source, R.id.seekBar_power_level, "field 'mSeekBarPowerLevel'", SeekBar.class);
    target.mSeekBarPowerFrame = Utils.findRequiredViewAsType(source, R.id.seekBar_power_frame, "field 'mSeekBarPowerFrame'", SeekBar.class);
    target.mTvPowerLevel = Utils.findRequiredViewAsType(source, R.id.tv_power_level, "field 'mTvPowerLevel'", TextView.class);
    target.mTvPowerFrame = Utils.findRequiredViewAsType(source, R.id.tv_power_frame, "field 'mTvPowerFrame'", TextView.class);
    target.mTvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'mTvCurrentStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops repeated clicks that arrive before the first has been handled,
    // so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_power_level, "method 'onViewClicked'");
    btnGetPowerLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_power_level, "method 'onViewClicked'");
    btnSetPowerLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_power_level_testing, "method 'onViewClicked'");
    btnGetPowerLevelTestingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_power_level_testing, "method 'onViewClicked'");
    btnSetPowerLevelTestingView = view;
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
    ZWavePowerLevelActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so later calls hit the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mSpinnerLevel = null;
    target.mSpinnerTestLevel = null;
    target.mSeekBarPowerLevel = null;
    target.mSeekBarPowerFrame = null;
    target.mTvPowerLevel = null;
    target.mTvPowerFrame = null;
    target.mTvCurrentStatus = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetPowerLevelView.setOnClickListener(null);
    btnGetPowerLevelView = null;
    btnSetPowerLevelView.setOnClickListener(null);
    btnSetPowerLevelView = null;
    btnGetPowerLevelTestingView.setOnClickListener(null);
    btnGetPowerLevelTestingView = null;
    btnSetPowerLevelTestingView.setOnClickListener(null);
    btnSetPowerLevelTestingView = null;
  }
}
