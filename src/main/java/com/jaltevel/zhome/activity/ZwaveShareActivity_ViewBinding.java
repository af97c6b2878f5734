/*
 * Connects ZwaveShareActivity's annotated fields and its click handler to views in its layout, and
 * undoes this in unbind. The constructor looks up each view by id inside the source view, failing
 * with an exception that names the field if a required view is missing or has the wrong type.
 * Clicks on the add button go to onViewClicked. unbind may run only once: a second call throws
 * because target is already cleared.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZwaveShareActivity_ViewBinding implements Unbinder {
    private ZwaveShareActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's fields are nulled.
     */
    private View addShareView;

    @UiThread
    public ZwaveShareActivity_ViewBinding(ZwaveShareActivity target) {
        // Without an explicit source view, the search covers the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZwaveShareActivity_ViewBinding(final ZwaveShareActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'mShow'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain View first because it backs both a field and a click binding, and
        // only then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.add_share, "field 'btn_share' and method 'onViewClicked'");
        target.btn_share = Utils.castView(view, R.id.add_share, "field 'btn_share'", Button.class);
        addShareView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before the first has
        // been handled, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZwaveShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mShow = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btn_share = null;

        addShareView.setOnClickListener(null);
        addShareView = null;
    }
}
