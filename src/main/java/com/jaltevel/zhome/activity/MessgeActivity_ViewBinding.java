/*
 * Binds the title bar, the pull-to-load list, the empty-state layout and the loading layout of
 * MessgeActivity from a source view into the activity's fields, and nulls them again on unbind.
 * Without a source view, the constructor searches the window's decor view, and every lookup must
 * find a view of the stated type.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MessgeActivity_ViewBinding implements Unbinder {
  private MessgeActivity target;

  @UiThread
  public MessgeActivity_ViewBinding(MessgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessgeActivity_ViewBinding(MessgeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessgeActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binder stops holding the activity.
    this.target = null;

    target.mTitleBar = null;
    target.mPullLoadMoreRecyclerView = null;
    target.ll_empty = null;
    target.mLlLoading = null;
  }
}
