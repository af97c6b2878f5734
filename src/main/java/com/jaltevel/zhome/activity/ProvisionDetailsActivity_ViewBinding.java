/*
 * Fills the provision details screen's title bar and four text fields (name, location, status,
 * DSK) from the view tree. It also hooks the delete button and the back arrow to onViewClicked.
 * Neither button has a field on the activity; this binding keeps them itself so unbind can detach
 * their listeners.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the provision entry's labels and sends clicks on delete and back to onViewClicked.
 */
public class ProvisionDetailsActivity_ViewBinding implements Unbinder {
    private ProvisionDetailsActivity target;

    private View btnDeleteView;
    private View ivBackView;

    @UiThread
    public ProvisionDetailsActivity_ViewBinding(ProvisionDetailsActivity target) {
        // Searches the window's decor view, so the layout must be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProvisionDetailsActivity_ViewBinding(final ProvisionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is absent or the view has another type, and the
        // message names the field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_dsk = Utils.findRequiredViewAsType(source, R.id.tv_dsk, "field 'tv_dsk'", TextView.class);
        // btn_delete and iv_back share onViewClicked, which has to branch on the view id.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
        btnDeleteView = view;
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
        ProvisionDetailsActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tv_name = null;
        target.tv_location = null;
        target.tv_status = null;
        target.tv_dsk = null;

        // Detaching the listeners ends the views' hold on the activity through the captured
        // target.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
