/*
 * Butter Knife binder for the picture screen: it looks up the back control, the title and the
 * image by id and assigns them to the activity. Clicks on the back control and the image go to the
 * activity's onViewClicked(View), and unbind reverses all of this.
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

public class DoorbellPictureActivity_ViewBinding implements Unbinder {
  private DoorbellPictureActivity target;

  /**
   * Kept only so unbind can remove the listeners from these two views.
   */
  private View mBackClickView;
  private View imageClickView;

  @UiThread
  public DoorbellPictureActivity_ViewBinding(DoorbellPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellPictureActivity_ViewBinding(final DoorbellPictureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The image is both a field and a click source, so it uses findRequiredView plus castView
    // instead of the typed lookup.
    view = Utils.findRequiredView(source, R.id.image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.image, "field 'iv_image'", ImageView.class);
    imageClickView = view;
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
    DoorbellPictureActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.iv_image = null;

    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
