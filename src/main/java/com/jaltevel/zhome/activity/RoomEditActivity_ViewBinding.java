/*
 * Binds RoomEditActivity's title bar, delete button, name field, save button, back button and
 * title by id. Clicks on delete, save and back go to onViewClicked through debouncing listeners.
 * Those three views are kept so unbind can detach their listeners. unbind nulls every bound field
 * and fails on a second call.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RoomEditActivity_ViewBinding implements Unbinder {
  private RoomEditActivity target;

  private View delRoomView;

  private View tvSaveView;

  private View ivBackView;

  @UiThread
  public RoomEditActivity_ViewBinding(RoomEditActivity target) {
    // Looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomEditActivity_ViewBinding(final RoomEditActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is bound as a field but gets no click handling.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so no field is left null after construction.
    view = Utils.findRequiredView(source, R.id.del_room, "field 'DelRoom' and method 'onViewClicked'");
    target.DelRoom = Utils.castView(view, R.id.del_room, "field 'DelRoom'", Button.class);
    delRoomView = view;
    // The debouncing listener lets a fast double tap reach onViewClicked only once, so one quick
    // double tap on delete sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditRoom = Utils.findRequiredViewAsType(source, R.id.room_edit, "field 'mEditRoom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.tv_save, "field 'mDone'", LinearLayout.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomEditActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.DelRoom = null;
    target.mEditRoom = null;
    target.mDone = null;
    target.mBack = null;
    target.mTitle = null;

    // Detaching the listeners drops the references they hold to the activity.
    delRoomView.setOnClickListener(null);
    delRoomView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
