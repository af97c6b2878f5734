/*
 * Attaches the two text views of an AssociationGroupAdapter2 row holder to views found under the
 * row's root view, and can later drop those references. The holder's ButterKnife.bind call creates
 * it, and unbind may run only once.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class AssociationGroupAdapter2$AssociationGroupHolder2_ViewBinding implements Unbinder {
  private AssociationGroupAdapter2.AssociationGroupHolder2 target;

  @UiThread
  public AssociationGroupAdapter2$AssociationGroupHolder2_ViewBinding(AssociationGroupAdapter2.AssociationGroupHolder2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a row
    // layout lacking either view fails when the holder is built.
    target.tv_group_id = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tv_group_id'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationGroupAdapter2.AssociationGroupHolder2 target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_id = null;
    target.tv_group_name = null;
  }
}
