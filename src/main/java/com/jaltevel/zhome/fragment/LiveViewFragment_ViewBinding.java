/*
 * Connects LiveViewFragment's fields to the layout and sends clicks on five of those views to its
 * onViewClicked. Each clickable view is kept in its own field so unbind can remove the listener
 * set on it. The two image views are bound without listeners. unbind may run only once, and
 * afterwards the fragment's bound fields are null.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class LiveViewFragment_ViewBinding implements Unbinder {
  private LiveViewFragment target;

  private View ivArlView;

  private View ivSpeakView;

  private View ivVideoView;

  private View ivPhotoView;

  private View ivLightView;

  @UiThread
  public LiveViewFragment_ViewBinding(LiveViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // LinearLayout; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_arl, "field 'mArl' and method 'onViewClicked'");
    target.mArl = Utils.castView(view, R.id.iv_arl, "field 'mArl'", LinearLayout.class);
    ivArlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before clicks
    // are enabled again on the main thread, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speak, "field 'mSpeak' and method 'onViewClicked'");
    target.mSpeak = Utils.castView(view, R.id.iv_speak, "field 'mSpeak'", LinearLayout.class);
    ivSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'mVideo' and method 'onViewClicked'");
    target.mVideo = Utils.castView(view, R.id.iv_video, "field 'mVideo'", LinearLayout.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, so this view needs no entry in unbind's listener cleanup.
    target.mT_vedio = Utils.findRequiredViewAsType(source, R.id.tv_vedio, "field 'mT_vedio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mPhoto' and method 'onViewClicked'");
    target.mPhoto = Utils.castView(view, R.id.iv_photo, "field 'mPhoto'", LinearLayout.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mLight' and method 'onViewClicked'");
    target.mLight = Utils.castView(view, R.id.iv_light, "field 'mLight'", LinearLayout.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above and never touches
    // fields that are already null.
    this.target = null;

    target.mArl = null;
    target.mSpeak = null;
    target.mVideo = null;
    target.mT_vedio = null;
    target.mPhoto = null;
    target.mLight = null;
    target.iv_image = null;

    // Listeners are removed from the kept views so they stop calling into the fragment, and then
    // the references are dropped.
    ivArlView.setOnClickListener(null);
    ivArlView = null;
    ivSpeakView.setOnClickListener(null);
    ivSpeakView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
  }
}
