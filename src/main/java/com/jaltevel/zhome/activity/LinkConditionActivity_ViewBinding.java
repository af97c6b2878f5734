/*
 * Connects LinkConditionActivity's title bar and condition list fields to views found by id under
 * the given root, and clears both fields in unbind. Each lookup is required, so a missing id or a
 * view of another type fails at bind time. unbind throws if called a second time.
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

public class LinkConditionActivity_ViewBinding implements Unbinder {
    private LinkConditionActivity target;

    @UiThread
    public LinkConditionActivity_ViewBinding(LinkConditionActivity target) {
        // The decor view is the search root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkConditionActivity_ViewBinding(LinkConditionActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRvCondition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'mRvCondition'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkConditionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRvCondition = null;
    }
}
