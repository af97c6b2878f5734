/*
 * Fills the name label and rename icon fields of a device row holder from the row view, and nulls
 * them on unbind. ButterKnife.bind in DeviceHolder finds this class by the holder's binary name
 * with the _ViewBinding suffix.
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

public class BindWifiDeviceAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private BindWifiDeviceAdapter.DeviceHolder target;

  @UiThread
  public BindWifiDeviceAdapter$DeviceHolder_ViewBinding(BindWifiDeviceAdapter.DeviceHolder target,
      View source) {
    this.target = target;

    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_modify_name = Utils.findRequiredViewAsType(source, R.id.iv_modify_name, "field 'iv_modify_name'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWifiDeviceAdapter.DeviceHolder target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.iv_modify_name = null;
  }
}
