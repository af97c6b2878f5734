/*
 * Binds LinkFragment's list and empty-state views from the inflated layout and clears them again
 * on unbind.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LinkFragment_ViewBinding implements Unbinder {
  private LinkFragment target;

  @UiThread
  public LinkFragment_ViewBinding(LinkFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mLlLinkEmpty = Utils.findRequiredViewAsType(source, R.id.ll_link_empty, "field 'mLlLinkEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLoadMoreRecyclerView = null;
    target.mLlLinkEmpty = null;
  }
}
