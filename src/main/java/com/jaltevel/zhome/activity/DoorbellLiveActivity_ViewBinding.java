/*
 * Binds a doorbell live-view screen's widgets and click handlers onto DoorbellLiveActivity fields
 * through Butter Knife, and later clears them. The constructor looks up each required view by id
 * in the source view, casts it to the field's type and assigns it to the activity. Seven of those
 * views also get a debouncing click listener, and every one of these listeners calls the
 * activity's single onViewClicked(View), which must tell them apart by view id. The clickable
 * views are also kept in this binder's own fields so unbind can detach their listeners, and unbind
 * may run only once per binder.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.tutk.IOTC.Monitor;

/**
 * Each listener captures the activity, so the listeners stay attached to their views until unbind
 * runs.
 */
public class DoorbellLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DoorbellLiveActivity target;

  private View btnPictureView;
  private View btnSoundOffView;
  private View btnHangupView;
  private View btnCallView;
  private View btnSoundView;
  private View mBackView;
  private View mSetView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity layout;
   * the content view must already be set, or the required lookups fail.
   */
  @UiThread
  public DoorbellLiveActivity_ViewBinding(DoorbellLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellLiveActivity_ViewBinding(final DoorbellLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another class, so a layout change shows up here rather than as a later null.
    target.Layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'Layout_time'", LinearLayout.class);
    target.Layout_s = Utils.findRequiredViewAsType(source, R.id.camera_s, "field 'Layout_s'", LinearLayout.class);
    target.doorbell_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'doorbell_name'", TextView.class);
    target.Conect_state = Utils.findRequiredViewAsType(source, R.id.conect_state, "field 'Conect_state'", TextView.class);
    target.tvPlaytime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'tvPlaytime'", Chronometer.class);
    target.doorbell_bar = Utils.findRequiredViewAsType(source, R.id.doorbell_pressbar, "field 'doorbell_bar'", ProgressBar.class);
    target.monitor = Utils.findRequiredViewAsType(source, R.id.surfaceView1, "field 'monitor'", Monitor.class);
    // The same local is reused for every view that needs both a field and a listener: it is
    // fetched once, cast for the field, stored for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnpicture, "field 'btn_picture' and method 'onViewClicked'");
    target.btn_picture = Utils.castView(view, R.id.btnpicture, "field 'btn_picture'", Button.class);
    btnPictureView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // reset posted by the previous click, so a fast double tap on the picture button calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsound_off, "field 'btn_sound_off' and method 'onViewClicked'");
    target.btn_sound_off = Utils.castView(view, R.id.btnsound_off, "field 'btn_sound_off'", Button.class);
    btnSoundOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnhangup, "field 'btn_hangup' and method 'onViewClicked'");
    target.btn_hangup = Utils.castView(view, R.id.btnhangup, "field 'btn_hangup'", Button.class);
    btnHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btncall, "field 'btn_call' and method 'onViewClicked'");
    target.btn_call = Utils.castView(view, R.id.btncall, "field 'btn_call'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsound, "field 'btn_sound' and method 'onViewClicked'");
    target.btn_sound = Utils.castView(view, R.id.btnsound, "field 'btn_sound'", Button.class);
    btnSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control is a LinearLayout rather than a Button; any view can take the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handler, so it uses the plain typed lookup and no view is stored for
    // it.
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
  }

  /**
   * The target is captured and this.target nulled before anything else, so a second call fails
   * fast at the check instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoorbellLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Layout_time = null;
    target.Layout_s = null;
    target.doorbell_name = null;
    target.Conect_state = null;
    target.tvPlaytime = null;
    target.doorbell_bar = null;
    target.monitor = null;
    target.btn_picture = null;
    target.btn_sound_off = null;
    target.btn_hangup = null;
    target.btn_call = null;
    target.btn_sound = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;

    // Listeners are removed through the binder's stored views, because the matching activity
    // fields were already nulled above.
    btnPictureView.setOnClickListener(null);
    btnPictureView = null;
    btnSoundOffView.setOnClickListener(null);
    btnSoundOffView = null;
    btnHangupView.setOnClickListener(null);
    btnHangupView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnSoundView.setOnClickListener(null);
    btnSoundView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSetView.setOnClickListener(null);
    mSetView = null;
  }
}
