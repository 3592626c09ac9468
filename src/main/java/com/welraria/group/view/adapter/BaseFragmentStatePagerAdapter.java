/*
 * Base adapter for ViewPagers with many pages. FragmentStatePagerAdapter keeps only the saved
 * state of pages that are off screen; subclasses supply getItem and getCount.
 */
package com.welraria.group.view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 页面较多的 ViewPager 用的 Fragment 适配器基类；子类给出 getItem、getCount、getPageTitle
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
