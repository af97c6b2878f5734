/*
 * Butter Knife binding for WiFiDeviceManageActivity. The constructor stores the title bar and the
 * three rows the activity changes in its fields, and wires all seven rows to onViewClicked with
 * debouncing listeners. The firmware, replace, exclusion and force-remove rows get a listener but
 * no field. unbind clears the fields and listeners, and only once per binding.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.ItemLabelValue;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the node settings' title bar and the rows it changes, and sends clicks on every row to
 * onViewClicked.
 */
public class WiFiDeviceManageActivity_ViewBinding implements Unbinder {
    private WiFiDeviceManageActivity target;

    /**
     * Every clicked row is kept here, even those without an activity field, so that unbind can
     * remove its listener.
     */
    private View itemNameView;
    private View itemConfigurationView;
    private View itemPowerLevelView;
    private View itemFirmwareView;
    private View itemReplaceView;
    private View itemExclusionView;
    private View itemForceRemoveView;

    @UiThread
    public WiFiDeviceManageActivity_ViewBinding(WiFiDeviceManageActivity target) {
        // Uses the decor view as the root, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiFiDeviceManageActivity_ViewBinding(final WiFiDeviceManageActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, quoting the description, when the id is missing or the view
        // has the wrong type, so every row listed here must exist in activity_wifi_device_manage.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.item_name, "field 'item_name' and method 'onViewClicked'");
        target.item_name = Utils.castView(view, R.id.item_name, "field 'item_name'", ItemLabelValue.class);
        itemNameView = view;
        // Each listener drops clicks that arrive before the previous one is handled, so a double
        // tap cannot open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_configuration, "field 'item_configuration' and method 'onViewClicked'");
        target.item_configuration = Utils.castView(view, R.id.item_configuration, "field 'item_configuration'", ItemLabelValue.class);
        itemConfigurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_power_level, "field 'item_power_level' and method 'onViewClicked'");
        target.item_power_level = Utils.castView(view, R.id.item_power_level, "field 'item_power_level'", ItemLabelValue.class);
        itemPowerLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No cast and no field: the activity never changes this row and only handles its click.
        view = Utils.findRequiredView(source, R.id.item_firmware, "method 'onViewClicked'");
        itemFirmwareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_replace, "method 'onViewClicked'");
        itemReplaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_exclusion, "method 'onViewClicked'");
        itemExclusionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_force_remove, "method 'onViewClicked'");
        itemForceRemoveView = view;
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
        WiFiDeviceManageActivity target = this.target;
        // target is nulled just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four bound fields are cleared; the other rows were never stored on the
        // activity.
        target.mTitleBar = null;
        target.item_name = null;
        target.item_configuration = null;
        target.item_power_level = null;

        // Removing the listeners stops the rows from keeping the anonymous classes, and with them
        // the activity, alive.
        itemNameView.setOnClickListener(null);
        itemNameView = null;
        itemConfigurationView.setOnClickListener(null);
        itemConfigurationView = null;
        itemPowerLevelView.setOnClickListener(null);
        itemPowerLevelView = null;
        itemFirmwareView.setOnClickListener(null);
        itemFirmwareView = null;
        itemReplaceView.setOnClickListener(null);
        itemReplaceView = null;
        itemExclusionView.setOnClickListener(null);
        itemExclusionView = null;
        itemForceRemoveView.setOnClickListener(null);
        itemForceRemoveView = null;
    }
}
