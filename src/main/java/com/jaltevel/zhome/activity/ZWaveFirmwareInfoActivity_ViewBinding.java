/*
 * Binds a firmware-info activity to its layout in the way ButterKnife bindings do. The constructor
 * finds the title bar and the firmware RecyclerView by id and stores them in the activity's
 * fields, and unbind clears them again. A second unbind throws because target is already null.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZWaveFirmwareInfoActivity_ViewBinding implements Unbinder {
  private ZWaveFirmwareInfoActivity target;

  @UiThread
  public ZWaveFirmwareInfoActivity_ViewBinding(ZWaveFirmwareInfoActivity target) {
    // Without an explicit source, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZWaveFirmwareInfoActivity_ViewBinding(ZWaveFirmwareInfoActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_firmware, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWaveFirmwareInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
