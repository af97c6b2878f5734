/*
 * Connects ZwaveManageActivity to its layout: it looks up each annotated view by id, stores eight
 * of them in the activity's fields, and gives eight clickable rows a listener that calls the
 * activity's onViewClicked. Three of those rows are kept only here, for unbinding. unbind reverses
 * the work by clearing the fields and removing every listener.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZwaveManageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that to detect a second call.
     */
    private ZwaveManageActivity target;

    /**
     * Views kept so unbind can detach their listeners; five of them are also stored in the
     * activity's fields.
     */
    private View ivNameView;
    private View ivChildView;
    private View ivUpdateView;
    private View rlZwaveNetworkManageView;
    private View ivHomeSettingView;
    private View ivSharedView;
    private View ivSettingsView;
    private View delDeviceView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window; the content view has to be set first or the required lookups fail.
     */
    @UiThread
    public ZwaveManageActivity_ViewBinding(ZwaveManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZwaveManageActivity_ViewBinding(final ZwaveManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
        // another type; the quoted text names the field or method in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_name, "field 'mName' and method 'onViewClicked'");
        target.mName = Utils.castView(view, R.id.iv_name, "field 'mName'", RelativeLayout.class);
        ivNameView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has finished
        // handling the current one, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_child, "field 'mChild' and method 'onViewClicked'");
        target.mChild = Utils.castView(view, R.id.iv_child, "field 'mChild'", RelativeLayout.class);
        ivChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update, "field 'mUpdate' and method 'onViewClicked'");
        target.mUpdate = Utils.castView(view, R.id.iv_update, "field 'mUpdate'", RelativeLayout.class);
        ivUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_setting, "field 'mHomeSet' and method 'onViewClicked'");
        target.mHomeSet = Utils.castView(view, R.id.iv_home_setting, "field 'mHomeSet'", RelativeLayout.class);
        ivHomeSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shared, "field 'mShared' and method 'onViewClicked'");
        target.mShared = Utils.castView(view, R.id.iv_shared, "field 'mShared'", RelativeLayout.class);
        ivSharedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHous_r = Utils.findRequiredViewAsType(source, R.id.hous_room, "field 'mHous_r'", TextView.class);
        // No field is bound for this row, only the click, so the view is kept in this class alone.
        view = Utils.findRequiredView(source, R.id.rl_zwave_network_manage, "method 'onViewClicked'");
        rlZwaveNetworkManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
        ivSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_device, "method 'onViewClicked'");
        delDeviceView = view;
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
        ZwaveManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mName = null;
        target.tName = null;
        target.mChild = null;
        target.mUpdate = null;
        target.mHomeSet = null;
        target.mShared = null;
        target.mHous_r = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the target activity.
        ivNameView.setOnClickListener(null);
        ivNameView = null;
        ivChildView.setOnClickListener(null);
        ivChildView = null;
        ivUpdateView.setOnClickListener(null);
        ivUpdateView = null;
        rlZwaveNetworkManageView.setOnClickListener(null);
        rlZwaveNetworkManageView = null;
        ivHomeSettingView.setOnClickListener(null);
        ivHomeSettingView = null;
        ivSharedView.setOnClickListener(null);
        ivSharedView = null;
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
        delDeviceView.setOnClickListener(null);
        delDeviceView = null;
    }
}
