/*
 * Binds ZWaveNetworkManageActivity to its layout in the way ButterKnife's generated bindings do.
 * The constructor finds the title bar and the two label items and stores them in the activity. It
 * then attaches a debouncing click listener to each of the nine clickable items, and each listener
 * forwards to onViewClicked. unbind reverses this by clearing the activity fields, detaching every
 * listener and dropping the stored views; each lookup is required and throws if its id is missing
 * from the layout.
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

public class ZWaveNetworkManageActivity_ViewBinding implements Unbinder {
  private ZWaveNetworkManageActivity target;

  /**
   * These view references are kept so that unbind can detach the listener set on each one.
   */
  private View ivBackView;

  private View itemClassicInclusionView;

  private View itemNwiInclusionView;

  private View itemExclusionView;

  private View itemLearnModeView;

  private View itemResetView;

  private View itemSyncDataView;

  private View itemUpdateNetworkView;

  private View itemSmartInclusionView;

  @UiThread
  public ZWaveNetworkManageActivity_ViewBinding(ZWaveNetworkManageActivity target) {
    // Without an explicit source, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZWaveNetworkManageActivity_ViewBinding(final ZWaveNetworkManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.item_node_id = Utils.findRequiredViewAsType(source, R.id.item_node_id, "field 'item_node_id'", ItemLabelValue.class);
    target.item_home_id = Utils.findRequiredViewAsType(source, R.id.item_home_id, "field 'item_home_id'", ItemLabelValue.class);
    // The description string is used in the error thrown when the view is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A double tap therefore does not open two screens or send two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_classic_inclusion, "method 'onViewClicked'");
    itemClassicInclusionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_nwi_inclusion, "method 'onViewClicked'");
    itemNwiInclusionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_smart_inclusion, "method 'onViewClicked'");
    itemSmartInclusionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exclusion, "method 'onViewClicked'");
    itemExclusionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update_network, "method 'onViewClicked'");
    itemUpdateNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_learn_mode, "method 'onViewClicked'");
    itemLearnModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_reset, "method 'onViewClicked'");
    itemResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sync_data, "method 'onViewClicked'");
    itemSyncDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWaveNetworkManageActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.item_node_id = null;
    target.item_home_id = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views no
    // longer keep a reference to the activity through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    itemClassicInclusionView.setOnClickListener(null);
    itemClassicInclusionView = null;
    itemNwiInclusionView.setOnClickListener(null);
    itemNwiInclusionView = null;
    itemSmartInclusionView.setOnClickListener(null);
    itemSmartInclusionView = null;
    itemExclusionView.setOnClickListener(null);
    itemExclusionView = null;
    itemUpdateNetworkView.setOnClickListener(null);
    itemUpdateNetworkView = null;
    itemLearnModeView.setOnClickListener(null);
    itemLearnModeView = null;
    itemResetView.setOnClickListener(null);
    itemResetView = null;
    itemSyncDataView.setOnClickListener(null);
    itemSyncDataView = null;
  }
}
