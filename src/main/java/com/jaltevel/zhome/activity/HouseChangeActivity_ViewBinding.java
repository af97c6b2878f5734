/*
 * Attaches HouseChangeActivity's title bar, house list, refresh layout and add button fields to
 * their views in the layout, and sends clicks on the add button to onViewClicked. Lookups fail at
 * once if a view is missing or has the wrong type. unbind clears every field and the add button's
 * listener, and a second call throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class HouseChangeActivity_ViewBinding implements Unbinder {
  private HouseChangeActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the add button.
   */
  private View addHouseView;

  @UiThread
  public HouseChangeActivity_ViewBinding(HouseChangeActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseChangeActivity_ViewBinding(final HouseChangeActivity target, View source) {
    this.target = target;

    View view;
    // These three views only need lookup and cast, done in one step with no listener.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mHouse = Utils.findRequiredViewAsType(source, R.id.house_list, "field 'mHouse'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_house, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.add_house, "field 'ivAdd'", Button.class);
    addHouseView = view;
    // Debounced, so a fast double tap opens HouseAddActivity once rather than twice.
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
    HouseChangeActivity target = this.target;
    // target is cleared on the first unbind, so this guard makes a repeat call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mHouse = null;
    target.mRefreshLayout = null;
    target.ivAdd = null;

    addHouseView.setOnClickListener(null);
    addHouseView = null;
  }
}
