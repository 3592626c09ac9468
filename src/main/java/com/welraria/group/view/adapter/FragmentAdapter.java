/*
 * Pager adapter that hands out the given Fragment list by position. The page count is the list
 * size.
 */
package com.welraria.group.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即传入的 Fragment 列表
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within 0 to size-1, or List.get throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
