/*
 * Wires the five view fields of a channel-type row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor must run before the holder's fields are read.
 * unbind may run only once: it nulls the stored target first, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTChannelTypeAdapter$ChannelTypeHolder_ViewBinding implements Unbinder {
  private BTChannelTypeAdapter.ChannelTypeHolder target;

  @UiThread
  public BTChannelTypeAdapter$ChannelTypeHolder_ViewBinding(
      BTChannelTypeAdapter.ChannelTypeHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent from the
    // layout or the view has another type, so the row layout must contain all five ids with
    // matching view classes.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTChannelTypeAdapter.ChannelTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address_name = null;
    target.iv_choose = null;
    target.iv_icon = null;
    target.iv_switch = null;
  }
}
