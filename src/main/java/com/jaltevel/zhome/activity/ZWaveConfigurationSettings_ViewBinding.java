/*
 * Binds the activity's annotated fields to views in its layout and routes clicks on five views to
 * onViewClicked, then undoes this in unbind. The constructor looks up each required view, assigns
 * it to the target's field, and keeps its own reference to each clicked view. unbind nulls the
 * target's fields and uses those references to detach the listeners, and it can succeed only once
 * per instance.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZWaveConfigurationSettings_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private ZWaveConfigurationSettings target;

    /**
     * Kept only so unbind can remove the click listeners; iv_switch is also stored in the target's
     * field.
     */
    private View ivSwitchView;
    private View backView;
    private View containerView;
    private View getConfigView;
    private View setConfigView;


    @UiThread
    public ZWaveConfigurationSettings_ViewBinding(ZWaveConfigurationSettings target) {
        // Searches from the window's decor view, so every bound id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZWaveConfigurationSettings_ViewBinding(final ZWaveConfigurationSettings target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when an id is absent or has the
        // wrong type, so the layout must contain all of these views.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.rg_format = Utils.findRequiredViewAsType(source, R.id.rg_format, "field 'rg_format'", RadioGroup.class);
        target.et_index = Utils.findRequiredViewAsType(source, R.id.et_index, "field 'et_index'", EditText.class);
        target.et_size = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'et_size'", EditText.class);
        target.et_value = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'et_value'", EditText.class);

        View view;
        // iv_switch is both a field and a click target, so it is looked up once as a plain View,
        // cast for the field, then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
        target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        ivSwitchView = view;
        // DebouncingOnClickListener filters rapid repeat clicks; each listener here passes the
        // clicked view to onViewClicked, which dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The remaining four views are click targets only and are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_container, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_get_configuration, "method 'onViewClicked'");
        getConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_set_configuration, "method 'onViewClicked'");
        setConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ZWaveConfigurationSettings target = this.target;
        // A second call finds target already null and throws instead of touching cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.rg_format = null;
        target.et_index = null;
        target.et_size = null;
        target.et_value = null;
        target.iv_switch = null;

        // Removing the listeners keeps the views from holding the anonymous listeners, which
        // capture the activity.
        ivSwitchView.setOnClickListener(null);
        ivSwitchView = null;
        backView.setOnClickListener(null);
        backView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        getConfigView.setOnClickListener(null);
        getConfigView = null;
        setConfigView.setOnClickListener(null);
        setConfigView = null;
    }
}
