/*
 * Binds RoomAddActivity's back button, title, add button and name field by id, and sends clicks on
 * back and add to onViewClicked through debouncing listeners. The two clickable views are kept so
 * unbind can remove their listeners. unbind also nulls the bound fields and may run only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class RoomAddActivity_ViewBinding implements Unbinder {
  private RoomAddActivity target;

  private View ivBackView;

  private View tvAddView;

  @UiThread
  public RoomAddActivity_ViewBinding(RoomAddActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomAddActivity_ViewBinding(final RoomAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view raises an exception naming the field, instead of binding
    // null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.tv_add, "field 'mDone'", LinearLayout.class);
    tvAddView = view;
    // The debouncing listener lets a fast double tap on add reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditRoom = Utils.findRequiredViewAsType(source, R.id.room_edit, "field 'mEditRoom'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomAddActivity target = this.target;
    // target is nulled before the cleanup, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mDone = null;
    target.mEditRoom = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
