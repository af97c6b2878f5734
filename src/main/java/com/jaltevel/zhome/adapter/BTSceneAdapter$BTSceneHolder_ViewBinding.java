/*
 * Wires the scene row holder's background layout, icon, edit label and name view to views found by
 * id in the row layout, and clears them on unbind. Each lookup throws, naming the field, when its
 * id is missing or its view has another type. unbind sets the stored target to null before
 * clearing the fields, so a second call throws IllegalStateException.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTSceneAdapter$BTSceneHolder_ViewBinding implements Unbinder {
  private BTSceneAdapter.BTSceneHolder target;

  @UiThread
  public BTSceneAdapter$BTSceneHolder_ViewBinding(BTSceneAdapter.BTSceneHolder target, View source) {
    this.target = target;

    target.rl_scene_bg = Utils.findRequiredViewAsType(source, R.id.rl_scene_bg, "field 'rl_scene_bg'", RelativeLayout.class);
    target.iv_scene_icon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'iv_scene_icon'", ImageView.class);
    target.tv_edit_scene = Utils.findRequiredViewAsType(source, R.id.tv_edit_scene, "field 'tv_edit_scene'", TextView.class);
    target.tv_scene_name = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tv_scene_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSceneAdapter.BTSceneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_scene_bg = null;
    target.iv_scene_icon = null;
    target.tv_edit_scene = null;
    target.tv_scene_name = null;
  }
}
