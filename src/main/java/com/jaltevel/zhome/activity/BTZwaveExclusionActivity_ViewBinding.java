/*
 * Looks up the title bar, countdown text, progress bar and tip text in BTZwaveExclusionActivity's
 * layout and stores them in its fields; no click listeners are attached here. unbind nulls those
 * fields and throws if the binding was already cleared.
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

public class BTZwaveExclusionActivity_ViewBinding implements Unbinder {
  private BTZwaveExclusionActivity target;

  @UiThread
  public BTZwaveExclusionActivity_ViewBinding(BTZwaveExclusionActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTZwaveExclusionActivity_ViewBinding(BTZwaveExclusionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTZwaveExclusionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_progress = null;
    target.progressBar = null;
    target.tv_tip = null;
  }
}
