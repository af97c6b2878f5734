/*
 * Shows a device's event history as four swipeable pages, all, missed, answered and motion, each a
 * fragment built with the "device_id" extra. initView creates the fragments in a fixed order and
 * loadData supplies the id, so the id reaches the fragments only if loadData runs first. The radio
 * group and the ViewPager mirror each other: checking a button selects its page, and selecting a
 * page checks its button, both by the same index from 0 to 3.
 */
package com.jaltevel.zhome.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.fragment.FragmentCallAll;
import com.jaltevel.zhome.fragment.FragmentCallLive;
import com.jaltevel.zhome.fragment.FragmentCallMissed;
import com.jaltevel.zhome.fragment.FragmentCallMotion;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CallInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rg_choose)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_call_all)
    RadioButton rb_all;
    @BindView(R.id.rb_call_missed)
    RadioButton rb_missed;
    @BindView(R.id.rb_call_answered)
    RadioButton rb_ansd;
    @BindView(R.id.rb_call_motion)
    RadioButton rb_motion;
    @BindView(R.id.door_page)
    ViewPager mViewPager;
    private MainPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private String deviceId;
    /**
     * Number of upcoming getItemPosition calls that must report POSITION_NONE; set by
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int view) {
                switch (view) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This mapping of buttons to pages must match the fragment order in initView.
                switch (checkedId) {
                    case R.id.rb_call_all:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_call_missed:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_call_answered:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_call_motion:
                        mViewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button that is already checked, or selecting the page already shown,
                // raises no new event, so the two listeners do not keep calling each other.
                switch (position) {
                    case 0:
                        rb_all.setChecked(true);
                        break;
                    case 1:
                        rb_missed.setChecked(true);
                        break;
                    case 2:
                        rb_ansd.setChecked(true);
                        break;
                    case 3:
                        rb_motion.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.event_history));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        fragments = new ArrayList<>();
        // This order defines the page indexes 0 to 3 used by both listeners; the answered button
        // shows FragmentCallLive at index 2.
        fragments.add(FragmentCallAll.newInstance(deviceId));
        fragments.add(FragmentCallMissed.newInstance(deviceId));
        fragments.add(FragmentCallLive.newInstance(deviceId));
        fragments.add(FragmentCallMotion.newInstance(deviceId));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 3 pages on each side, all four fragments stay attached whichever page is
        // shown.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void loadData() {
        deviceId = getIntent().getStringExtra("device_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_info;
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // Sets the counter to the page count, for example 4, before the base class asks each
            // item for its position.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // For the next mChildCount calls, for example the four calls after a change, each page
            // is reported as gone so the ViewPager destroys and re-adds it; after that, calls fall
            // back to the base behaviour.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
