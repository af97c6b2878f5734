/*
 * Connects WifiDeviceUpgradeActivity to its layout. Construction looks up the title bar in the
 * given view tree and stores it in the activity's mTitleBar, and unbind clears that field so the
 * activity stops holding the view. A binding object serves one target: a second unbind throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the upgrade screen's title bar.
 */
public class WifiDeviceUpgradeActivity_ViewBinding implements Unbinder {
    private WifiDeviceUpgradeActivity target;

    @UiThread
    public WifiDeviceUpgradeActivity_ViewBinding(WifiDeviceUpgradeActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiDeviceUpgradeActivity_ViewBinding(WifiDeviceUpgradeActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiDeviceUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
    }
}
