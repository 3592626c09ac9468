/*
 * Shows a two-tab screen for one group, whose id comes from the "qunId" intent extra. initView
 * resets the shared lists and styles the TabLayout. It then builds a MemberFragment and a
 * MasterFragment that receive the same group id and fills a ViewPager with them, and
 * setupWithViewPager derives the tabs from the adapter's page titles. Tab selection drives the
 * pager, onResume reloads the member fragment's manager list, and finish clears the head image
 * map.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivityMemberConfigurationBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.fragment.MasterFragment;
import com.welraria.group.view.fragment.MemberFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberConfigurationActivity extends AActivityBase<ActivityMemberConfigurationBinding> implements TabLayout.OnTabSelectedListener {

    private MemberFragment mMemberFragment;
    public MasterFragment mMasterFragment;
    /**
     * Pager pages; index i pairs with mTabTitles index i, so both lists must be filled in the same
     * order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    public List<String> mTabTitles = new ArrayList<>();
    public String mQunId;

    public MemberConfigurationActivity() {
        super("人员配置");
    }

    @Override
    protected ActivityMemberConfigurationBinding getViewBinding() {
        return ActivityMemberConfigurationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        mBinding.memberLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);

        mQunId = getIntent().getStringExtra("qunId");
        // Both lists are emptied before rebuilding, so running initView again does not double the
        // pages and titles.
        mFragments.clear();
        mTabTitles.clear();
        initTab();
        initFragment();
    }

    private void initTab() {
        mBinding.tabLayout.removeAllTabs();
        // mTabTitles was just cleared and is only filled in initFragment, so this loop adds no
        // tabs here; the visible tabs come from setupWithViewPager at the end of initFragment.
        for (int i = 0; i < mTabTitles.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(i)));
        }

        mBinding.tabLayout.addOnTabSelectedListener(this);
        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66), ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
    }

    private void initFragment() {
        mTabTitles.add("管理员");
        mTabTitles.add("师徒结对");

        mMemberFragment = new MemberFragment();
        mMasterFragment = new MasterFragment();

        Bundle bundle = new Bundle();
        bundle.putString("qunId", mQunId);

        mMemberFragment.setArguments(bundle);
        mMasterFragment.setArguments(bundle);

        mFragments.add(mMemberFragment);
        mFragments.add(mMasterFragment);

        // A limit of 2 covers both pages, so neither fragment is torn down when the user swipes
        // between them.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                Log.e("----tab", mFragments.size() + "----" + mTabTitles.size() + "---" + position);
                // Titles are looked up by pager position, so position 0 gets the first title added
                // in initFragment and position 1 the second.
                return mTabTitles.get(position);
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        });

        // This must run after the adapter is set: it replaces the TabLayout's tabs with one tab
        // per adapter page, titled by getPageTitle.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mBinding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager list is queried only while the member fragment is in the resumed state.
        if(mMemberFragment.isResumed()){
            mMemberFragment.queryManagers();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the image map held by HeadBitmapUtil as this screen closes.
        HeadBitmapUtil.clearImageViewMap();
    }
}
