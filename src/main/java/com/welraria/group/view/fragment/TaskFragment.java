/*
 * Hosts the task screen: a TabLayout over a ViewPager with two pages, a to-do task list and a
 * history task list. initView wires the search entry, then initTab styles the tab strip and
 * registers this fragment as the tab listener. initFragment creates both child fragments, fills
 * mTabTitles and mFragments in matching order, and installs a pager adapter that reads both lists
 * by position. onTabSelected keeps the pager on the tapped tab. The two lists must stay the same
 * length, because the adapter counts pages from mFragments but takes titles from mTabTitles.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.databinding.FragmentTaskBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.GlobalSearchActivity;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务界面
 */
public class TaskFragment extends BaseFragment<FragmentTaskBinding> implements TabLayout.OnTabSelectedListener {

    //fragment的集合
    private List<Fragment> mFragments = new ArrayList<>();

    private TaskListToDoFragment mTodoFragment;
    private TaskListHistoryFragment mHistoryFragment;

    private View mView = null;

    /**
     * Page titles, index-aligned with mFragments; this list is public and onResume refills it with
     * the same two titles.
     */
    public List<String> mTabTitles = new ArrayList<>();

    @Override
    protected FragmentTaskBinding setView(LayoutInflater inflater, ViewGroup container) {
        // A root kept from an earlier inflation is detached from its old parent before a new
        // binding is inflated, so the old view is not left attached to its former container.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        FragmentTaskBinding binding = FragmentTaskBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        return binding;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // Opens the global search screen; the launch runs only when ZBClickLimitUtil.isFastClick()
        // returns true.
        mTitleBinding.searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    AActivityBase.startActivity(GlobalSearchActivity.class);
                }
            }
        });


        //顶部tab
        initTab();
        //fragment
        initFragment();
    }

    /**
     * 顶部tab
     */
    private void initTab() {
        // Tabs are built here from whatever mTabTitles holds at this moment; setupWithViewPager in
        // initFragment later rebuilds them from the adapter's page titles.
        getBinding().tabLayout.removeAllTabs();
        for (int i = 0; i < mTabTitles.size(); i++) {
            getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(mTabTitles.get(i)));
        }
        Log.e("-----", "initTab:= " + mFragments.size());
        getBinding().tabLayout.addOnTabSelectedListener(this);
        // AppUtils.getColorOrBg picks one of the two color resources, and the same pick is used
        // for both the indicator and the selected text, while unselected text uses color_66.
        getBinding().tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        getBinding().tabLayout.setTabTextColors(ContextCompat.getColor(MyApp.getInstance(), R.color.color_66), ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
    }

    /**
     * 页面对应的fragment
     */
    private void initFragment() {

        mTodoFragment = new TaskListToDoFragment();
        mHistoryFragment = new TaskListHistoryFragment();

        // Both lists are cleared before filling, so a repeated call still yields exactly two
        // entries each, with index 0 as the to-do page and index 1 as history.
        mTabTitles.clear();
        mFragments.clear();

        mTabTitles.add("待办任务");
        mTabTitles.add("历史任务");

        mFragments.add(mTodoFragment);
        mFragments.add(mHistoryFragment);

        // A limit of 1 keeps the neighbouring page alive; with only two pages, both stay loaded.
        getBinding().viewPager.setOffscreenPageLimit(1);

        getBinding().viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager()) {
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

            // Returning null gives the pager no adapter state to restore.
            @Override
            public Parcelable saveState() {
                return null;
            }
        });

        // Links the tab strip to the pager, so tabs are recreated from getCount and getPageTitle
        // and page swipes move the tab selection.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);

    }

    private void setCustomView(TabLayout.Tab tab, boolean isSelected) {
        MaterialTextView text = tab.getCustomView().findViewById(android.R.id.text1);
        text.setTextAppearance(getActivity(), isSelected ? R.style.tab_select_style : R.style.tab_normal_style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the titles to the same two entries in the same order as initFragment, so
        // getPageTitle still finds a title for positions 0 and 1.
        mTabTitles.clear();
        mTabTitles.add("待办任务");
        mTabTitles.add("历史任务");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 选中tab
        Log.e("----tab", "onTabSelected: =" + tab.getPosition());
        getBinding().viewPager.setCurrentItem(tab.getPosition()); //使下方ViewPage页面在 tab被点击的时候对应切换
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }


}
