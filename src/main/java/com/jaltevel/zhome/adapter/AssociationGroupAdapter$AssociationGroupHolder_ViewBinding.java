/*
 * Connects the five view fields of AssociationGroupAdapter.AssociationGroupHolder to views found
 * by id in the row layout, using ButterKnife's Utils. unbind clears those fields and may be called
 * only once per binding.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class AssociationGroupAdapter$AssociationGroupHolder_ViewBinding implements Unbinder {
  private AssociationGroupAdapter.AssociationGroupHolder target;

  @UiThread
  public AssociationGroupAdapter$AssociationGroupHolder_ViewBinding(AssociationGroupAdapter.AssociationGroupHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout change shows up on the first bind.
    target.tv_group_id = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tv_group_id'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.btn_view_group = Utils.findRequiredViewAsType(source, R.id.btn_view_group, "field 'btn_view_group'", Button.class);
    target.btn_set_group = Utils.findRequiredViewAsType(source, R.id.btn_set_group, "field 'btn_set_group'", Button.class);
    target.btn_remove_group = Utils.findRequiredViewAsType(source, R.id.btn_remove_group, "field 'btn_remove_group'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationGroupAdapter.AssociationGroupHolder target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_id = null;
    target.tv_group_name = null;
    target.btn_view_group = null;
    target.btn_set_group = null;
    target.btn_remove_group = null;
  }
}
