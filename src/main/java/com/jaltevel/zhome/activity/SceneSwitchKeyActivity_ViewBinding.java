/*
 * Binds the key-list screen's views through ButterKnife and routes clicks on the back and settings
 * views to onViewClicked. Both listeners are DebouncingOnClickListener, which ignores a click that
 * arrives right after another, so a quick double tap does not open two screens. A missing or
 * mistyped view makes binding throw.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class SceneSwitchKeyActivity_ViewBinding implements Unbinder {
  private SceneSwitchKeyActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners; the settings view
   * has no field in the activity.
   */
  private View ivBackView;

  private View ivSetingView;

  @UiThread
  public SceneSwitchKeyActivity_ViewBinding(SceneSwitchKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneSwitchKeyActivity_ViewBinding(final SceneSwitchKeyActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both the mBack field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    target.mRvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'mRvScene'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "method 'onViewClicked'");
    ivSetingView = view;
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
    SceneSwitchKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this point the activity's fields are nulled and both listeners removed, so the views
    // no longer call into the activity; a second unbind throws at the check above.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRvScene = null;
    target.mProgressBar = null;
    target.mTvBattery = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
  }
}
