/*
 * Connects MultiSensorActivity to its layout. It finds each annotated view under a root view,
 * stores it in the matching activity field, and sends clicks on back, settings, history and the
 * bell to onViewClicked, which tells them apart by view id. References to the four clickable views
 * are kept so unbind can remove their listeners and clear every field.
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

public class MultiSensorActivity_ViewBinding implements Unbinder {
  private MultiSensorActivity target;

  private View ivBackView;

  private View ivSetingView;

  private View tvHistoryView;

  private View tvNotificationsView;

  @UiThread
  public MultiSensorActivity_ViewBinding(MultiSensorActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiSensorActivity_ViewBinding(final MultiSensorActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    ivBackView = view;
    // The listener holds the activity through target, so unbind must remove it to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSet' and method 'onViewClicked'");
    target.mSet = Utils.castView(view, R.id.iv_seting, "field 'mSet'", ImageView.class);
    ivSetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onViewClicked'");
    target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notifications, "field 'tv_notifications' and method 'onViewClicked'");
    target.tv_notifications = Utils.castView(view, R.id.tv_notifications, "field 'tv_notifications'", TextView.class);
    tvNotificationsView = view;
    // Each debounced listener ignores rapid repeated clicks, so a double tap on the bell does not
    // send two alarm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_motion = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'tv_motion'", TextView.class);
    target.tv_light = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tv_light'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.tv_hum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tv_hum'", TextView.class);
  }

  /**
   * May run only once: a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiSensorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSet = null;
    target.tv_history = null;
    target.tv_notifications = null;
    target.tv_num = null;
    target.tv_motion = null;
    target.tv_light = null;
    target.tv_temp = null;
    target.tv_hum = null;

    // Removing the listeners drops their hold on the activity, and nulling the view references
    // releases the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetingView.setOnClickListener(null);
    ivSetingView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvNotificationsView.setOnClickListener(null);
    tvNotificationsView = null;
  }
}
