/*
 * Connects the device picker's title bar and list fields to their views and clears them on unbind.
 * The one-argument constructor searches the window's decor view, so the layout must already be
 * set.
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

/**
 * Binds the device picker's title bar and list.
 */
public class AddGatewayActivity_ViewBinding implements Unbinder {
    private AddGatewayActivity target;

    @UiThread
    public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGatewayActivity_ViewBinding(AddGatewayActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // A layout without R.id.recycler, or with a view of another type under that id, throws
        // here with the field name in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGatewayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views once the binding
        // is undone.
        target.mTitleBar = null;
        target.recyclerView = null;
    }
}
