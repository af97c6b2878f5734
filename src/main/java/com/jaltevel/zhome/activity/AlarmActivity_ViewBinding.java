/*
 * Connects AlarmActivity's @BindView fields and @OnClick handler to the views of its layout. The
 * constructor looks up each required view by id and casts it into the target field. It gives the
 * back, settings and status views a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only once
 * per instance.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.BubbleSeekBar;

public class AlarmActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings that were already released.
   */
  private AlarmActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View mBackView;

  private View mSetView;

  private View mStatusView;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSet' and method 'onViewClicked'");
    target.mSet = Utils.castView(view, R.id.iv_seting, "field 'mSet'", ImageView.class);
    mSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar_Voice = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice, "field 'mSeekBar_Voice'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onViewClicked'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    mStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mSeekBar_Music = Utils.findRequiredViewAsType(source, R.id.seek_bar_music, "field 'mSeekBar_Music'", BubbleSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // A second unbind call fails here with IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.mSeekBar_Voice = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mSeekBar_Music = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    mSetView.setOnClickListener(null);
    mSetView = null;
    mStatusView.setOnClickListener(null);
    mStatusView = null;
  }
}
