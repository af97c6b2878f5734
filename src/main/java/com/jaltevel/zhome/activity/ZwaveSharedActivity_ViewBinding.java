package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

/**
 * Attaches ZwaveSharedActivity's back view, done view and list to its fields by id, and sends back
 * clicks to onViewClicked. A missing or wrongly typed view makes the constructor throw with the
 * field's name. unbind clears the fields and the click listener, and throws if it is called a
 * second time.
 */
public class ZwaveSharedActivity_ViewBinding implements Unbinder {
  private ZwaveSharedActivity target;

  private View ivBackView;

  @UiThread
  public ZwaveSharedActivity_ViewBinding(ZwaveSharedActivity target) {
    // With no source view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZwaveSharedActivity_ViewBinding(final ZwaveSharedActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up as a plain View because it serves both the IvBack field and the
    // click handler; the cast to LinearLayout follows.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'IvBack' and method 'onViewClicked'");
    target.IvBack = Utils.castView(view, R.id.iv_back, "field 'IvBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field, with no click listener attached here.
    target.TvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'TvDone'", LinearLayout.class);
    target.ZwaveList = Utils.findRequiredViewAsType(source, R.id.zwave_list, "field 'ZwaveList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZwaveSharedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IvBack = null;
    target.TvDone = null;
    target.ZwaveList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
