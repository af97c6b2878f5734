/*
 * Binds FragmentCallMotion's mPullLoadMoreRecyclerView to the pullLoadMoreRecyclerView view under
 * the given root, on the UI thread. findRequiredViewAsType fails, naming the field, if that view
 * is missing or is another type.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentCallMotion_ViewBinding implements Unbinder {
  private FragmentCallMotion target;

  @UiThread
  public FragmentCallMotion_ViewBinding(FragmentCallMotion target, View source) {
    this.target = target;

    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCallMotion target = this.target;
    // Guards against a second unbind; the first call cleared target, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLoadMoreRecyclerView = null;
  }
}
