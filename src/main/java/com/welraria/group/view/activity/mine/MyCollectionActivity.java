/*
 * Shows the user's collections in two swipeable pages, ungrouped items first and collection
 * folders second, with one shared edit button in the title bar. initView loads the bookmark model
 * on a worker thread, then on the UI thread builds the tabs and creates both fragments behind a
 * pager adapter. The edit button toggles edit mode on whichever page mCurPosition points at, and
 * each page keeps its mode in its own flag. Switching tabs resets both fragments and both flags to
 * non-edit, and finishing the screen clears the shared image view cache.
 */
package com.welraria.group.view.activity.mine;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.databinding.ActivityMyCollectionBinding;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.fragment.mine.MyCollectionFragment;
import com.welraria.group.view.fragment.mine.UngroupedCollectFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的收藏
 */
public class MyCollectionActivity extends AActivityBase<ActivityMyCollectionBinding>
        implements TabLayout.OnTabSelectedListener {

    /**
     * Public, and assigned on the worker thread in initView before the UI task builds the tabs and
     * fragments.
     */
    public BookmarkCollectionModel mBookmarkCollectionModel;

    //我的收藏Fragment
    private MyCollectionFragment mMyCollectionFragment;
    //未分组收藏Fragment
    private UngroupedCollectFragment mUngroupedCollectFragment;
    //fragment列表
    private List<Fragment> mFragments =new ArrayList<>();

    /**
     * Tab titles in pager order; initFragment fills it and the adapter's getPageTitle reads it, so
     * its indexes must line up with mFragments.
     */
    public List<String> mTabTitles = new ArrayList<>();

    /**
     * Edit mode flags for the ungrouped page and the folder page; each is true while its page is
     * in edit mode and the button reads 取消.
     */
    private boolean isShowCheck = false;
    private boolean isMyCollectEdit = false;

    /**
     * Index 0 is the ungrouped page because initFragment adds it first; only onTabSelected changes
     * this value.
     */
    private int mCurPosition = 0; //当前位置，默认显示未分组收藏

    public MyCollectionActivity() {
        super("我的收藏");
    }

    @Override
    protected ActivityMyCollectionBinding getViewBinding() {
        return ActivityMyCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.collectLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mEditTv.setVisibility(View.VISIBLE);
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fragments exist only after the background load finishes, so taps before
                // then are ignored.
                if (null == mUngroupedCollectFragment || null == mMyCollectionFragment) {
                    return;
                }
                // Example: on page 0 with isShowCheck false, the fragment gets true, the button
                // becomes 取消 and the flag flips to true; the next tap reverses all three.
                if (mCurPosition == 0) {
                    //未分组收藏
                    mUngroupedCollectFragment.showEditStatus(!isShowCheck);
                    mEditTv.setText(isShowCheck ? "编辑" : "取消");
                    isShowCheck = !isShowCheck;
                } else {
                    mEditTv.setText(isMyCollectEdit ? "编辑" : "取消");
                    mMyCollectionFragment.showEdit(!isMyCollectEdit);
                    isMyCollectEdit = !isMyCollectEdit;
                }
            }
        });
        // Fetches the bookmark list off the main thread, then hands back to the UI thread, because
        // views may only be touched there.
        new ThreadTaskObject() {
            @Override
            public void run() {
                mBookmarkCollectionModel = CollectionManager.getBookmarkList();
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The load can finish after the user has left; this check keeps the pager
                        // and fragment manager from being used on a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        initTab();
                        initFragment();
                    }
                });
            }
        }.start();
    }

    private void initTab(){
        // Removes existing tabs first so a repeat call does not duplicate them, then adds one tab
        // for each current entry of mTabTitles.
        mBinding.tabLayout.removeAllTabs();

        for (int i = 0; i < mTabTitles.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(i)));
        }

        mBinding.tabLayout.addOnTabSelectedListener(this);
        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,
                AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66),
                ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
    }

    /**
     * Public so code outside this class can take the folder page out of edit mode and reset the
     * button label; the null check covers calls made before initFragment has run.
     */
    public void setEdit() {
        mEditTv.setText("编辑");
        isMyCollectEdit = false;
        if (null != mMyCollectionFragment) {
            mMyCollectionFragment.showEdit(isMyCollectEdit);
        }
    }

    private void initFragment() {
        // Titles and fragments are appended in the same order, so position 0 is the ungrouped page
        // in both lists.
        mTabTitles.add("未分组收藏");
        mTabTitles.add("我的收藏夹");
        mUngroupedCollectFragment = new UngroupedCollectFragment();
        mMyCollectionFragment = new MyCollectionFragment();
        mMyCollectionFragment.setActivity(this);

        mFragments.add(mUngroupedCollectFragment);
        mFragments.add(mMyCollectionFragment);

        // A limit of 2 keeps both pages alive, so each fragment keeps its edit state and data
        // while the user swipes.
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

            // Returning null means the adapter stores no page state for the fragment manager to
            // restore.
            @Override
            public Parcelable saveState() {
                return null;
            }
        });
        // Links the tabs to the pager; the library then rebuilds the tabs from getPageTitle,
        // giving one tab per fragment.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mCurPosition = tab.getPosition();
        // Any tab change takes both pages out of edit mode and resets both flags and the label
        // together, so the edit button stays in step with the page now shown.
        mUngroupedCollectFragment.showEditStatus(false);
        mMyCollectionFragment.showEdit(false);
        isShowCheck = false;
        isMyCollectEdit = false;
        mEditTv.setText("编辑");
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
    }

    @Override
    public void finish() {
        super.finish();
        //清空图片视图缓存
        BookBitmapUtil.clearImageViewMap();
    }
}
