/*
 * Finds the frame container, the three radio buttons and the radio group of MainActivity in a
 * source view and stores each one in the activity's matching field, then sets those fields back to
 * null on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup is required: Utils.findRequiredViewAsType fails when the id is absent or the
 * view has another type.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the decor view, so the whole window hierarchy is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRbRoom = Utils.findRequiredViewAsType(source, R.id.rb_room, "field 'mRbRoom'", RadioButton.class);
    target.mRbScene = Utils.findRequiredViewAsType(source, R.id.rb_scene, "field 'mRbScene'", RadioButton.class);
    target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
    target.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind can succeed only once; the null target marks a binding that was already released, and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that this binder no longer holds the activity.
    this.target = null;

    target.mFlContainer = null;
    target.mRbRoom = null;
    target.mRbScene = null;
    target.mRbMy = null;
    target.mRgHome = null;
  }
}
