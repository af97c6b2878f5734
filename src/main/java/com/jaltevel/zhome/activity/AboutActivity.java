/*
 * Shows the about screen: a title bar with a back arrow and title, and the app version read at
 * runtime. There is nothing to load, and the back arrow closes the screen.
 */
package com.jaltevel.zhome.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * 关于: shows the app name and its version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.about));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        // Same "V" prefix as the login screen.
        mTvVersion.setText("V" + Utils.getVerName(getApplicationContext()));
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                // The back arrow is the only id handled; any other id from the title bar is
                // ignored.
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }
}
