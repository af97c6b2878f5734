/*
 * Binds the channel log's title bar, list and empty view into the activity's fields, and clears
 * them again in unbind, which can run only once.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the channel log's title bar, list and empty view.
 */
public class BTLogActivity_ViewBinding implements Unbinder {
    private BTLogActivity target;

    @UiThread
    public BTLogActivity_ViewBinding(BTLogActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BTLogActivity_ViewBinding(BTLogActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_log, "field 'mRecyclerView'", XRecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BTLogActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
    }
}
