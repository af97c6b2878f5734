/*
 * Fills CallInfoActivity's title bar, radio group, four radio buttons and ViewPager from its
 * layout. It attaches no click listeners, because the activity wires its own in initListener.
 * unbind sets these fields to null once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class CallInfoActivity_ViewBinding implements Unbinder {
  private CallInfoActivity target;

  @UiThread
  public CallInfoActivity_ViewBinding(CallInfoActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallInfoActivity_ViewBinding(CallInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // mismatched layout fails at binding time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'mRadioGroup'", RadioGroup.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_call_all, "field 'rb_all'", RadioButton.class);
    target.rb_missed = Utils.findRequiredViewAsType(source, R.id.rb_call_missed, "field 'rb_missed'", RadioButton.class);
    target.rb_ansd = Utils.findRequiredViewAsType(source, R.id.rb_call_answered, "field 'rb_ansd'", RadioButton.class);
    target.rb_motion = Utils.findRequiredViewAsType(source, R.id.rb_call_motion, "field 'rb_motion'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.door_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallInfoActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any listener that touches them afterwards
    // would hit null.
    target.mTitleBar = null;
    target.mRadioGroup = null;
    target.rb_all = null;
    target.rb_missed = null;
    target.rb_ansd = null;
    target.rb_motion = null;
    target.mViewPager = null;
  }
}
