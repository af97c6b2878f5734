/*
 * Connects the activity's title bar, scene grid and empty view to their layout ids through
 * ButterKnife, and clears them again in unbind. The one-argument constructor binds against the
 * window's decor view. findRequiredViewAsType throws if an id is absent or has the wrong type.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class SceneSwitchActivity_ViewBinding implements Unbinder {
  private SceneSwitchActivity target;

  @UiThread
  public SceneSwitchActivity_ViewBinding(SceneSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneSwitchActivity_ViewBinding(SceneSwitchActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'mRvScene'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mRvScene = null;
    target.mLlEmpty = null;
  }
}
