/*
 * Connects HouseFragment's view fields and click handling to a view hierarchy. The constructor
 * finds each required view by id in source, casts it to the field's type and assigns it to the
 * target. It also gives the five clickable views debounced listeners that all call onViewClicked,
 * and keeps references to them so unbind can detach those listeners. unbind clears every field
 * that was set and throws if it is called a second time.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class HouseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target marks the bindings as already released.
   */
  private HouseFragment target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View ivAddView;
  private View tvShowView;
  private View tvRoomView;
  private View addRoomView;
  private View txeRoomView;

  @UiThread
  public HouseFragment_ViewBinding(final HouseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description names the
    // field and method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", LinearLayout.class);
    ivAddView = view;
    // Every clickable view forwards to the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_show, "field 'mTvAdd'", LinearLayout.class);
    tvShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'mTvRoom' and method 'onViewClicked'");
    target.mTvRoom = Utils.castView(view, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    tvRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so they appear in unbind only in the field-clearing part.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", DachshundTabLayout.class);
    target.mVpRoom = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'mVpRoom'", ViewPager.class);
    target.mIvBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'mIvBac'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_room, "field 'add_room' and method 'onViewClicked'");
    target.add_room = Utils.castView(view, R.id.add_room, "field 'add_room'", LinearLayout.class);
    addRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id txe_room goes to the field tv_room, while R.id.tv_room was bound to mTvRoom
    // above.
    view = Utils.findRequiredView(source, R.id.txe_room, "field 'tv_room' and method 'onViewClicked'");
    target.tv_room = Utils.castView(view, R.id.txe_room, "field 'tv_room'", TextView.class);
    txeRoomView = view;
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
    HouseFragment target = this.target;
    // A second call fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the fragment holds no views after its layout is released.
    target.mIvAdd = null;
    target.mTvAdd = null;
    target.mTvRoom = null;
    target.mTabLayout = null;
    target.mVpRoom = null;
    target.mIvBac = null;
    target.add_room = null;
    target.tv_room = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target fragment.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvShowView.setOnClickListener(null);
    tvShowView = null;
    tvRoomView.setOnClickListener(null);
    tvRoomView = null;
    addRoomView.setOnClickListener(null);
    addRoomView = null;
    txeRoomView.setOnClickListener(null);
    txeRoomView = null;
  }
}
