/*
 * Binds CallActivity's seven annotated views from its layout. Clicks on the answer, decline and
 * video buttons go to its onViewClicked, which tells them apart by view id. unbind clears the
 * fields and listeners and throws if they are already cleared.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  /**
   * One field for each clickable button, kept so unbind can remove its listener.
   */
  private View mBtnCallView;

  private View mBtnCallNoView;

  private View mBtnVedioView;

  @UiThread
  public CallActivity_ViewBinding(CallActivity target) {
    // The decor view holds the whole window content, so each id is searched in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type; the string names the field
    // in that error.
    target.call_time = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'call_time'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.call_user_name, "field 'tv_user'", TextView.class);
    target.tv_dellbell = Utils.findRequiredViewAsType(source, R.id.call_doolbell_name, "field 'tv_dellbell'", TextView.class);
    // Fetched as a View to attach the listener, then cast for the typed field; both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onViewClicked'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
    mBtnCallView = view;
    // Rapid repeat taps are filtered before the view reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_no, "field 'btn_call_no' and method 'onViewClicked'");
    target.btn_call_no = Utils.castView(view, R.id.btn_call_no, "field 'btn_call_no'", Button.class);
    mBtnCallNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vedio, "field 'btn_vedio' and method 'onViewClicked'");
    target.btn_vedio = Utils.castView(view, R.id.btn_vedio, "field 'btn_vedio'", Button.class);
    mBtnVedioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon view gets only a field and no click handling.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call_time = null;
    target.tv_user = null;
    target.tv_dellbell = null;
    target.btn_call = null;
    target.btn_call_no = null;
    target.btn_vedio = null;
    target.mIvIcon = null;

    // Detaching the listeners leaves the views with no path back to the activity.
    mBtnCallView.setOnClickListener(null);
    mBtnCallView = null;
    mBtnCallNoView.setOnClickListener(null);
    mBtnCallNoView = null;
    mBtnVedioView.setOnClickListener(null);
    mBtnVedioView = null;
  }
}
