/*
 * Connects AuthorizedLoginActivity's bound fields to the views of its layout and wires its three
 * account rows to onViewClicked. The title bar and the three status texts are only looked up and
 * cast. Each row is also kept in a private field and given a debouncing listener. unbind later
 * nulls the activity's seven fields, detaches the three listeners and releases the rows.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class AuthorizedLoginActivity_ViewBinding implements Unbinder {
    private AuthorizedLoginActivity target;

    private View rlFacebookView;
    private View rlWechatView;
    private View rlTwitterView;

    /**
     * Searches the whole window from its decor view, so the content view must be set before this
     * runs or the required lookups throw.
     */
    @UiThread
    public AuthorizedLoginActivity_ViewBinding(AuthorizedLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorizedLoginActivity_ViewBinding(final AuthorizedLoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not the requested class, so a
        // layout change shows up as a failure here.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvLinkFacebook = Utils.findRequiredViewAsType(source, R.id.tv_link_facebook, "field 'mTvLinkFacebook'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'mRlFacebook' and method 'onViewClicked'");
        target.mRlFacebook = Utils.castView(view, R.id.rl_facebook, "field 'mRlFacebook'", RelativeLayout.class);
        rlFacebookView = view;
        // Forwards the clicked row itself, whose id onViewClicked switches on to choose the type
        // code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLinkWechat = Utils.findRequiredViewAsType(source, R.id.tv_link_wechat, "field 'mTvLinkWechat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onViewClicked'");
        target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
        rlWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLinkTwitter = Utils.findRequiredViewAsType(source, R.id.tv_link_twitter, "field 'mTvLinkTwitter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'mRlTwitter' and method 'onViewClicked'");
        target.mRlTwitter = Utils.castView(view, R.id.rl_twitter, "field 'mRlTwitter'", RelativeLayout.class);
        rlTwitterView = view;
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
        AuthorizedLoginActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of reaching row fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvLinkFacebook = null;
        target.mRlFacebook = null;
        target.mTvLinkWechat = null;
        target.mRlWechat = null;
        target.mTvLinkTwitter = null;
        target.mRlTwitter = null;

        // Detaching each listener frees the activity reference captured by the anonymous listener
        // before the row reference is dropped.
        rlFacebookView.setOnClickListener(null);
        rlFacebookView = null;
        rlWechatView.setOnClickListener(null);
        rlWechatView = null;
        rlTwitterView.setOnClickListener(null);
        rlTwitterView = null;
    }
}
