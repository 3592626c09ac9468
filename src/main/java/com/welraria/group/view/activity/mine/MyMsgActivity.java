package com.welraria.group.view.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.databinding.ActivityMyMsgBinding;
import com.welraria.group.model.MsgModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.fragment.mine.BusinessMsgFragment;
import com.welraria.group.view.fragment.mine.GroupNoticeFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MyMsgActivity extends AActivityBase<ActivityMyMsgBinding> implements TabLayout.OnTabSelectedListener {

    private List<Fragment> mFragments = new ArrayList<>();
    public List<String> mTabTitles = new ArrayList<>();
    private BusinessMsgFragment mBusinessMsgFragment;
    private GroupNoticeFragment mGroupNoticeFragment;
    int mUnreadCount;

    public MyMsgActivity() {
        super("我的消息");
    }

    @Override
    protected ActivityMyMsgBinding getViewBinding() {
        return ActivityMyMsgBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {


        mBinding.msgLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),
                0, 0);
        initTab();
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogCommon.Builder(MyMsgActivity.this)
                        .setTitle("提示")
                        .setMessage("确定全部消息标记已读吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                new ThreadTaskObject() {
                                    @Override
                                    public void run() {
                                        if (QunMsgManager.cleanAllUnread()) {
                                            if (mBusinessMsgFragment != null) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mUnreadCount != 0) {
                                                            mBusinessMsgFragment.refresh();
                                                            mUnreadCount = 0;
                                                            showSubjectCount(mUnreadCount);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }.start();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        getData();
    }

    private void getData() {
        new ThreadTaskObject() {

            @Override
            public void run() {
                MsgModel model = QunMsgManager.queryMyMessage();
                if (model != null) {
                    // 线程更新UI务必使用runOnUiThread，或者handler机制，否则不能得到及时更新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUnreadCount = Optional.ofNullable(model.getBusinessCount()).orElse(0);
                            initFragment(model);
                        }
                    });
                }
            }
        }.start();
    }

    TextView mCountTv;

    private void showSubjectCount(int subjectCount) {

        if (mCountTv == null) {
            return;
        }
        if (subjectCount <= 0) {
            mCountTv.setVisibility(View.GONE);
        } else {
            mCountTv.setVisibility(View.VISIBLE);
            if (subjectCount < 10) {
                mCountTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_colorff643a, R.drawable.bg_oval_color_party));
                mCountTv.setText(subjectCount + "");
            } else if (subjectCount < 99) {
                mCountTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_colorff643a, R.drawable.bg_color_party));
                mCountTv.setText(subjectCount + "");
            } else {
                mCountTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_colorff643a, R.drawable.bg_oval_color_party));
                mCountTv.setText("···");
            }
        }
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


    private void initFragment(MsgModel model) {


        mTabTitles.clear();
        mFragments.clear();
        mTabTitles.add("群组公告");
        mTabTitles.add("业务消息");
        Bundle bundle = new Bundle();

        bundle.putSerializable("noticeList", new ArrayList<>(Optional.ofNullable(model.getNoticeList()).orElse(new ArrayList())));
        mGroupNoticeFragment = new GroupNoticeFragment();
        mGroupNoticeFragment.setArguments(bundle);

        mBusinessMsgFragment = new BusinessMsgFragment();
        mBusinessMsgFragment.setListener(new BusinessMsgFragment.onClearUnReadListener() {
            @Override
            public void clear() {
                new ThreadTaskObject() {

                    @Override
                    public void run() {
                        MsgModel model = QunMsgManager.queryMyMessage();
                        if (model != null) {
                            // 线程更新UI务必使用runOnUiThread，或者handler机制，否则不能得到及时更新
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSubjectCount(Optional.ofNullable(model.getBusinessCount()).orElse(0));
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        mFragments.add(mGroupNoticeFragment);
        mFragments.add(mBusinessMsgFragment);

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
        setTabStyle();
        showSubjectCount(mUnreadCount);

    }

    private void setTabStyle() {
        for (int i = 0; i < mTabTitles.size(); i++) {
            TabLayout.Tab tab = mBinding.tabLayout.getTabAt(i);
            if (tab != null) {
                View childView = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
                TextView mTitleTv = childView.findViewById(R.id.title);
                mTitleTv.setText(mTabTitles.get(i));
                mCountTv = childView.findViewById(R.id.unread_num_tv);
                if (i == 0) {
                    ((TextView) (childView.findViewById(R.id.title))).setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
                    ((TextView) (childView.findViewById(R.id.unread_num_tv))).setVisibility(View.GONE);
                }
                tab.setCustomView(childView);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            try {
                View view = tab.getCustomView();
                ((TextView) (view.findViewById(R.id.title))).setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));

                tab.setCustomView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mClearIv.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
        mBinding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            try {
                View view = tab.getCustomView();
                ((TextView) (view.findViewById(R.id.title))).setTextColor(getColor(R.color.color_66));
                tab.setCustomView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
