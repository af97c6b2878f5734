/*
 * Wires the holder's single firmware text view to the view with the same id in the row layout, and
 * clears it on unbind. The lookup throws if that id is missing or is not a TextView. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.jaltevel.zhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class BTFirmwareAdapter$BTFirmwareHolder_ViewBinding implements Unbinder {
  private BTFirmwareAdapter.BTFirmwareHolder target;

  @UiThread
  public BTFirmwareAdapter$BTFirmwareHolder_ViewBinding(BTFirmwareAdapter.BTFirmwareHolder target,
      View source) {
    this.target = target;

    target.tv_firmware_info = Utils.findRequiredViewAsType(source, R.id.tv_firmware_info, "field 'tv_firmware_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTFirmwareAdapter.BTFirmwareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_firmware_info = null;
  }
}
