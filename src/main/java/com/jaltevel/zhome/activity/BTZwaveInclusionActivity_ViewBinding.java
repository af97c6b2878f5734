/*
 * Binds the inclusion activity's title bar, progress text, progress bar and tip text to views
 * found by id in a source view, and clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as that source. Unbind works only once: it nulls the target, so a
 * second call throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class BTZwaveInclusionActivity_ViewBinding implements Unbinder {
  private BTZwaveInclusionActivity target;

  @UiThread
  public BTZwaveInclusionActivity_ViewBinding(BTZwaveInclusionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTZwaveInclusionActivity_ViewBinding(BTZwaveInclusionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTZwaveInclusionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_progress = null;
    target.progressBar = null;
    target.tv_tip = null;
  }
}
