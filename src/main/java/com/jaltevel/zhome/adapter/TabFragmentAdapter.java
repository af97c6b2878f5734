/*
 * Serves ViewPager pages from a fragment list that can be replaced, with null treated as empty.
 * Replacing the pages relies on three overrides working together. setFragmentList swaps the list
 * and notifies. getItemPosition then reports each old fragment's new index, or POSITION_NONE if it
 * is gone, so the pager removes it. getItemId keys pages by object.
 */
package com.jaltevel.zhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
    }

    /**
     * Swaps the pages (the room pages when another house is shown); the pager picks them up on
     * its next setAdapter or notifyDataSetChanged.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        // The list is held by reference, so later edits to it by the caller change the pages
        // without another notify.
        this.mFragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
        int index = mFragmentList.indexOf(object);
        // Example: after swapping [A, B] for [A, C], A keeps index 0, while B is not found and
        // gets POSITION_NONE, so the pager destroys B's page.
        return index < 0 ? POSITION_NONE : index;
    }

    /**
     * One id per fragment object rather than per position, so a page at a reused position after
     * setFragmentList is a new fragment and not the one the FragmentManager kept for that slot.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentList.get(position));
    }
}
