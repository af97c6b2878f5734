/*
 * Connects the clickable areas, text fields and images of a BTAssociationConditionAdapter row
 * holder to views under the row root, and nulls them all on unbind. The holder's ButterKnife.bind
 * call constructs it.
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

public class BTAssociationConditionAdapter$AssociationConditionHolder_ViewBinding implements Unbinder {
  private BTAssociationConditionAdapter.AssociationConditionHolder target;

  @UiThread
  public BTAssociationConditionAdapter$AssociationConditionHolder_ViewBinding(BTAssociationConditionAdapter.AssociationConditionHolder target,
      View source) {
    this.target = target;

    // Every lookup here throws if its id is missing from the inflated row or the view has another
    // type, so a holder is never built from a partial layout.
    target.rl_pick_condition = Utils.findRequiredViewAsType(source, R.id.rl_pick_condition, "field 'rl_pick_condition'", RelativeLayout.class);
    target.rl_choose = Utils.findRequiredViewAsType(source, R.id.rl_choose, "field 'rl_choose'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTAssociationConditionAdapter.AssociationConditionHolder target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of clearing has no effect; each reference is dropped so that the holder no longer
    // keeps the views.
    target.rl_pick_condition = null;
    target.rl_choose = null;
    target.tv_name = null;
    target.iv_choose = null;
    target.iv_icon = null;
    target.tv_address_name = null;
    target.tv_value = null;
  }
}
