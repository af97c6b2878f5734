/*
 * Network-mode screen whose title bar shows the back icon and the title; tapping back finishes the
 * activity, while loadData and the confirm button's click handler do nothing.
 */
package com.jaltevel.zhome.activity;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.widget.TitleBar;

public class NetworkModeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;


    @Override
    public int getLayoutId() {
        return R.layout.activity_network_mode;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.network_mode));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void initListener() {
        // Only the back id is handled; clicks on other title-bar items are ignored.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
    }
}
