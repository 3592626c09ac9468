package com.welraria.group.view.activity.mine;

import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivityMyShareBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.fragment.mine.NoteShareFragment;
import com.welraria.group.view.fragment.mine.VoiceShareFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends AActivityBase<ActivityMyShareBinding> implements TabLayout.OnTabSelectedListener {
    private NoteShareFragment mNoteShareFragment;
    private VoiceShareFragment mVoiceShareFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    public List<String> mTabTitles = new ArrayList<>();

    public MyShareActivity() {
        super("我的分享");
    }

    @Override
    protected ActivityMyShareBinding getViewBinding() {
        return ActivityMyShareBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.shareLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        initTab();
        initFragment();
    }

    private void initTab() {
        mBinding.tabLayout.removeAllTabs();
        for (int i = 0; i < mTabTitles.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(i)));
        }
        mBinding.tabLayout.addOnTabSelectedListener(this);
        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66), ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
    }

    private void initFragment() {
        mTabTitles.add("书写笔记");
        mTabTitles.add("有声笔记");
        mNoteShareFragment = new NoteShareFragment();
        mVoiceShareFragment = new VoiceShareFragment();
        mFragments.add(mNoteShareFragment);
        mFragments.add(mVoiceShareFragment);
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
                return mTabTitles.get(position);
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        });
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

}
