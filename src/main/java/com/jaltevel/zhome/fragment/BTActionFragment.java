/*
 * Hosts two child pages, scenes and associations, in a NoScrollViewPager that is switched by a
 * radio group. initView sets the adapter built in initData, so initData must have run first. Each
 * radio change moves the pager and records the matching mode. The add button passes that mode to
 * GatewayChooseActivity under "action_mode".
 */
package com.jaltevel.zhome.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.GatewayChooseActivity;
import com.jaltevel.zhome.adapter.TabFragmentAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BTActionFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * These serve both as page indexes into fragmentList and as the mode values sent to the add
     * screen, so the order of the add calls in initData must match them.
     */
    public static final int MODE_ACTION_SCENE = 0;
    public static final int MODE_ACTION_ASSOCIATION = 1;
    @BindView(R.id.radioGroup_action)
    RadioGroup mRadioGroupAction;
    @BindView(R.id.viewPager_action)
    NoScrollViewPager mViewPagerAction;

    /**
     * Starts in scene mode, so pressing add before any radio change sends MODE_ACTION_SCENE.
     */
    private int mActionMode = MODE_ACTION_SCENE;

    private TabFragmentAdapter mFragmentAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_bt_action;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BTSceneFragment());
        fragmentList.add(new BTAssociationFragment());
        mFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragmentList);
    }

    @Override
    public void initView() {
        mViewPagerAction.setAdapter(mFragmentAdapter);
        mViewPagerAction.setOffscreenPageLimit(0);
    }

    @Override
    public void initListener() {
        mRadioGroupAction.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                Intent addIntent = new Intent(getActivity(), GatewayChooseActivity.class);
                addIntent.putExtra("action_mode", mActionMode);
                startActivity(addIntent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves both the page and the mode unchanged.
        switch (checkedId) {
            case R.id.radioBtn_scene:
                //选中场景
                mViewPagerAction.setCurrentItem(MODE_ACTION_SCENE);
                mActionMode = MODE_ACTION_SCENE;
                break;
            case R.id.radioBtn_association:
                //选中关联
                mViewPagerAction.setCurrentItem(MODE_ACTION_ASSOCIATION);
                mActionMode = MODE_ACTION_ASSOCIATION;
                break;
        }
    }
}
