/*
 * Looks up the title bar and the pull-to-load list in the activity's view tree and stores them in
 * the activity's fields. unbind clears those fields again.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Binds the event list screen's title bar and list.
 */
public class CamerasAllActivity_ViewBinding implements Unbinder {
    private CamerasAllActivity target;

    @UiThread
    public CamerasAllActivity_ViewBinding(CamerasAllActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set. A
        // missing or wrongly typed id makes findRequiredViewAsType throw instead of leaving the
        // field null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CamerasAllActivity_ViewBinding(CamerasAllActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CamerasAllActivity target = this.target;
        // Reading and clearing target first means a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mPullLoadMoreRecyclerView = null;
    }
}
