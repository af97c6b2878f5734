/*
 * Binds a BTSceneFragment to its layout. It fills the fragment's empty-state layout and
 * XRecyclerView fields from the root view. A debounced listener on the refresh icon calls the
 * fragment's onViewClicked. unbind nulls those fields, detaches the listener and throws if called
 * a second time.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BTSceneFragment_ViewBinding implements Unbinder {
  private BTSceneFragment target;

  /**
   * Held only so unbind can remove the click listener, since the fragment has no field for this
   * icon.
   */
  private View ivRefreshScene;

  @UiThread
  public BTSceneFragment_ViewBinding(final BTSceneFragment target, View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_bt_scene, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_scene, "method 'onViewClicked'");
    ivRefreshScene = view;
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
    BTSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running again.
    this.target = null;

    target.mLlEmpty = null;
    target.mRecyclerView = null;

    ivRefreshScene.setOnClickListener(null);
    ivRefreshScene = null;
  }
}
