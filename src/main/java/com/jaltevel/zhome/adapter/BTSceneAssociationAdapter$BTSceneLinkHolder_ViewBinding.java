/*
 * Fills the three view fields of a scene row holder from its row view, and nulls them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus the _ViewBinding suffix, so renaming either side breaks that lookup.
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

public class BTSceneAssociationAdapter$BTSceneLinkHolder_ViewBinding implements Unbinder {
  private BTSceneAssociationAdapter.BTSceneLinkHolder target;

  @UiThread
  public BTSceneAssociationAdapter$BTSceneLinkHolder_ViewBinding(
      BTSceneAssociationAdapter.BTSceneLinkHolder target, View source) {
    this.target = target;

    target.iv_scene_icon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'iv_scene_icon'", ImageView.class);
    target.tv_scene_name = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tv_scene_name'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSceneAssociationAdapter.BTSceneLinkHolder target = this.target;
    // A second unbind is an error rather than a no-op, because the first call has already dropped
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_scene_icon = null;
    target.tv_scene_name = null;
    target.iv_choose = null;
  }
}
