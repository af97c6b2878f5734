package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

/**
 * Binds a DeviceFragment to its layout. The constructor fills the fragment's empty view,
 * RecyclerView and SwipeRefreshLayout fields from the root view, and gives the add-device button a
 * debounced listener that calls the fragment's onViewClicked. unbind clears those three fields,
 * removes the listener, and throws if the bindings were already cleared.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment keeps no reference to this
   * button.
   */
  private View btnAddDevice;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The lookup fails with an error naming onViewClicked if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_add_device, "method 'onViewClicked'");
    btnAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind call throw.
    this.target = null;

    target.rl_empty = null;
    target.mRvDevice = null;
    target.mRefreshLayout = null;

    btnAddDevice.setOnClickListener(null);
    btnAddDevice = null;
  }
}
