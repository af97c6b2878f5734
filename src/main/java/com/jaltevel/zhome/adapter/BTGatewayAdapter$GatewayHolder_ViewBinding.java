/*
 * Wires the holder's gateway text view to the view with the same id in the row layout, and clears
 * it on unbind. The lookup throws if the id is missing or the view is not a TextView. Calling
 * unbind twice throws IllegalStateException.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTGatewayAdapter$GatewayHolder_ViewBinding implements Unbinder {
  private BTGatewayAdapter.GatewayHolder target;

  @UiThread
  public BTGatewayAdapter$GatewayHolder_ViewBinding(BTGatewayAdapter.GatewayHolder target,
      View source) {
    this.target = target;

    target.tv_gateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'tv_gateway'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTGatewayAdapter.GatewayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gateway = null;
  }
}
