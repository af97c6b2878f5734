/*
 * Shows a two-page shared-device screen where a pair of radio buttons and a pager stay in step:
 * checking a button moves the pager, and landing on a page checks its button. The pager's adapter
 * and both fragments are built at the end of initListener, and each fragment receives the same
 * type value. The add button opens ZwaveSharedActivity and the back button finishes the screen.
 */
package com.jaltevel.zhome.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.TabFragmentAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.fragment.ActiveShareFragment;
import com.jaltevel.zhome.fragment.PassiveShareFragment;
import com.jaltevel.zhome.utils.CustomViewPager;

import java.util.ArrayList;

public class DeviceSharedActivity extends BaseActivity {
    private String type;
    private ArrayList<Fragment> fragments;
    private TabFragmentAdapter fragmentAdapter;
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_add)
    LinearLayout mAdd;
    @BindView(R.id.rg_choose)
    RadioGroup mRadioGroup;
    @BindView(R.id.active_share)
    RadioButton rb_active;
    @BindView(R.id.passive_share)
    RadioButton rb_passive;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @Override
    public void initListener() {
        // Maps the button ids to page indices 0 and 1 and ignores any other id. The page listener
        // below re-checks the button, but a RadioGroup reports a change only when the checked id
        // differs, so the two listeners do not loop.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.active_share:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.passive_share:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Pages 0 and 1 are the only ones built, so these two cases cover every position the
            // adapter can produce.
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rb_active.setChecked(true);
                        break;
                    case 1:
                        rb_passive.setChecked(true);
                        break;
                }
            }
        });
        // The adapter is built here, so the pager has no pages until initListener has run.
        setAdapter();
    }
    private void setAdapter(){
        fragments = new ArrayList<>();
        fragments.add(ActiveShareFragment.newInstance(type));
        fragments.add(PassiveShareFragment.newInstance(type));
        fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // The limit of 3 is above the two pages, so neither fragment is torn down while the other
        // is shown.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.share_device));
        mViewPager.setScanScroll(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_list;
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                start(ZwaveSharedActivity.class);
                break;
        }
    }
}
