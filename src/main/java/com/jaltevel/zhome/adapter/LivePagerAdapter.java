/*
 * Feeds a ViewPager from two parallel lists: page i shows fragmentList[i] under the title
 * titleList[i]. The page count comes from the fragment list alone, so the title list needs at
 * least as many entries or getPageTitle throws. Both lists are held by reference, not copied.
 */
package com.jaltevel.zhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the camera screen (live and playback) with their tab titles.
 */
public class LivePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public LivePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
