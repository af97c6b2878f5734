/*
 * Connects ShareAddActivity to its layout. The title bar, edit box and share button are looked up
 * by id and written into the activity's annotated fields, and a click listener on the share button
 * forwards to onViewClicked. unbind undoes both steps and must be called exactly once after
 * construction.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ShareAddActivity_ViewBinding implements Unbinder {
  private ShareAddActivity target;

  private View mSharedView;

  @UiThread
  public ShareAddActivity_ViewBinding(ShareAddActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAddActivity_ViewBinding(final ShareAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.share_edit, "field 'mEdit'", EditText.class);
    // The description string names both the field and the method, and it appears in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'mShared' and method 'onViewClicked'");
    target.mShared = Utils.castView(view, R.id.iv_shared, "field 'mShared'", Button.class);
    mSharedView = view;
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
    ShareAddActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEdit = null;
    target.mShared = null;

    mSharedView.setOnClickListener(null);
    mSharedView = null;
  }
}
