/*
 * Connects an AssociationNodeAdapter row holder to its node id text, node name text and delete
 * area under the row view, and clears those references on unbind. It is constructed by the
 * holder's ButterKnife.bind call.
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

public class AssociationNodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssociationNodeAdapter.ViewHolder target;

  @UiThread
  public AssociationNodeAdapter$ViewHolder_ViewBinding(AssociationNodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_node_id = Utils.findRequiredViewAsType(source, R.id.tv_node_id, "field 'tv_node_id'", TextView.class);
    target.tv_node_name = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tv_node_name'", TextView.class);
    // Like the two lookups above, this throws when the row is built if rl_delete is absent or is
    // not a RelativeLayout.
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationNodeAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_node_id = null;
    target.tv_node_name = null;
    target.rlDelete = null;
  }
}
