/*
 * Wires the person screen's views and click handling into a PersonActivity through ButterKnife's
 * binding contract. The constructor looks up each required view by id under a root view and stores
 * it in the activity's fields. For the icon, nickname, sex, birthday, mobile, email, author,
 * password and logout rows it also attaches a debounced click listener that forwards to the
 * activity's single onViewClicked(View). unbind() reverses this once: it nulls the activity's
 * fields, detaches every listener it attached and drops its own references, so it may be called at
 * most once per binding.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  /**
   * Each of these view fields keeps a clickable view only so that unbind() can later remove the
   * listener set on it; the text and image views that get no listener are not kept here.
   */
  private View rlIconView;

  private View rlNicknameView;

  private View rlSexView;

  private View rlBirthdayView;

  private View rlMobileView;

  private View rlEamilView;

  private View rlAuthorView;

  private View rlUpdatepsdView;

  private View btnLogoutView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's whole view tree
   * can be found; the activity's content must already be set, or the required lookups throw.
   */
  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw with the quoted field description when an id is missing or the view
   * is of the wrong class, so the layout must contain every id below. One local view is reused for
   * each clickable row: it is found once, cast into the activity field, saved for unbind(), and
   * then given a listener.
   */
  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_icon, "field 'mRlIcon' and method 'onViewClicked'");
    target.mRlIcon = Utils.castView(view, R.id.rl_icon, "field 'mRlIcon'", RelativeLayout.class);
    rlIconView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once; every row passes the clicked view
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'mRlNickname' and method 'onViewClicked'");
    target.mRlNickname = Utils.castView(view, R.id.rl_nickname, "field 'mRlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onViewClicked'");
    target.mRlSex = Utils.castView(view, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'mRlMobile' and method 'onViewClicked'");
    target.mRlMobile = Utils.castView(view, R.id.rl_mobile, "field 'mRlMobile'", RelativeLayout.class);
    rlMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEamil = Utils.findRequiredViewAsType(source, R.id.tv_eamil, "field 'mTvEamil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_eamil, "field 'mRlEamil' and method 'onViewClicked'");
    target.mRlEamil = Utils.castView(view, R.id.rl_eamil, "field 'mRlEamil'", RelativeLayout.class);
    rlEamilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The author and password rows have no companion text view bound, unlike the rows above.
    view = Utils.findRequiredView(source, R.id.rl_author, "field 'mRlAuthor' and method 'onViewClicked'");
    target.mRlAuthor = Utils.castView(view, R.id.rl_author, "field 'mRlAuthor'", RelativeLayout.class);
    rlAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_updatepsd, "field 'mRlUpdatepsd' and method 'onViewClicked'");
    target.mRlUpdatepsd = Utils.castView(view, R.id.rl_updatepsd, "field 'mRlUpdatepsd'", RelativeLayout.class);
    rlUpdatepsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout control is cast to Button rather than RelativeLayout, yet it shares the same
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three image views are bound as fields only; they get no listener here.
    target.mIvFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'mIvFacebook'", ImageView.class);
    target.mIvTwitter = Utils.findRequiredViewAsType(source, R.id.iv_twitter, "field 'mIvTwitter'", ImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
  }

  /**
   * Clears this.target before anything else, so a second call finds null and throws the
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mTitleBar = null;
    target.mIvIcon = null;
    target.mRlIcon = null;
    target.mTvNickname = null;
    target.mRlNickname = null;
    target.mTvSex = null;
    target.mRlSex = null;
    target.mTvBirthday = null;
    target.mRlBirthday = null;
    target.mTvMobile = null;
    target.mRlMobile = null;
    target.mTvEamil = null;
    target.mRlEamil = null;
    target.mRlAuthor = null;
    target.mRlUpdatepsd = null;
    target.mBtnLogout = null;
    target.mIvFacebook = null;
    target.mIvTwitter = null;
    target.mIvWechat = null;

    // Each listener captures the activity, so removing it breaks the link from the view back to
    // the activity; the saved view fields are then dropped too.
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    rlEamilView.setOnClickListener(null);
    rlEamilView = null;
    rlAuthorView.setOnClickListener(null);
    rlAuthorView = null;
    rlUpdatepsdView.setOnClickListener(null);
    rlUpdatepsdView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
