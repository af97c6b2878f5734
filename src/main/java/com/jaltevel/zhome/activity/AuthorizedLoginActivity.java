/*
 * Shows which of three social accounts are already linked and lets the user start linking one that
 * is not. The overridden BaseActivity hooks supply the layout, set up the title bar, attach the
 * back action and read the linked state from intent extras. Tapping an account row opens
 * BindEmailActivity with an integer type code for that account.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.widget.TitleBar;

public class AuthorizedLoginActivity extends BaseActivity {

    @BindView(R.id.tv_link_facebook)
    TextView mTvLinkFacebook;
    @BindView(R.id.rl_facebook)
    RelativeLayout mRlFacebook;
    @BindView(R.id.tv_link_wechat)
    TextView mTvLinkWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.tv_link_twitter)
    TextView mTvLinkTwitter;
    @BindView(R.id.rl_twitter)
    RelativeLayout mRlTwitter;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorized_login;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.authorized_login));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void initListener() {
        // Only the back id is handled; a title-bar click reported with any other id falls through
        // the switch and does nothing.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id){
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Each extra defaults to 0 when absent, so any nonzero value marks the account as linked;
        // for example, facebook=1 shows the linked text and disables rl_facebook.
        int facebook = getIntent().getIntExtra("facebook", 0);
        int weChat = getIntent().getIntExtra("wechat", 0);
        int twitter = getIntent().getIntExtra("twitter", 0);
        if (facebook != 0) {
            mTvLinkFacebook.setText(getString(R.string.linked));
            // A disabled view does not perform clicks, so a linked row never reaches
            // onViewClicked.
            mRlFacebook.setEnabled(false);
        }
        if (twitter != 0) {
            mTvLinkTwitter.setText(getString(R.string.linked));
            mRlTwitter.setEnabled(false);
        }
        if (weChat != 0) {
            mTvLinkWechat.setText(getString(R.string.linked));
            mRlWechat.setEnabled(false);
        }
    }

    @OnClick({R.id.rl_facebook,R.id.rl_wechat, R.id.rl_twitter})
    public void onViewClicked(View view) {
        // The type codes are facebook 2, wechat 3 and twitter 4. Only these three ids are bound to
        // this method, so the extra is always set before startActivity.
        Intent intent = new Intent(this, BindEmailActivity.class);
        switch (view.getId()) {
            case R.id.rl_facebook:
                intent.putExtra("type", 2);
                break;
            case R.id.rl_wechat:
                intent.putExtra("type", 3);
                break;
            case R.id.rl_twitter:
                intent.putExtra("type", 4);
                break;
        }
        startActivity(intent);
    }
}
