/*
 * Fills DeviceAccessNetworkActivity's four view fields by finding each id under a root view and
 * casting it to the field's type; unbind nulls them again and lets go of the activity.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class DeviceAccessNetworkActivity_ViewBinding implements Unbinder {
    private DeviceAccessNetworkActivity target;

    @UiThread
    public DeviceAccessNetworkActivity_ViewBinding(DeviceAccessNetworkActivity target) {
        // With no root given, lookups start from the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAccessNetworkActivity_ViewBinding(DeviceAccessNetworkActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails here, with the
        // quoted field name in the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
        target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceAccessNetworkActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mIvGif = null;
        target.mTvSecond = null;
        target.mRvDevice = null;
    }
}
