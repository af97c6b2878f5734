/*
 * Binds AddLinkActivity's views and click handlers. The constructor finds each view by id under a
 * root view, casts it to its field's type, stores it on the activity, and routes rl_sel and
 * del_link clicks to onViewClicked. unbind reverses all of this and can run only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class AddLinkActivity_ViewBinding implements Unbinder {
  private AddLinkActivity target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View rlSelView;

  private View delLinkView;

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target) {
    // With only an activity, the window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkActivity_ViewBinding(final AddLinkActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description in its message when the id is missing or the view is
    // of another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // rl_sel is looked up once and used both as the mRlSel field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_sel, "field 'mRlSel' and method 'onViewClicked'");
    target.mRlSel = Utils.castView(view, R.id.rl_sel, "field 'mRlSel'", RelativeLayout.class);
    rlSelView = view;
    // Debouncing drops a rapid second click, so one tap cannot open the condition screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRvCondition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'mRvCondition'", RecyclerView.class);
    target.mLlCondition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'mLlCondition'", LinearLayout.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.del_link, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.del_link, "field 'mDel'", Button.class);
    delLinkView = view;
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
    AddLinkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtName = null;
    target.mRlSel = null;
    target.mTvName = null;
    target.mRvCondition = null;
    target.mLlCondition = null;
    target.mLlName = null;
    target.mDel = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    rlSelView.setOnClickListener(null);
    rlSelView = null;
    delLinkView.setOnClickListener(null);
    delLinkView = null;
  }
}
