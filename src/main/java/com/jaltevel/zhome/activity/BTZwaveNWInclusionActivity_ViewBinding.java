/*
 * Binds the continuous-inclusion activity's title bar, progress bar and tip text to views found by
 * id in a source view, and nulls them on unbind. The one-argument constructor uses the window's
 * decor view. Lookups throw if a view is missing or has the wrong type, and a second unbind throws
 * because the target was already cleared.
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

public class BTZwaveNWInclusionActivity_ViewBinding implements Unbinder {
  private BTZwaveNWInclusionActivity target;

  @UiThread
  public BTZwaveNWInclusionActivity_ViewBinding(BTZwaveNWInclusionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTZwaveNWInclusionActivity_ViewBinding(BTZwaveNWInclusionActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTZwaveNWInclusionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.progressBar = null;
    target.tv_tip = null;
  }
}
