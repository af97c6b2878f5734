/*
 * Attaches the switch image, name text and background layout of a BTAssociationAdapter row holder
 * to views under the row root, and releases them on unbind. It runs from the holder's
 * ButterKnife.bind call.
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

public class BTAssociationAdapter$BTAssociationHolder_ViewBinding implements Unbinder {
  private BTAssociationAdapter.BTAssociationHolder target;

  @UiThread
  public BTAssociationAdapter$BTAssociationHolder_ViewBinding(BTAssociationAdapter.BTAssociationHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row view or the view has another type, so
    // the layout and the field types must agree.
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    target.tv_association_name = Utils.findRequiredViewAsType(source, R.id.tv_association_name, "field 'tv_association_name'", TextView.class);
    target.rl_association_bg = Utils.findRequiredViewAsType(source, R.id.rl_association_bg, "field 'rl_association_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTAssociationAdapter.BTAssociationHolder target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_switch = null;
    target.tv_association_name = null;
    target.rl_association_bg = null;
  }
}
