/*
 * Lets the user pick a scene icon from a three-column grid and returns the chosen item's adapter
 * position to the caller with RESULT_OK. The icon list comes from Utils.getSceneIconList, and each
 * cell shows one resource id. The back button finishes with no result set, so the caller receives
 * a cancelled result.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.List;

public class BTSceneIconActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_scene_icon)
    RecyclerView mRvIcon;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back){
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.scene_logo));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        List<Integer> iconList = Utils.getSceneIconList(this);
        ComAdapter<Integer> adapter = new ComAdapter<Integer>(this, R.layout.logo_item, iconList) {
            @Override
            public void conver(final ComHolder holder, Integer item) {
                // Each list item is a drawable resource id, handed straight to the cell's image
                // view.
                holder.setImageView(R.id.iv_logo, item);
                // The listener asks the holder for its adapter position at click time instead of
                // capturing it here. That keeps the value correct if the holder is later rebound
                // to another item.
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Return the chosen icon's position to the caller
                        int position = holder.getAdapterPosition();
                        setResult(RESULT_OK,new Intent().putExtra("position",position));
                        finish();
                    }
                });
            }
        };

        mRvIcon.setAdapter(adapter);
        mRvIcon.setLayoutManager(new GridLayoutManager (this,3));
    }

    /**
     * Nothing to load; the icon list is built in initView.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_icon;
    }
}
