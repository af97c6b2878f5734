/*
 * Connects LoginActivity's annotated view fields to the views with matching ids and routes clicks
 * on seven of them to onViewClicked. The constructor looks up each view, casts it to the field's
 * type and keeps a reference to every clickable view. unbind reverses this by nulling the
 * activity's fields and clearing those listeners, and it may run only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * The click-target fields exist only so unbind can remove each view's listener later.
   */
  private View tvRegisterView;

  private View tvForgetView;

  private View btnLoginView;

  private View rlFacebookView;

  private View rlWechatView;

  private View rlTwitterView;

  private View ivVisilableView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mEtAccout = Utils.findRequiredViewAsType(source, R.id.et_accout, "field 'mEtAccout'", EditText.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
    // Each click target is looked up once, cast for its field and stored. It then gets a
    // DebouncingOnClickListener, which drops repeated clicks that arrive before the previous one
    // has been processed, before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'mRlFacebook' and method 'onViewClicked'");
    target.mRlFacebook = Utils.castView(view, R.id.rl_facebook, "field 'mRlFacebook'", RelativeLayout.class);
    rlFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onViewClicked'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'mRlTwitter' and method 'onViewClicked'");
    target.mRlTwitter = Utils.castView(view, R.id.rl_twitter, "field 'mRlTwitter'", RelativeLayout.class);
    rlTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visilable, "field 'mIvVisilable' and method 'onViewClicked'");
    target.mIvVisilable = Utils.castView(view, R.id.iv_visilable, "field 'mIvVisilable'", ImageView.class);
    ivVisilableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_version has no click handler, so only its field is assigned.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccout = null;
    target.mEtPsd = null;
    target.mTvRegister = null;
    target.mTvForget = null;
    target.mBtnLogin = null;
    target.mRlFacebook = null;
    target.mRlWechat = null;
    target.mRlTwitter = null;
    target.mIvVisilable = null;
    target.tv_version = null;

    // Removing the listeners releases the anonymous listener objects, each of which refers to the
    // activity.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlFacebookView.setOnClickListener(null);
    rlFacebookView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlTwitterView.setOnClickListener(null);
    rlTwitterView = null;
    ivVisilableView.setOnClickListener(null);
    ivVisilableView = null;
  }
}
