/*
 * Connects ZwaveTestActivity's title bar and command field by id and makes the send button call
 * sendZwaveCmd. The button has no field of its own, so its view is held only to remove the
 * listener in unbind. A second unbind throws because target is already null.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class ZwaveTestActivity_ViewBinding implements Unbinder {
  private ZwaveTestActivity target;

  private View btnSendView;

  @UiThread
  public ZwaveTestActivity_ViewBinding(ZwaveTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZwaveTestActivity_ViewBinding(final ZwaveTestActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.et_zwave_cmd = Utils.findRequiredViewAsType(source, R.id.et_zwave_cmd, "field 'et_zwave_cmd'", EditText.class);
    // The description names only the method, since the button view is needed just for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendZwaveCmd'");
    btnSendView = view;
    // Debounced so rapid repeat taps do not call sendZwaveCmd twice for one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendZwaveCmd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZwaveTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.et_zwave_cmd = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
