/*
 * Binds the views of an InputSmartInclusionActivity layout to its fields and routes clicks on the
 * back and done images to the activity's one onViewClicked handler. The constructor looks up each
 * view by id under the given root and stores the clickable ones so that unbind can later detach
 * their listeners. unbind clears the activity's fields and may be called only once per binding.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class InputSmartInclusionActivity_ViewBinding implements Unbinder {
    private InputSmartInclusionActivity target;

    private View ivBackView;
    private View ivDoneView;

    @UiThread
    public InputSmartInclusionActivity_ViewBinding(InputSmartInclusionActivity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputSmartInclusionActivity_ViewBinding(final InputSmartInclusionActivity target, View source) {
        this.target = target;

        View view;
        target.tv_dsk = Utils.findRequiredViewAsType(source, R.id.tv_dsk, "field 'tv_dsk'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
        // Both images call the same handler, which must tell them apart by the view it receives.
        // The view is kept in a field only so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_done, "method 'onViewClicked'");
        ivDoneView = view;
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
        InputSmartInclusionActivity target = this.target;
        // target is cleared first, so a second unbind call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dsk = null;
        target.et_name = null;
        target.et_location = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivDoneView.setOnClickListener(null);
        ivDoneView = null;
    }
}
