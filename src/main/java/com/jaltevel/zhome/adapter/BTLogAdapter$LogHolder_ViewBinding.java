/*
 * Wires the log row holder's four text views and its title layout to views found by id in the row
 * layout, and clears them on unbind. A missing id, or a view of another type, makes the lookup
 * throw with the field's name in the message. unbind nulls the stored target first, so a second
 * call throws IllegalStateException instead of clearing again.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTLogAdapter$LogHolder_ViewBinding implements Unbinder {
  private BTLogAdapter.LogHolder target;

  @UiThread
  public BTLogAdapter$LogHolder_ViewBinding(BTLogAdapter.LogHolder target, View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTLogAdapter.LogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_week = null;
    target.tv_msg = null;
    target.tv_time = null;
    target.rl_title = null;
  }
}
