/*
 * Wires the association screen's views into the activity's fields and attaches click handlers,
 * then undoes both in unbind. The constructor looks every view up once in the given root, so it
 * must run on the UI thread after the layout is inflated. The condition row is kept only as a
 * click target here, while the delete button is both a field and a click target. After unbind the
 * binding is spent, and a second call throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * Binds the association screen's views and sends clicks on the condition row and the delete
 * button to onViewClicked.
 */
public class BTAssociationManageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is what marks the binding as
     * already cleared.
     */
    private BTAssociationManageActivity target;

    /**
     * Held only so unbind can detach its listener, because the activity has no field for the
     * condition row.
     */
    private View rlConditionView;
    private View btnDeleteAssociationView;

    @UiThread
    public BTAssociationManageActivity_ViewBinding(BTAssociationManageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BTAssociationManageActivity_ViewBinding(final BTAssociationManageActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mTvGatewayName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_association_name, "field 'mEtName'", EditText.class);
        target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is absent, and the quoted text names the member in
        // that error.
        view = Utils.findRequiredView(source, R.id.rl_condition, "method 'onViewClicked'");
        rlConditionView = view;
        // ButterKnife's debouncing listener drops a second click that lands before the first has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_association, "field 'btn_delete_association' and method 'onViewClicked'");
        // One lookup serves both the field and the click target; castView throws if the view is
        // not a Button.
        target.btn_delete_association = Utils.castView(view, R.id.btn_delete_association, "field 'btn_delete_association'", Button.class);
        btnDeleteAssociationView = view;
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
        BTAssociationManageActivity target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvGatewayName = null;
        target.mEtName = null;
        target.mTvCondition = null;
        target.mRecyclerView = null;
        target.btn_delete_association = null;

        // Listeners are detached because the anonymous classes capture the activity and would
        // otherwise keep it reachable from its views.
        rlConditionView.setOnClickListener(null);
        rlConditionView = null;
        btnDeleteAssociationView.setOnClickListener(null);
        btnDeleteAssociationView = null;
    }
}
