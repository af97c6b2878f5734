/*
 * Binds the config choice screen. The title bar goes into the activity's field, and the Wi-Fi, LAN
 * and AP mode buttons and the back arrow each get a listener that calls the activity's
 * onViewClicked. None of these four views has a field on the activity, so this binding alone keeps
 * them, only to remove their listeners in unbind.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the title bar and sends clicks on the three config mode buttons and back to
 * onViewClicked.
 */
public class SmartConfigChooseActivity_ViewBinding implements Unbinder {
    private SmartConfigChooseActivity target;

    private View btnWifiView;
    private View btnLanView;
    private View btnApView;
    private View ivBackView;

    @UiThread
    public SmartConfigChooseActivity_ViewBinding(SmartConfigChooseActivity target) {
        // Searches from the decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartConfigChooseActivity_ViewBinding(final SmartConfigChooseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // Looked up untyped, since only its click is needed. A missing btn_wifi id throws with
        // "method 'onViewClicked'" in the message.
        view = Utils.findRequiredView(source, R.id.btn_wifi, "method 'onViewClicked'");
        btnWifiView = view;
        // All four listeners debounce together: after one click, further clicks on any debounced
        // view are ignored until the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lan, "method 'onViewClicked'");
        btnLanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ap, "method 'onViewClicked'");
        btnApView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        SmartConfigChooseActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;

        // Clears the listeners in binding order, after which these views no longer reach the
        // activity.
        btnWifiView.setOnClickListener(null);
        btnWifiView = null;
        btnLanView.setOnClickListener(null);
        btnLanView = null;
        btnApView.setOnClickListener(null);
        btnApView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
