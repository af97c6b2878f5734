/*
 * Binds a BTAssociationFragment to its layout. The constructor finds the empty-state layout and
 * the XRecyclerView in the given root view and stores them in the fragment's fields. It also gives
 * the refresh icon a debounced click listener that calls the fragment's onViewClicked. unbind
 * undoes all of this once; a second call throws because target is already null.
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

public class BTAssociationFragment_ViewBinding implements Unbinder {
  private BTAssociationFragment target;

  /**
   * Held only so unbind can remove the click listener, since the fragment keeps no field for the
   * refresh icon.
   */
  private View ivRefreshAssociation;

  @UiThread
  public BTAssociationFragment_ViewBinding(final BTAssociationFragment target, View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_bt_association, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_association, "method 'onViewClicked'");
    ivRefreshAssociation = view;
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
    BTAssociationFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mRecyclerView = null;

    ivRefreshAssociation.setOnClickListener(null);
    ivRefreshAssociation = null;
  }
}
