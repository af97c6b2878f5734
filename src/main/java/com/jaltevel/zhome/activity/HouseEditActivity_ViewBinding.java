/*
 * Connects HouseEditActivity's seven fields to views in its layout and sets a click listener on
 * five of them, back, done, ground, shared and delete. Each listener calls onViewClicked with the
 * clicked view. The title and name field are only looked up. unbind nulls the fields, detaches the
 * five listeners, and throws if it is called twice.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class HouseEditActivity_ViewBinding implements Unbinder {
  private HouseEditActivity target;

  /**
   * One field for each clickable view, so unbind can later clear its listener; the title and edit
   * text have none.
   */
  private View ivBackView;

  private View ivDelView;

  private View ivDoneView;

  private View ivGroundView;

  private View ivSharedView;

  @UiThread
  public HouseEditActivity_ViewBinding(HouseEditActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseEditActivity_ViewBinding(final HouseEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast to the field's type, kept for unbind, then
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws with this description if iv_back is not a LinearLayout, so the layout and
    // the field type must agree.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'ivTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone' and method 'onViewClicked'");
    target.ivDone = Utils.castView(view, R.id.iv_done, "field 'ivDone'", TextView.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_editex, "field 'ivEdit'", EditText.class);
    // The field ivGroud is bound to id iv_ground, and error messages name the field as spelled.
    view = Utils.findRequiredView(source, R.id.iv_ground, "field 'ivGroud' and method 'onViewClicked'");
    target.ivGroud = Utils.castView(view, R.id.iv_ground, "field 'ivGroud'", RelativeLayout.class);
    ivGroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field Shared is bound to id iv_shared and kept as ivSharedView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'Shared' and method 'onViewClicked'");
    target.Shared = Utils.castView(view, R.id.iv_shared, "field 'Shared'", RelativeLayout.class);
    ivSharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", AppCompatButton.class);
    ivDelView = view;
    // Debounced, so a quick double tap on delete reaches onViewClicked only once.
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
    HouseEditActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitle = null;
    target.ivDone = null;
    target.ivEdit = null;
    target.ivGroud = null;
    target.Shared = null;
    target.ivDel = null;

    // Listeners are detached after the activity's fields are cleared, and each stored view is
    // nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
    ivGroundView.setOnClickListener(null);
    ivGroundView = null;
    ivSharedView.setOnClickListener(null);
    ivSharedView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
