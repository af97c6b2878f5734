/*
 * Connects WifiManageActivity to its layout. Each annotated field is looked up by id in the given
 * root view, cast to its declared type and assigned. Eight of those views get a click listener
 * that forwards to the activity's onViewClicked. The clickable views are also kept here so that
 * unbind can detach their listeners and clear every field in the activity; a second unbind throws.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class WifiManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared first in unbind, which uses
   * null to detect a repeated call.
   */
  private WifiManageActivity target;

  /**
   * References to the eight clickable views, kept only so unbind can remove their listeners.
   */
  private View infoView;

  private View shareView;

  private View detectionView;

  private View motionView;

  private View updataView;

  private View nameView;

  private View delView;

  private View setHouseView;

  @UiThread
  public WifiManageActivity_ViewBinding(WifiManageActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiManageActivity_ViewBinding(final WifiManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);   //绑定 title
    // Clickable views are fetched and cast in two steps because the raw view is also stored and
    // given a listener. The description string appears in the error thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'Info' and method 'onViewClicked'");
    target.Info = Utils.castView(view, R.id.iv_info, "field 'Info'", RelativeLayout.class);
    infoView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap on a row runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'Share' and method 'onViewClicked'");
    target.Share = Utils.castView(view, R.id.iv_shared, "field 'Share'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detection, "field 'mDetection' and method 'onViewClicked'");
    target.mDetection = Utils.castView(view, R.id.iv_detection, "field 'mDetection'", RelativeLayout.class);
    detectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_motion, "field 'Motion' and method 'onViewClicked'");
    target.Motion = Utils.castView(view, R.id.iv_motion, "field 'Motion'", RelativeLayout.class);
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_updata, "field 'Updata' and method 'onViewClicked'");
    target.Updata = Utils.castView(view, R.id.iv_updata, "field 'Updata'", RelativeLayout.class);
    updataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name, "field 'Name' and method 'onViewClicked'");
    target.Name = Utils.castView(view, R.id.iv_name, "field 'Name'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_device, "field 'Del' and method 'onViewClicked'");
    target.Del = Utils.castView(view, R.id.del_device, "field 'Del'", AppCompatButton.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and room labels take no clicks, so they are found and cast in one call and no view
    // is kept for them.
    target.mDeName = Utils.findRequiredViewAsType(source, R.id.dev_name, "field 'mDeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_house, "field 'setHouse' and method 'onViewClicked'");
    target.setHouse = Utils.castView(view, R.id.set_house, "field 'setHouse'", RelativeLayout.class);
    setHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShowRoom = Utils.findRequiredViewAsType(source, R.id.hous_room, "field 'mShowRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiManageActivity target = this.target;
    // Checked before clearing, so calling unbind twice fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.Info = null;
    target.Share = null;
    target.mDetection = null;
    target.Motion = null;
    target.Updata = null;
    target.Name = null;
    target.Del = null;
    target.mDeName = null;
    target.setHouse = null;
    target.mShowRoom = null;

    // Listeners are removed because each one captures the activity; leaving them would keep it
    // reachable through the views.
    infoView.setOnClickListener(null);
    infoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    detectionView.setOnClickListener(null);
    detectionView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    updataView.setOnClickListener(null);
    updataView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    delView.setOnClickListener(null);
    delView = null;
    setHouseView.setOnClickListener(null);
    setHouseView = null;
  }
}
