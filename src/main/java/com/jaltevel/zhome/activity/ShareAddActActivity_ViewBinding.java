/*
 * Binds a ShareAddActActivity to its layout. The constructor finds the title bar, edit box and
 * share button by id, stores them in the activity's fields and sends share-button clicks to
 * onViewClicked. unbind later clears those fields and the listener, so it must follow construction
 * and may run only once.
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

public class ShareAddActActivity_ViewBinding implements Unbinder {
  private ShareAddActActivity target;

  private View mSharedView;

  @UiThread
  public ShareAddActActivity_ViewBinding(ShareAddActActivity target) {
    // With no root given, the search starts at the activity window's decor view, so each required
    // id must exist in the content already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAddActActivity_ViewBinding(final ShareAddActActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.share_edit, "field 'mEdit'", EditText.class);
    // The raw view is also kept in mSharedView so unbind can still detach its listener after the
    // activity field has been nulled.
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
    ShareAddActActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEdit = null;
    target.mShared = null;

    mSharedView.setOnClickListener(null);
    mSharedView = null;
  }
}
