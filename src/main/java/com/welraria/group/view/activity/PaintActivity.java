/*
 * Runs the annotation screen for one record, with a pager that holds one DrawPaintFragment per
 * book page. Pen events, menu taps and dialogs all act on the fragment at the current pager
 * position. The record comes from PenManager when the view is built, and the book is looked up
 * from the record's resource id. Page numbers are 1-based, while pager and list indexes are
 * 0-based, so index = page - 1 throughout. Work on collections, tags, recognition and
 * illustrations runs on background threads and posts its results back through runOnUiThread. Audio
 * recording drives a 10 ms timer that updates a clock and level bars, and stops itself after five
 * minutes.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.king.keyboard.KingKeyboard;
import com.king.keyboard.OnKeyboardShowListener;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.audio2.AudioTask;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.business.IllustrationManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityPaintBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.MemberRecordDetailModel;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBMediaPlayerUtil;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.util.view.JudgePicker;
import com.welraria.group.util.view.OptionPicker;
import com.welraria.group.util.view.wheel.DatePicker;
import com.welraria.group.util.view.wheel.TimePicker;
import com.welraria.group.view.activity.identify.IdentifyActivity;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.PaintMenuAdapter;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.CommentDialog;
import com.welraria.group.view.dialog.DialogAudio;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.DialogSelectBookMark;
import com.welraria.group.view.fragment.DrawPaintFragment;
import com.welraria.group.view.fragment.PageNumLableFragment;
import com.welraria.group.view.fragment.ThumbnailFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener for every menu view, its own tab listener for the drawer
 * tabs, and its own EasyPermission callback for the camera and album requests (codes 1000 and
 * 1001).
 */
public class PaintActivity extends AActivityBase<ActivityPaintBinding> implements EasyPermission.PermissionCallback, View.OnClickListener, TabLayout.OnTabSelectedListener {
    private PaintMenuAdapter mMenuAdapter;
    private List<MenuItemBean> mMenuItemBeanList;
    /**
     * Filled in initView with one fragment per book page, so index i always holds page i + 1.
     * Every lookup below uses currentPageNum() - 1 or strokeModel.getN() - 1 as the index, which
     * relies on this ordering.
     */
    public List<DrawPaintFragment> mDrawPaintFragmentsList = new ArrayList<>();
    /**
     * Holds the same fragments as mDrawPaintFragmentsList, typed as Fragment, for the page pager's
     * adapter. onDestroy clears it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * Assigned in initData and set back to null in finish(). The permission helpers and dialogs
     * that take it must only run between those two points.
     */
    private PaintActivity mActivity;
    /**
     * Whether the second menu row (secondLl) is shown. The menu button flips it, and every page
     * change sets it back to false.
     */
    private boolean isExpand = false;

    /**
     * True while the eraser panel (rlEraser) and the current fragment's eraser layout are shown.
     * Page changes, closing the panel, clearing the page and new pen writing all reset it to
     * false.
     */
    private boolean isOpenEraser = false;

    private boolean isOpenColorBar = false;

    private DialogEditHint mDialogEdit;

    private DialogSelectBookMark mDialogSelectBookMark;
    private DialogEdit mDialogBook;

    /**
     * Recomputed by isCollection() from collectionModelList for the current page. It decides
     * whether tapping collect deletes the page's collection or offers to create one.
     */
    private boolean currentPageIsCollect = false;

    /**
     * Local mirror of the record's collected pages. The server list replaces it in
     * getQunMemberRecordInfo, and create and delete results add or remove single entries, so the
     * icon can be updated without refetching.
     */
    private List<CollectionModel> collectionModelList = new ArrayList<>();


    /**
     * Created lazily by initLoading. Each operation that shows it dismisses it and sets it to null
     * afterwards, so the next call builds a fresh dialog.
     */
    private DialogLoading mLoading;
    private int mType = 0;   // 1: 进入时打开评论弹窗
    /**
     * Read and flipped only by showEditDialog. Confirm and cancel in the tag dialog set it back to
     * false.
     */
    public boolean isShowLable = false;
    /**
     * True while recognition overlays from addSticker are drawn on the page. Page changes, pen
     * writing and a second tap on coincide clear it.
     */
    private boolean isAddSticker = false;


    @Override
    protected ActivityPaintBinding getViewBinding() {
        // View binding that AActivityBase inflates. All views below are reached through mBinding.
        return ActivityPaintBinding.inflate(getLayoutInflater());
    }

    public PaintActivity() {
        // Registers the instance with PenManager as soon as it is constructed, so it is already
        // the painting target before initView runs. The back icon and onBackPressed clear the
        // registration again.
        super("");
        PenManager.setCurrentPaintingActivity(PaintActivity.this);
    }

    /**
     * The record being annotated, taken from PenManager in initView. finish() compares it by
     * reference with PenManager's current record before clearing that record.
     */
    public CloudBookRecordBean mCurrentRecord;
    /**
     * The book behind the record, found by the record's resource id. When it is null, no page
     * fragments are built and the pager stays empty.
     */
    public BookModel mCurrentBookModel;


    @Override
    protected void initView() {

        // Subscribes to EventBus so that onEvent(String) can refresh all pages. finish()
        // unregisters the subscription.
        EventBus.getDefault().register(this);
        mCurrentRecord = PenManager.getCloudBookRecordBean();

        // The record can be null here. The title is only set when a record exists, but many later
        // paths call mCurrentRecord.getId() without a check.
        if (mCurrentRecord != null)
            setBarTitle(mCurrentRecord.getRecordName());


        // The custom keyboard draws into keyboradLl. Its hide callback also collapses the value
        // editor (typeLl), so closing the keyboard closes the whole editing strip.
        mKingKeyboard = new KingKeyboard(this, mBinding.keyboradLl);
        mKingKeyboard.setOnKeyShowHideListener(new OnKeyboardShowListener() {
            @Override
            public void onKeyBoardHide(EditText edText) {
                if (mBinding.typeLl.getVisibility() == View.VISIBLE) {
                    mBinding.typeLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyBoardShow(EditText edText) {
            }
        });
        // Both root layouts are padded down by the status bar height, so their content starts
        // below the status bar.
        mBinding.mainLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.mainLl1.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mDetailIv.setVisibility(View.VISIBLE);
        mDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the page detail is blocked while AudioTask is recording, so the
                // recording stays tied to this screen.
                if (AudioTask.getIsWorking()) {
                    showToast("正在录音，不可点击");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("pageNum", currentPageNum());
                bundle.putString("recordId", mCurrentRecord.getId());
                startActivity(InsidePageDetailActivity.class, bundle);
            }
        });
        mBinding.navCl.setOnClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a recording is running, the back icon asks whether to finish and save the
                // recording instead of leaving. Only when nothing is recording does it clear
                // PenManager's painting activity and close the screen.
                if (AudioTask.getIsWorking()) {
                    finishAudio();
                } else {
                    PenManager.setCurrentPaintingActivity(null);
                    finish();
                }
            }
        });
        // Each navigation and label resource is picked from two alternatives by
        // AppUtils.getColorOrBg, so the drawer button and label follow the same choice as the rest
        // of the app.
        mBinding.navCl.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_navigation, R.drawable.bg_navigation_party));
        mBinding.navIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.navigation_menu, R.mipmap.navigation_menu_party));
        mBinding.navTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.lableTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));

        mBinding.lableTv.setBackgroundColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_E9EBFA, R.color.color_FFE9E7)));
        mBinding.lableIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.lable_arrow, R.mipmap.lable_arrow_party));

        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // directly. A missing "type" key reads as 0, which skips the comment dialog at the end of
        // initView.
        mType = getIntent().getExtras().getInt("type");
        // initData has to run before the next line because it assigns mActivity, which the log
        // call and the permission helpers pass as their context.
        initData();
        Log.e("---pen", "onCreate: ==" + ZBPrivateFileUtil.read(mActivity, "connectSuccessPen"));
        if (mCurrentRecord != null) {
            mCurrentBookModel = BookManager.findBookById(mCurrentRecord.getResourceId());
        }
        if (mCurrentBookModel != null) {
            // Builds one fragment per page, and passes each fragment its 1-based page number and
            // the book id. For a book with 3 pages, pages 1, 2 and 3 end up at indexes 0, 1 and 2
            // of both lists.
            for (int i = 0; i < mCurrentBookModel.getPageCount(); i++) {
                DrawPaintFragment drawPaintFragment = new DrawPaintFragment(this, (i + 1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", mCurrentBookModel.getId());
                drawPaintFragment.setArguments(bundle);
                mDrawPaintFragmentsList.add(drawPaintFragment);
                mFragments.add(drawPaintFragment);
            }
        }
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mBinding.viewPager.setAdapter(mFragmentAdapter);

        // A touch-up on the pager closes the custom keyboard, so tapping the page ends value
        // editing.
        mBinding.viewPager.setOnUpEventCallback(new PaintingViewPager.OnUpEventCallback() {
            @Override
            public void onUpEvent() {
                hideKeyBoard();
            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // On every page change, the zoom, the menu expansion and the collect icon are
                // reset for the new page before page-specific state is applied.
                mBinding.viewPager.resetScale();
                isExpand = false;
                isCollection();
                Log.e("------", "onPageSelected:= " + mBinding.viewPager.getCurrentItem());
                // currentPageNum() - 1 equals the selected index i here, because the pager has
                // already moved to i.
                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                if (mUserRecordInfo != null)
                    if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                        mBinding.recognitionLl.setVisibility(View.VISIBLE);
                    }
                // Recognition overlays belong to the page that was showing, so they are cleared
                // and the coincide button is set back to its off colours.
                isAddSticker = false;
                mBinding.coincideTv.setTextColor(getColor(R.color.color_1A));
                mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide_no);
                drawPaintFragment.removeSticker();
                // If the eraser panel was open, it is closed along with the new fragment's eraser
                // layout. The check after it hides the layout even when the panel was already
                // gone, so no fragment shows an eraser without the panel.
                if (mBinding.rlEraser.getVisibility() == View.VISIBLE) {
                    if (drawPaintFragment.getBinding().eraserLayout != null) {
                        isOpenEraser = false;
                        drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
                        mBinding.rlEraser.setVisibility(View.GONE);
                    }
                }
                if (mBinding.rlEraser.getVisibility() == View.GONE) {
                    if (drawPaintFragment != null && drawPaintFragment.getBinding() != null && drawPaintFragment.getBinding().eraserLayout != null) {
                        drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
                    }
                }
                // While recording, the audio task is told the new 1-based page (i + 1), so later
                // strokes and stickers are tied to the page being shown.
                if (AudioTask.getIsWorking()) {
                    LogUtils.e(i + 1);
                    PenManager.changeAudioTaskPage(i + 1);
                }

                // Reloads the tag label, because each page has its own tag.
                initTagView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Restores the page PenManager last recorded. The switch is posted through runOnUiThread
        // and made without animation.
        currentPageNum(PenManager.getCurrentPageNum());
        getQunMemberRecordInfo();
        initMenu();
        initNavView();
        mBinding.lableTv.setOnClickListener(this);
        initTagView();
        // mType == 1 opens the comment dialog straight away.
        if (mType == 1) {
            showCommentDialog();
        }
        // The save and clear buttons belong to the value editor strip that showTypeView fills.
        mBinding.saveTv.setOnClickListener(this);
        mBinding.clearTv.setOnClickListener(this);
    }

    /**
     * Fetches the member record detail on a plain thread. When isIdentify == 1, the list, coincide
     * and recognition buttons are shown; any other value hides them. When the detail has
     * collections, they replace collectionModelList on the UI thread. A null detail leaves all UI
     * state unchanged.
     */
    private void getQunMemberRecordInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentRecord != null) {
                    MemberRecordDetailModel memberRecordDetailModel =
                            QunMemberRecordManager.getMemberRecordDetail(mCurrentRecord.getId());
                    // mUserRecordInfo is written here on the worker thread. Until this finishes,
                    // every isIdentify check elsewhere sees null and skips showing the recognition
                    // button.
                    mUserRecordInfo = memberRecordDetailModel != null ? memberRecordDetailModel.getUserRecordInfo() : null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mUserRecordInfo != null) {

                                mBinding.listLl.setVisibility(mUserRecordInfo.getQunRecord().getIsIdentify() == 1 ? View.VISIBLE : View.GONE);
                                mBinding.coincideLl.setVisibility(mUserRecordInfo.getQunRecord().getIsIdentify() == 1 ? View.VISIBLE : View.GONE);
                                mBinding.recognitionLl.setVisibility(mUserRecordInfo.getQunRecord().getIsIdentify() == 1 ? View.VISIBLE : View.GONE);


                            }
                        }
                    });
                    if (memberRecordDetailModel != null) {

                        // Both branches end in isCollection() on the UI thread. The collect icon
                        // is therefore refreshed even when the server reports no collections, and
                        // then the icon shows uncollected.
                        if (memberRecordDetailModel.getCollectionList().size() > 0) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    collectionModelList.clear();
                                    collectionModelList.addAll(memberRecordDetailModel.getCollectionList());
                                    LogUtils.e("已收藏页大小，调接口后", collectionModelList.size() + "");
                                    isCollection();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isCollection();
                                }
                            });
                        }
                    }


                }

            }
        }).start();
    }


    /**
     * Sets currentPageIsCollect by searching collectionModelList for an entry whose page number
     * equals the current page, then picks the icon to match. For example, with collections on
     * pages 2 and 5, page 5 shows the checked icon and page 3 the plain one.
     */
    private void isCollection() {
        if (collectionModelList == null) {
            return;
        }

        CollectionModel currentCollection = collectionModelList.stream()
                .filter(c -> c.getPageNum() == currentPageNum()).findAny().orElse(null);

        if (currentCollection != null) {
            currentPageIsCollect = true;
        } else {
            currentPageIsCollect = false;
        }
        mBinding.collectIv.setImageResource(currentPageIsCollect ?
                AppUtils.getColorOrBg(R.mipmap.collection_check_icon, R.mipmap.collection_check_icon_p) : R.mipmap.collection_icon);

    }


    /**
     * Loads the tag of the current page on a worker thread and shows its name, or "+标签" when the
     * page has none. This needs a non-null mCurrentRecord, because the record id is read without a
     * check.
     */
    private void initTagView() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                BookTagBean bookTagBean = TagManager.getTag(currentPageNum(), mCurrentRecord.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.lableTv.setText(bookTagBean == null ? "+标签" : bookTagBean.getTagName());
                    }
                });
            }

        }.start();
    }


    /**
     * Titles of the two drawer tabs. onResume rebuilds the list with the same two entries, and the
     * drawer adapter's getPageTitle reads it by position.
     */
    private List<String> mTabTitles;
    public List<String> mPageNumList;

    /**
     * Adapter for the drawer's pager. It reads mFragmentList directly, so any change to that list
     * needs notifyDataSetChanged.
     */
    BaseFragmentStatePagerAdapter adapter;

    private ThumbnailFragment mThumbnailFragment;
    private PageNumLableFragment mPageNumLableFragment;
    /**
     * Starts empty and is filled the first time the drawer opens: thumbnail fragment first, then
     * the page label fragment, which matches the order of mTabTitles.
     */
    private List<Fragment> mFragmentList;

    private void initNavView() {
        mTabTitles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTabTitles.add("缩略图");
        mTabTitles.add("页码标签");

        mBinding.tabLayout.addOnTabSelectedListener(this);
        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66), ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        String isUpper = ZBPrivateFileUtil.read(getBaseContext(), "isUpper");
        // When the stored "isUpper" value is "0", the comment button is made INVISIBLE rather than
        // GONE, so it keeps its space in the toolbar.
        mBinding.commentLl.setVisibility(isUpper.equals("0") ? View.INVISIBLE : View.VISIBLE);
        mBinding.tabLayout.removeAllTabs();


        for (int i = 0; i < mTabTitles.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(i)));
        }

        mBinding.closeIv.setOnClickListener(this);

        // The drawer is locked closed, so a swipe cannot open it and only the nav button can. It
        // is unlocked while open, so it can be swiped shut, and locked again in onDrawerClosed.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //侧滑抽屉
        mBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                // The first time the drawer opens, both fragments are created. On later openings
                // the existing ones reload their data and highlight the current page instead.
                if (mPageNumLableFragment == null) {
                    mPageNumLableFragment = new PageNumLableFragment();
                } else {
                    mPageNumLableFragment.getPageNumLable();
                    mPageNumLableFragment.notifyItem(currentPageNum());
                }

                if (mThumbnailFragment == null) {
                    mThumbnailFragment = new ThumbnailFragment();
                } else {
                    mThumbnailFragment.getQunMemberRecordInfo();
                    mThumbnailFragment.notifyItem(currentPageNum());
                }

                // Both fragments receive the same arguments bundle on every opening, so they see
                // the book, the record and the page that is current at that moment.
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", mCurrentBookModel);
                bundle.putSerializable("record", mCurrentRecord);
                bundle.putInt("pageNum", currentPageNum());
                mPageNumLableFragment.setArguments(bundle);
                mThumbnailFragment.setArguments(bundle);

                // The contains checks keep each fragment in the list once, however often the
                // drawer opens.
                if (!mFragmentList.contains(mThumbnailFragment)) {
                    mFragmentList.add(mThumbnailFragment);
                }

                if (!mFragmentList.contains(mPageNumLableFragment)) {
                    mFragmentList.add(mPageNumLableFragment);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

                mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Swiping between the drawer tabs is disabled; only the tabs change the page. An offscreen
        // limit of 1 keeps the other tab's fragment alive.
        mBinding.navViewPager.setScrollable(false);
        mBinding.navViewPager.setOffscreenPageLimit(1);
        adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager()) {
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
                return mTabTitles.get(position);
            }
        };

        mBinding.navViewPager.setAdapter(adapter);
        //设置联动
        mBinding.tabLayout.setupWithViewPager(mBinding.navViewPager);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the drawer pager in step when a tab is picked directly.
        mBinding.navViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Routes every toolbar and menu view to onClick, where each view id maps to its action.
     */
    private void initMenu() {
        mBinding.menuFl.setOnClickListener(this);
        mBinding.colorBarLl.setOnClickListener(this);
        mBinding.eraserLl.setOnClickListener(this);
        mBinding.ivEraser.setOnClickListener(this);
        mBinding.collectLl.setOnClickListener(this);
        mBinding.addImgLl.setOnClickListener(this);
        mBinding.addImageTwo.setOnClickListener(this);
        mBinding.voiceLl.setOnClickListener(this);
        mBinding.ivCancelRecord.setOnClickListener(this);
        mBinding.ivFinishRecord.setOnClickListener(this);
        mBinding.replayLl.setOnClickListener(this);

        mBinding.shareLl.setOnClickListener(this);
        mBinding.commentLl.setOnClickListener(this);
        mBinding.listLl.setOnClickListener(this);
        mBinding.coincideLl.setOnClickListener(this);
        mBinding.recognitionLl.setOnClickListener(this);


    }


    /**
     * Handles three cases. If the bookmark picker is open, it is closed. If the current page is
     * collected, its collection is deleted on the server and removed from the local list.
     * Otherwise the bookmark list is loaded and a picker is offered to collect the page.
     */
    public void collectionManagement() {

        if (mDialogSelectBookMark == null) {
            if (currentPageIsCollect) {
                CollectionModel currentCollection = collectionModelList.stream()
                        .filter(c -> c.getPageNum() == currentPageNum()).findAny().orElse(null);
                if (currentCollection != null) {
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            // The server call receives the collection id followed by a comma. The
                            // local list and the icon change only when the call reports success.
                            if (CollectionManager.deleteCollection(currentCollection.getId() + ",")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the entry by id match instead of by object, so
                                        // the entry goes even if the list was replaced since the
                                        // lookup.
                                        collectionModelList.remove(collectionModelList.stream().filter(b -> b.getId().equals(currentCollection.getId())).findAny().orElse(null));
                                        currentPageIsCollect = false;
                                        showToast("取消收藏成功");
                                        mBinding.collectIv.setImageResource(R.mipmap.collection_icon);
                                    }
                                });
                            }
                        }
                    }.start();
                }

            } else {
                if (mDialogSelectBookMark != null) {
                    mDialogSelectBookMark.dismiss();
                    mDialogSelectBookMark = null;
                }
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // getBookmarkList fills CollectionManager's static fields, which the
                        // picker below and position lookups in doConfirm read afterwards.
                        CollectionManager.getBookmarkList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialogSelectBookMark = new DialogSelectBookMark(CollectionManager.mBookmarkCollectionModel, PaintActivity.this);
                                mDialogSelectBookMark.show();
                                mDialogSelectBookMark.setClickListener(new DialogSelectBookMark.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm(int position) {
                                        mDialogSelectBookMark.dismiss();
                                        mDialogSelectBookMark = null;
                                        // Picker positions: -1 asks for a new bookmark folder, 0
                                        // collects the page without a folder (empty bookmark id),
                                        // and n >= 1 uses bookmarkModelList.get(n - 1). For
                                        // example, position 2 files the page under the second
                                        // loaded bookmark.
                                        if (position == -1) {
                                            if (mDialogBook != null) {
                                                mDialogBook.dismiss();
                                                mDialogBook = null;
                                            }
                                            mDialogBook = new DialogEdit(PaintActivity.this, R.style.dialog_style, "新建收藏夹", "");
                                            mDialogBook.show();
                                            mDialogBook.setClicklistener(new DialogEdit.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm(String name) {
                                                    mDialogBook.dismiss();
                                                    mDialogBook = null;
                                                    new ThreadTaskObject() {
                                                        @Override
                                                        public void run() {
                                                            // Creates the folder first, then collects the page
                                                            // into it, both on the same worker thread. If either
                                                            // call returns null, the icon and the list stay
                                                            // unchanged and no message is shown.
                                                            BookmarkModel bookmarkModel = CollectionManager.createBookmark(name);
                                                            if (bookmarkModel != null) {
                                                                CollectionModel model = CollectionManager.createCollection(currentPageNum(), bookmarkModel.getId(), mCurrentRecord.getId());
                                                                if (model != null) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // On success, the new collection is appended
                                                                            // locally, so the next tap on collect finds it and
                                                                            // offers to delete it.
                                                                            currentPageIsCollect = true;

                                                                            collectionModelList.add(model);
                                                                            showToast(getString(R.string.collect_success));
                                                                            mBinding.collectIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.collection_check_icon, R.mipmap.collection_check_icon_p));
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }.start();

                                                }

                                                @Override
                                                public void doCancel() {
                                                    mDialogBook.dismiss();
                                                    mDialogBook = null;
                                                }
                                            });

                                        } else {
                                            new ThreadTaskObject() {
                                                @Override
                                                public void run() {
                                                    CollectionModel model = CollectionManager.createCollection(currentPageNum(), position == 0 ? "" : CollectionManager.bookmarkModelList.get(position - 1).getId(), mCurrentRecord.getId());
                                                    if (model != null) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                currentPageIsCollect = true;
                                                                collectionModelList.add(model);

                                                                showToast(getString(R.string.collect_success));
                                                                mBinding.collectIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.collection_check_icon, R.mipmap.collection_check_icon_p));
                                                            }
                                                        });
                                                    }
                                                }
                                            }.start();

                                        }
                                    }

                                    @Override
                                    public void doCancel() {
                                        mDialogSelectBookMark.dismiss();
                                        mDialogSelectBookMark = null;
                                    }
                                });
                            }
                        });
                    }
                }.start();

            }
        } else {
            mDialogSelectBookMark.dismiss();
            mDialogSelectBookMark = null;
        }


    }


    /**
     * Created once and reused. The click listener is set again on every show.
     */
    private CheckListDialog checkActraDialog;

    private void addImgDialog() {

        if (checkActraDialog == null) {
            checkActraDialog = new CheckListDialog(PaintActivity.this, R.style.Actrastyle, true);
        }
        checkActraDialog.show();
        checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(int number) {
                // Choice 1 takes a photo, choice 2 picks from the album. Each path first makes
                // sure the permissions it needs are granted.
                if (number == 1) {
                    requestCameraPermission();
                } else if (number == 2) {
                    requestWritePermission();
                }

            }

            @Override
            public void doCancel() {
                checkActraDialog.dismiss();
            }
        });
    }

    /**
     * Returns the 1-based page shown by the pager, for example 3 when item 2 is selected. It falls
     * back to 1 while the binding has no pager.
     */
    public int currentPageNum() {
        if (mBinding.viewPager == null) {
            return 1;
        }
        return mBinding.viewPager.getCurrentItem() + 1;
    }

    /**
     * Takes a 1-based page and switches without animation. Page 1 selects item 0. The pen calls
     * this from its data thread, so the switch runs on the UI thread (at once when already there).
     */
    public void currentPageNum(int page) {
        if (mBinding.viewPager == null) {
            return;
        }
        // ViewPager clamps the item to the valid range, so page 0 selects the first page and a
        // page past the end selects the last one.
        runOnUiThread(() -> mBinding.viewPager.setCurrentItem(page - 1, false));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Sets mActivity and wires the eraser panel: close, three eraser sizes and clear-all. Every
     * panel action targets the fragment at the current page.
     */
    private void initData() {
        mActivity = this;
        mMenuItemBeanList = new ArrayList<>();

        // mutate() gives this view its own copy of the background drawable before the alpha of 50
        // out of 255 is applied. Without it, other views sharing the same drawable would turn
        // translucent too.
        mBinding.rlCardBg.getBackground().mutate().setAlpha(50);

        mBinding.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel turns pinch zoom back on, shows the recognition button again
                // when isIdentify == 1, and hides and empties the fragment's eraser layout.
                isOpenEraser = false;
                mBinding.rlEraser.setVisibility(View.GONE);
                mBinding.viewPager.setCanScale(true);
                if (mUserRecordInfo != null)
                    if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                        mBinding.recognitionLl.setVisibility(View.VISIBLE);
                    }


                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
                drawPaintFragment.getBinding().eraserLayout.removeAllViews();
            }
        });

        mBinding.eraserSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                // Eraser sizes are 20, 25 and 30 dp, converted to pixels. The chosen button gets
                // bg_eraser_ and the other two get bg_eraser, so exactly one size looks selected.
                drawPaintFragment.getBinding().eraserLayout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 20));

                mBinding.eraserSize1.setBackgroundResource(R.drawable.bg_eraser_);
                mBinding.eraserSize2.setBackgroundResource(R.drawable.bg_eraser);
                mBinding.eraserSize3.setBackgroundResource(R.drawable.bg_eraser);
            }
        });
        mBinding.eraserSize2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                drawPaintFragment.getBinding().eraserLayout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 25));
                mBinding.eraserSize1.setBackgroundResource(R.drawable.bg_eraser);
                mBinding.eraserSize2.setBackgroundResource(R.drawable.bg_eraser_);
                mBinding.eraserSize3.setBackgroundResource(R.drawable.bg_eraser);
            }
        });
        mBinding.eraserSize3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                drawPaintFragment.getBinding().eraserLayout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 30));
                mBinding.eraserSize1.setBackgroundResource(R.drawable.bg_eraser);
                mBinding.eraserSize2.setBackgroundResource(R.drawable.bg_eraser);
                mBinding.eraserSize3.setBackgroundResource(R.drawable.bg_eraser_);
            }
        });
        mBinding.eraserClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fragment is captured before the confirmation dialog, so confirming clears
                // the page that was current when the button was tapped.
                final DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                new DialogCommon.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("确定要清空吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The canvas is redrawn with an empty stroke list first, and then
                                // the page's strokes for this record are removed from
                                // PageStrokeUtil.
                                drawPaintFragment.getZBCanvasFrame().drawStrokes(new ArrayList<>());
                                PageStrokeUtil.removeAllPageStroke(mCurrentRecord.getId(), drawPaintFragment.mPageNum);
                                isOpenEraser = false;
                                mBinding.rlEraser.setVisibility(View.GONE);
                                if (mUserRecordInfo != null)
                                    if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                                        mBinding.recognitionLl.setVisibility(View.VISIBLE);
                                    }
                                mBinding.viewPager.setCanScale(true);
                                // bt scales canvas pixels to stroke units: canvas width / page
                                // width / 0.8 * 0.3. For a 1200 px canvas and a page width of 600,
                                // this gives 2 / 0.8 * 0.3 = 0.75. An eraser layout of 1200 x 1600
                                // then sends DeleteStroke(0, 0, 1600, 2133), which covers the
                                // whole page.
                                float bt = (float) (drawPaintFragment.getZBCanvasFrame().getWidth() / mCurrentBookModel.getPageWidth() / 0.8 * 0.3);
                                if (AudioTask.getIsWorking()) {
                                    AudioTask.DeleteStroke((int) (0 / bt), (int) (0 / bt), (int) (drawPaintFragment.getBinding().eraserLayout.getWidth() / bt), (int) (drawPaintFragment.getBinding().eraserLayout.getHeight() / bt));
                                }
                                // After clearing, the eraser layout of the page that is now
                                // current is hidden and emptied, the same as closing the panel.
                                DrawPaintFragment fragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                                fragment.getBinding().eraserLayout.setVisibility(View.GONE);
                                fragment.getBinding().eraserLayout.removeAllViews();

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancelling also closes the eraser panel and turns zoom back on,
                                // so the clear-all dialog always leaves eraser mode.
                                isOpenEraser = false;
                                mBinding.rlEraser.setVisibility(View.GONE);
                                mBinding.viewPager.setCanScale(true);
                                DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                                drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
                                drawPaintFragment.getBinding().eraserLayout.removeAllViews();
                            }
                        }).create().show();
            }
        });

    }

    /**
     * If the camera permission is already granted, the camera opens at once. Otherwise an
     * explanation dialog leads to an EasyPermission request with code 1000, whose result arrives
     * in onPermissionGranted or onPermissionDenied.
     */
    private void requestCameraPermission() {
        if (EasyPermission.hasPermissions(mActivity, Manifest.permission.CAMERA)) {

            camera();
            return;
        }

        new DialogCommon.Builder(this)
                .setTitle("提示")
                .setMessage("为了您能正常使用插图功能,请授权使用相机权限")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EasyPermission.with(mActivity)
                                .rationale("需要申请您的相机权限,否则功能无法正常使用")
                                .addRequestCode(1000)
                                .permissions(Manifest.permission.CAMERA)
                                .request();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    /**
     * Album access needs both read and write storage permissions. If either is missing, the
     * explanation dialog requests both with code 1001.
     */
    private void requestWritePermission() {
        if (EasyPermission.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            picture();

            return;
        }

        new DialogCommon.Builder(this)
                .setTitle("提示")
                .setMessage("为了您能正常使用插图功能,请授权使用相册存储权限")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EasyPermission.with(mActivity)
                                .rationale("需要申请您的相册权限,否则功能无法正常使用")
                                .addRequestCode(1001)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    /**
     * Opens an image picker with request code 2, which is handled by the second branch of
     * onActivityResult. checkActraDialog must already exist, because it is dismissed
     * unconditionally.
     */
    public void picture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
        checkActraDialog.dismiss();
    }


    private String mCameraImagePath;
    private Uri mCameraUri;

    public void camera() {
        try {
            Uri imageUri = null;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                imageUri = createImageUri();
            } else {
                File imageFile = null;
                try {
                    imageFile = createImageFile();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
                if (imageFile != null) {
                    mCameraImagePath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //适配android 7.0
                        imageUri = FileProvider.getUriForFile(mActivity, "com.welraria.group.fileprovider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraUri = imageUri;
            // When no Uri could be created, the camera is not started, but the chooser dialog is
            // still dismissed.
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 3);
            }
            checkActraDialog.dismiss();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Inserts an empty image row and returns its content Uri for the camera to write into.
     * External storage is used when it is mounted; otherwise the internal images table is used.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建用于保存拍照照片的文件，存储不可用时返回 null
     */
    private File createImageFile() throws IOException {
        // The file is named from the current time with second resolution and has no extension.
        // mkdir() creates only the last folder level.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * Both request codes decode the image into a bitmap, rotate it by the angle ZBBitmapUtil
     * reports, and recycle the unrotated copy. A worker thread then builds an illustration for the
     * current page, uploads it, and adds it to the page fragment once the server returns an id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 is the camera. Only RESULT_OK continues, and the photo is read from the Uri (Q
        // and later) or the file path stored by camera().
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                int bitmapRotate = 0;
                Bitmap bitmap = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = BitmapFactory.decodeFile(getRealPathFromURI(mCameraUri));
                    bitmapRotate = ZBBitmapUtil.getBitmapRotate(getRealPathFromURI(mCameraUri));
                    LogUtils.e("bitmapRotateaaaaa:" + bitmapRotate);
                } else {
                    bitmap = BitmapFactory.decodeFile(mCameraImagePath);
                    bitmapRotate = ZBBitmapUtil.getBitmapRotate(mCameraImagePath);
                    LogUtils.e("bitmapRotatebbbbb:" + bitmapRotate);
                }
                if (bitmapRotate != 0) {
                    Bitmap bitmap1 = ZBBitmapUtil.rotateBitmap(bitmapRotate, bitmap);
                    bitmap.recycle();
                    bitmap = bitmap1;
                }
                Bitmap finalBitmap = bitmap;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The last argument is the next illustration index on this page: the
                        // number already on the fragment plus one. For example, a page with 2
                        // illustrations gets index 3.
                        IllustrationModel illustrationModel = PageStrokeUtil.addIllustration(mCurrentRecord.getId(), mBinding.viewPager.getCurrentItem() + 1, finalBitmap, mCurrentBookModel.getPageWidth(), mCurrentBookModel.getPageHeight(), mDrawPaintFragmentsList.get(mBinding.viewPager.getCurrentItem()).illustrationList.size() + 1);

                        byte[] image = WXShareUtil.bitmap2Bytes(illustrationModel.getImage(), false);
                        // The camera path uploads the z order and rotation from the local model.
                        // The album branch below always sends 1 and 0 for them.
                        IllustrationModel model = IllustrationManager.addIllustration(illustrationModel.getMemberRecordId(), illustrationModel.getPageNum(), illustrationModel.getWidth(), illustrationModel.getHeight(), illustrationModel.getX(), illustrationModel.getY(), illustrationModel.getZ(), illustrationModel.getRotate(), illustrationModel.getImageName(), image);

                        if (AudioTask.getIsWorking() && model != null) {
                            String path = MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg";
                            // While recording, the sticker is also added to the audio task.
                            // Position and size are scaled by 80 / 3, so x = 30 becomes 800 and a
                            // width of 45 becomes 1200.
                            AudioTask.AddSticker(model.getId(), path, (int) (model.getX() * 80 / 3.0), (int) (model.getY() * 80 / 3.0), (int) (model.getWidth() * 80 / 3.0), (int) (model.getHeight() * 80 / 3.0), 0);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (model != null) {

                                    // The local model takes the server id before it is drawn, so
                                    // later edits or deletes on the page refer to the uploaded
                                    // illustration.
                                    illustrationModel.setId(model.getId());
                                    mDrawPaintFragmentsList.get(currentPageNum() - 1)
                                            .addIllustration(illustrationModel);
                                }
                            }
                        });
                    }
                }).start();
            }
        } else if (requestCode == 2)

        {
            // Code 2 is the album picker. A null intent (for example, when nothing was picked)
            // ends here. Any failure while decoding is logged and nothing is added.
            if (data == null)
                return;

            try {
                Bitmap bitmap = BitmapFactory.decodeFile(getRealPathFromURI(data.getData()));
                int bitmapRotate = ZBBitmapUtil.getBitmapRotate(getRealPathFromURI(data.getData()));
                if (bitmapRotate != 0) {
                    Bitmap bitmap1 = ZBBitmapUtil.rotateBitmap(bitmapRotate, bitmap);
                    bitmap.recycle();
                    bitmap = bitmap1;
                }

                Bitmap finalBitmap = bitmap;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        IllustrationModel illustrationModel = PageStrokeUtil.addIllustration(mCurrentRecord.getId(), mBinding.viewPager.getCurrentItem() + 1, finalBitmap,
                                mCurrentBookModel.getPageWidth(), mCurrentBookModel.getPageHeight(), mDrawPaintFragmentsList.get(mBinding.viewPager.getCurrentItem()).illustrationList.size() + 1);

                        byte[] image = WXShareUtil.bitmap2Bytes(illustrationModel.getImage(), false);
                        IllustrationModel model = IllustrationManager.addIllustration(illustrationModel.getMemberRecordId(), illustrationModel.getPageNum(),
                                illustrationModel.getWidth(), illustrationModel.getHeight(), illustrationModel.getX(), illustrationModel.getY(), 1, 0, illustrationModel.getImageName(), image);
                        if (AudioTask.getIsWorking() && model != null) {
                            String path = MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg";
                            AudioTask.AddSticker(model.getId(), path, (int) (model.getX() * 80 / 3.0), (int) (model.getY() * 80 / 3.0), (int) (model.getWidth() * 80 / 3.0), (int) (model.getHeight() * 80 / 3.0), 0);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (model != null) {

                                    illustrationModel.setId(model.getId());
                                    mDrawPaintFragmentsList.get(currentPageNum() - 1)
                                            .addIllustration(illustrationModel);
                                }
                            }
                        });
                    }
                }).start();

            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * 此处是将URI转换成真实路径
     */

    private String getRealPathFromURI(Uri uri) {
        // Queries the single DATA column of the Uri synchronously (loadInBackground runs on the
        // caller's thread) and returns the path from the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermission handles the result first, so that onPermissionGranted or
        // onPermissionDenied fire for codes 1000 and 1001.
        EasyPermission.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * Requests all three permissions together when write storage is missing. When only the camera
     * permission is missing, it requests just that one. Versions up to Lollipop grant permissions
     * at install, so the check is skipped there.
     */
    public void permiss() {
        // 检查该权限是否已经获取
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 动态获取权限
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
                return;
            }
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            }
        }
    }


    /**
     * Toggles eraser mode. Opening it loads the page's strokes first and refuses with a toast when
     * the page has none. Opening also turns zoom off, so touches reach the eraser layout, and
     * hides the value editor and the recognition button.
     */
    public void eraserFunction() {
        if (!isOpenEraser) {
            PageStrokeUtil.getPageStroke(mCurrentRecord.getId(), currentPageNum(), new PageStrokeUtil.StrokeGetFinishInterface() {
                @Override
                public void onStrokeGetFinish(List<StrokeModel> list, List<IllustrationModel> illustrationModels) {
                    if (list.size() > 0) {
                        if (mBinding.typeLl.getVisibility() == View.VISIBLE) {
                            mBinding.typeLl.setVisibility(View.GONE);
                        }
                        if (mUserRecordInfo != null)
                            if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                                mBinding.recognitionLl.setVisibility(View.GONE);
                            }

                        isOpenEraser = true;
                        mBinding.viewPager.setCanScale(false);
                        DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                        drawPaintFragment.getBinding().eraserLayout.setVisibility(View.VISIBLE);
                        mBinding.rlEraser.setVisibility(View.VISIBLE);

                    } else {
                        showToast("暂无笔迹可擦除");
                    }
                }
            });
        } else {
            // Closing mirrors the close button in initData: zoom back on, recognition button
            // restored, and the eraser layout hidden and emptied.
            isOpenEraser = false;
            mBinding.rlEraser.setVisibility(View.GONE);
            mBinding.viewPager.setCanScale(true);
            if (mUserRecordInfo != null)
                if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                    mBinding.recognitionLl.setVisibility(View.VISIBLE);
                }

            DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
            drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
            drawPaintFragment.getBinding().eraserLayout.removeAllViews();

        }

    }

    /**
     * Member record info fetched in getQunMemberRecordInfo. Its isIdentify flag decides, in
     * several places, whether the recognition, list and coincide buttons are shown.
     */
    private QunMemberRecordModel mUserRecordInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer tab titles are rebuilt with the same two entries on every resume.
        mTabTitles.clear();
        mTabTitles.add("缩略图");
        mTabTitles.add("页码标签");
        isOpenColorBar = false;

        // After a 500 ms delay, the page's strokes are reloaded and the captured fragment's canvas
        // is redrawn. This picks up strokes changed while another screen, such as the colour
        // picker or the playback screen, was in front. The list is copied, so the canvas gets its
        // own list.
        if (mDrawPaintFragmentsList.size() > 0 && mCurrentRecord != null) {
            DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(mBinding.viewPager.getCurrentItem());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    PageStrokeUtil.getPageStroke(mCurrentRecord.getId(), currentPageNum(), new PageStrokeUtil.StrokeGetFinishInterface() {
                        @Override
                        public void onStrokeGetFinish(List<StrokeModel> list, List<IllustrationModel> illustrationModels) {
                            drawPaintFragment.getZBCanvasFrame().drawStrokes(new ArrayList<>(list));
                        }
                    });
                }
            }, 500);

        }

    }

    /**
     * Reacts to pen events. A write switches to the pen's page, dismisses open editors and
     * pickers, and draws the point. A page change records the written page and redraws that page
     * from PageStrokeUtil.
     */
    @Override
    public void doPenEvent(ZBPenEventObject eventObject) {
        super.doPenEvent(eventObject);
        switch (eventObject.getPenEventEnum()) {
            case onDisConnected:
                showToast("智能笔连接断开");
                break;
            case onConnectFailed:
                showToast("智能笔连接失败");
                break;
            case onPointWrite:
                mBinding.viewPager.resetScale();
                if (mDrawPaintFragmentsList != null && mDrawPaintFragmentsList.size() > 0) {
                    StrokeModel strokeModel = (StrokeModel) eventObject.getEventParams()[0];

                    // A point is drawn only when its record id (getR) matches PenManager's current
                    // record and its 1-based page (getN) exists in the fragment list. For a
                    // 10-page book, a stroke on page 12 is not drawn.
                    if (strokeModel.getR().equals(PenManager.getCloudBookRecordBean().getId()) && strokeModel.getN() <= mDrawPaintFragmentsList.size()) {
                        if (strokeModel.getN() != mBinding.viewPager.getCurrentItem() + 1) {
                            mBinding.viewPager.setCurrentItem(strokeModel.getN() - 1);
                            LogUtils.e("执行换页");
                        }
                        if (mUserRecordInfo != null)
                            if (mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                                mBinding.recognitionLl.setVisibility(View.VISIBLE);
                            }

                        DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(strokeModel.getN() - 1);
                        // Writing with the pen ends any editing on screen: overlays, keyboard and
                        // the date, time or check pickers are all closed before the point is
                        // drawn.
                        isAddSticker = false;
                        hideKeyBoard();
                        if (datePicker != null) {
                            datePicker.dismiss();
                        }
                        if (timePicker != null) {
                            timePicker.dismiss();
                        }
                        if (picker != null) {
                            picker.dismiss();
                        }
                        mBinding.coincideTv.setTextColor(getColor(R.color.color_1A));
                        mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide_no);
                        drawPaintFragment.removeSticker();
                        if (drawPaintFragment != null && drawPaintFragment.getZBCanvasFrame() != null) {
                            Log.e("---", "doPenEvent: 实时书写");
                            drawPaintFragment.getZBCanvasFrame().drawPoint(strokeModel);
                        }
                    }
                    // This second check runs even for pages beyond the fragment list. ViewPager
                    // clamps such an index to the last page.
                    if (strokeModel.getR().equals(PenManager.getCloudBookRecordBean().getId()) && mBinding.viewPager.getCurrentItem() != (strokeModel.getN() - 1)) {
                        mBinding.viewPager.setCurrentItem(strokeModel.getN() - 1, true);
                    }
                    // Pen writing closes eraser mode and turns zoom back on.
                    if (isOpenEraser) {
                        mBinding.viewPager.setCanScale(true);
                        isOpenEraser = false;
                        mBinding.rlEraser.setVisibility(View.GONE);
                        DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(strokeModel.getN() - 1);
                        if (drawPaintFragment.getBinding().eraserLayout != null) {
                            drawPaintFragment.getBinding().eraserLayout.setVisibility(View.GONE);
                            drawPaintFragment.getBinding().eraserLayout.removeAllViews();
                        }
                    }
                }
                break;
            case onPageStrokeChanged:
                LogUtils.e();
                if (mDrawPaintFragmentsList != null && mDrawPaintFragmentsList.size() > 0) {
                    StrokeModel strokeModel = (StrokeModel) eventObject.getEventParams()[0];
                    // Adds the page to the record's written pages once, so the list holds no
                    // duplicates.
                    if (mCurrentRecord != null && !mCurrentRecord.getWritePageList().contains(strokeModel.getN()))
                        mCurrentRecord.getWritePageList().add(strokeModel.getN());
                    // Whichever branch runs, lastWritePageMap ends up mapping this record id to
                    // page N. The checks only skip rewriting a value that is already there.
                    if (PenManager.lastWritePageMap.containsKey(mCurrentRecord.getId())) {
                        if (PenManager.lastWritePageMap.get(mCurrentRecord.getId()) != strokeModel.getN())
                            PenManager.lastWritePageMap.put(mCurrentRecord.getId(), strokeModel.getN());
                    } else
                        PenManager.lastWritePageMap.put(mCurrentRecord.getId(), strokeModel.getN());
                    final DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(strokeModel.getN() - 1);

                    // Reloads the full stroke list of the record and page that the stroke names,
                    // and redraws that fragment's canvas once the list arrives.
                    PageStrokeUtil.getPageStroke(strokeModel.getR(), strokeModel.getN(), new PageStrokeUtil.StrokeGetFinishInterface() {
                        @Override
                        public void onStrokeGetFinish(List<StrokeModel> list, List<IllustrationModel> illustrationModels) {
                            if (drawPaintFragment.getZBCanvasFrame() != null) {
                                drawPaintFragment.getZBCanvasFrame().drawStrokes(new ArrayList<>(list));
                            }
                        }
                    });

                    drawPaintFragment.getZBCanvasFrame().drawPoint(null);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
        // Grant results for 1000 and 1001 continue straight into the camera or the album. Denials
        // only show a toast.
        if (requestCode == 1000) {
            camera();
        } else if (requestCode == 1001) {
            picture();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1000) {
            showToast("已拒绝相机权限");
        } else if (requestCode == 1001) {
            showToast("已拒绝相册权限");
        }
    }

    /**
     * Releases the per-screen caches: page bitmaps, the stroke cache of this record, and the
     * fragment list, and cancels the audio timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BookBitmapUtil's image map is cleared as a whole, and the stroke cache only for this
        // record's id.
        BookBitmapUtil.clearImageViewMap();
        PageStrokeUtil.clearPageStroke(mCurrentRecord.getId());
        mFragments.clear();
        audioTimer.cancel();
        if (mDialogEdit != null) {
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
    }


    /**
     * Toggles the tag editor; isShowLable tracks whether it is open, flipping on every call and
     * cleared when the editor is confirmed or cancelled.
     * Confirming saves the tag for the current page in the background. The label shows the text
     * only when saving succeeded and the text is not empty, and the placeholder otherwise.
     */
    public void showEditDialog() {


        // Each call reattaches the confirm and cancel listener. Confirm closes the dialog
        // immediately and then saves on a worker thread, so the label changes only after the
        // server replies.
        if (!isShowLable) {
            if (mDialogEdit == null) {
                mDialogEdit = new DialogEditHint(mActivity, R.style.dialog_style, "添加/修改标签", "请输入标签名称");
            }

            mDialogEdit.show();
            mDialogEdit.setClicklistener(new DialogEditHint.ClickListenerInterface() {
                @Override
                public void doConfirm(String text) {
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            boolean b = TagManager.modifyTag(currentPageNum(), text, mCurrentRecord.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (b && !TextUtils.isEmpty(text)) {
                                        mBinding.lableTv.setText(text);
                                    } else {
                                        mBinding.lableTv.setText("+标签");

                                    }
                                }
                            });
                        }
                    }.start();

                    mDialogEdit.dismiss();
                    mDialogEdit = null;
                    isShowLable = false;
                }

                @Override
                public void doCancel() {
                    mDialogEdit.dismiss();
                    mDialogEdit = null;
                    isShowLable = false;
                }
            });
        } else {
            if (mDialogEdit != null) {
                mDialogEdit.dismiss();
                mDialogEdit = null;
            }
        }
        isShowLable = !isShowLable;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {//通知批画界面刷新批画笔迹
        for (int i = 0; i < mDrawPaintFragmentsList.size(); i++) {
            mDrawPaintFragmentsList.get(i).getCurPageStrokes(mDrawPaintFragmentsList.get(i).mPageNum, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // EventBus is unregistered here instead of in onDestroy, so no refresh arrives once the
        // screen is finishing.
        EventBus.getDefault().unregister(this);
        mActivity = null;
        // A recording still running when the screen closes is cancelled, not saved.
        if (AudioTask.getIsWorking()) {
            cancelAudio();
        }
        // PenManager's record is cleared only if it is still the same object this screen opened
        // with. A record set by another screen in the meantime stays in place.
        if (mCurrentRecord == PenManager.getCloudBookRecordBean()) {
            PenManager.setCloudBookRecordBean(null, -1);
        }
    }

    @Override
    public void onClick(View v) {
        // When ZBClickLimitUtil.isFastClick() returns false, the click is dropped before any case
        // runs.
        if (!ZBClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.recognition_ll:
                recognition();
                break;
            case R.id.clear_tv:
                // Removes the strokes behind the field being edited: first from the local page
                // cache, then on the server. Only after the server succeeds is the value reset and
                // saved, the page redrawn and the keyboard hidden.
                if (mCurIdentifyModel != null) {
                    if (mCurIdentifyModel.getStrokeList().size() > 0) {
                        for (StrokeModel strokeModel : mCurIdentifyModel.getStrokeList()) {
                            PageStrokeUtil.removePageStroke1(mCurIdentifyModel.getRecordId(), mCurIdentifyModel.getPage(), strokeModel);
                        }
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (StrokeManager.deleteStroke1(mCurIdentifyModel.getRecordId(), mCurIdentifyModel.getPage(), new ArrayList<>(mCurIdentifyModel.getStrokeList()))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("笔迹擦除成功");
                                            mCurIdentifyModel.getStrokeList().clear();
                                            // A cleared "勾选" field is set to "N"; any other type
                                            // gets an empty value.
                                            mCurIdentifyModel.setIdentifyValue("勾选".equals(mCurIdentifyModel.getIdentifyType()) ? "N" : "");
                                            if (mCurTv != null) {
                                                mCurTv.setText(mCurIdentifyModel.getIdentifyValue());
                                            }
                                            saveSingle(mCurIdentifyModel);
                                            mDrawPaintFragmentsList
                                                    .get(currentPageNum() - 1)
                                                    .getCurPageStrokes(currentPageNum(), 0);
                                            mKingKeyboard.hide();
                                        }
                                    });
                                }
                                // The recognition query runs again whether or not the server
                                // delete succeeded.
                                IdentifyManager.queryResult(currentPageNum(), mCurIdentifyModel.getRecordId());
                            }
                        }.start();
                    }
                }
                break;
            case R.id.menu_fl:
                isExpand = !isExpand;
                mBinding.secondLl.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                break;
            case R.id.collect_ll:
                collectionManagement();
                break;
            case R.id.color_bar_ll:
                // The colour screen is started only if it is not already open, so repeated taps do
                // not stack copies.
                if (findActivity(PenColorActivity.class) == null) {
                    startActivity(PenColorActivity.class);
                }
                break;
            case R.id.iv_cancelRecord:
                cancelAudio();
                break;

            case R.id.add_img_ll:
                addImgDialog();
                break;
            case R.id.lable_tv:
                showEditDialog();
                break;
            case R.id.add_image_two:
                addImgDialog();
                break;
            case R.id.replay_ll:
                PageStrokeUtil.getPageStroke(mCurrentRecord.getId(), mBinding.viewPager.getCurrentItem() + 1, new PageStrokeUtil.StrokeGetFinishInterface() {
                    @Override
                    public void onStrokeGetFinish(List<StrokeModel> list, List<IllustrationModel> illustrationModels) {
                        // Only strokes with getE() == 0 count toward playback. When none remain, a
                        // toast is shown on the UI thread instead of opening StrokePlayActivity.
                        List<StrokeModel> validModelList = list.stream().filter(i -> i.getE() == 0).collect(Collectors.toList());

                        if (validModelList != null && validModelList.size() > 0) {
                            Intent intent = new Intent(PaintActivity.this, StrokePlayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("recordId", mCurrentRecord.getId());
                            bundle.putString("bookId", mCurrentBookModel.getId());
                            bundle.putInt("pageNum", mBinding.viewPager.getCurrentItem() + 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无有效笔迹数据");

                                }
                            });
                        }
                    }
                });
                break;
            case R.id.share_ll:
                share();
                break;
            case R.id.eraser_ll:
            case R.id.iv_eraser_:
                eraserFunction();
                break;
            case R.id.iv_finishRecord:
                finishAudio();
                break;
            case R.id.list_ll:
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", mCurrentRecord);
                bundle.putInt("pageNum", currentPageNum());
                // type 0 is passed to IdentifyActivity together with the record and current page.
                bundle.putInt("type", 0);
                startActivity(IdentifyActivity.class, bundle);
                break;
            case R.id.voice_ll:
                requestPermission();
                break;
            case R.id.nav_cl:
                mBinding.drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.close_iv:
                mBinding.drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.save_tv:
                if (mCurTv != null) {
                    // Date, time and "勾选" fields show their value in valueTv, and all other types
                    // in valueEt. The visible view decides which text is saved into the field and
                    // its TextView.
                    if (mBinding.valueTv.getVisibility() == View.VISIBLE) {
                        mCurTv.setText(mBinding.valueTv.getText().toString());
                        mCurIdentifyModel.setIdentifyValue(mBinding.valueTv.getText().toString());

                    } else {
                        mCurTv.setText(mBinding.valueEt.getText().toString());
                        mCurIdentifyModel.setIdentifyValue(mBinding.valueEt.getText().toString());

                    }
                    saveSingle(mCurIdentifyModel);

                    hideKeyBoard();
                }
                break;
            case R.id.coincide_ll:
                addSticker();
                break;
            case R.id.comment_ll:
                showCommentDialog();
                break;
        }
    }

    /**
     * Reuses the existing loading dialog when there is one, otherwise creates it, then shows it.
     */
    private void initLoading() {
        if (mLoading == null) {
            mLoading = new DialogLoading(this, 0, "加载中...");
        }
        mLoading.show();
    }

    /**
     * Starts recognition of the current page after a 2000 ms delay and reports success when the
     * query returns results (a failed query is reported by IdentifyManager).
     */
    private void recognition() {
        // 仍有待上传的笔迹时不识别
        if (!(StrokeManager.getUploadList(UserManager.currentUserInfo.getUsername()).size() > 0)) {
            // The loading dialog stays up through the delay and the query, and is dismissed on the
            // UI thread once the result arrives.
            initLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            List<IdentifyModel> result = IdentifyManager.queryResult(currentPageNum(), mCurrentRecord.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.size() > 0) {
                                        showToast("识别成功");
                                    }
                                    if (mLoading != null) {
                                        mLoading.dismiss();
                                        mLoading = null;
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }, 2000);


        }
    }


    /**
     * Toggles recognition overlays. When off, the last recognition results for the current page
     * are loaded, and each is added to the fragment of its own page (getPage() - 1). When on, all
     * overlays are removed. The loading dialog is shown first and dismissed on every path.
     */
    private void addSticker() {
        if (mBinding.typeLl.getVisibility() == View.VISIBLE) {
            mBinding.typeLl.setVisibility(View.GONE);
        }

        initLoading();
        if (!isAddSticker) {
            new ThreadTaskObject() {
                @Override
                public void run() {
                    List<IdentifyModel> list = IdentifyManager.queryLastIdentify(currentPageNum(), mCurrentRecord.getId());
                    // With no results the coincide button stays off, isAddSticker stays false, and
                    // "无识别数据" is shown.
                    if (list.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.coincideTv.setTextColor(getColor(R.color.color_697EFD));
                                mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide);
                                isAddSticker = true;
                                for (IdentifyModel identifyModel : list) {
                                    mDrawPaintFragmentsList.get(identifyModel.getPage() - 1).addIdentifyModel(identifyModel);
                                }


                                mLoading.dismiss();
                                mLoading = null;
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoading.dismiss();
                                mLoading = null;
                                showToast("无识别数据");
                            }
                        });
                    }
                }
            }.start();

        } else {
            removeAllSticker();
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Removes the overlays from the current page only, then reloads its strokes so the canvas
     * shows plain writing again.
     */
    private void removeAllSticker() {
        DrawPaintFragment drawPaintFragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
        drawPaintFragment.removeSticker();
        drawPaintFragment.getCurPageStrokes(currentPageNum(), 0);
        mBinding.coincideTv.setTextColor(getColor(R.color.color_1A));
        mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide_no);
        isAddSticker = false;
    }


    /**
     * The field and its on-page TextView chosen last through showTypeView. save_tv and clear_tv
     * write to them, so both taps do nothing until a field has been selected.
     */
    private IdentifyModel mCurIdentifyModel;
    private TextView mCurTv;

    /**
     * Opens the value editor for one recognised field. Date, time and "勾选" fields show a read-only
     * value, and their picker opens at once through performClick. Other types get an editable
     * field bound to the custom keyboard, with a keyboard mode chosen by the field type. A field
     * with no type gets the default mode 1280.
     */
    public void showTypeView(IdentifyModel identifyModel, TextView textView) {
        this.mCurIdentifyModel = identifyModel;
        this.mCurTv = textView;

        if (mBinding.typeLl.getVisibility() == View.GONE) {
            mBinding.typeLl.setVisibility(View.VISIBLE);
        }
        mBinding.typeLl.setOnClickListener(this);
        mBinding.typeTv.setText(identifyModel.getIdentifyName());

        if (identifyModel.getIdentifyType() != null) {
            if (identifyModel.getIdentifyType().equals("日期") || identifyModel.getIdentifyType().equals("时间") || identifyModel.getIdentifyType().equals("勾选")) {
                mBinding.valueEt.setVisibility(View.GONE);
                mBinding.valueTv.setVisibility(View.VISIBLE);
                mBinding.valueTv.setText(identifyModel.getIdentifyValue());
                mBinding.valueTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBinding.typeLl.getVisibility() == View.GONE) {
                            mBinding.typeLl.setVisibility(View.VISIBLE);
                        }
                        switch (identifyModel.getIdentifyType()) {
                            case "日期":
                                showDate(mBinding.valueTv, identifyModel);
                                break;
                            case "时间":
                                showTime(mBinding.valueTv, identifyModel);
                                break;
                            case "勾选":
                                showJudge(mBinding.valueTv, identifyModel);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // performClick opens the matching picker at once, so the user does not need a
                // second tap.
                mBinding.valueTv.performClick();
            } else {
                mBinding.valueEt.setVisibility(View.VISIBLE);
                mBinding.valueTv.setVisibility(View.GONE);
                mBinding.valueEt.setTag(identifyModel);
                mBinding.valueEt.setText(identifyModel.getIdentifyValue());
                if (!TextUtils.isEmpty(identifyModel.getIdentifyValue()))
                    mBinding.valueEt.setSelection(identifyModel.getIdentifyValue().length());
                // 按识别类型选择键盘样式
                switch (identifyModel.getIdentifyType()) {
                    case "数值":
                    case "手机号":
                        mKingKeyboard.register(mBinding.valueEt, 770);
                        break;
                    case "字母":
                        mKingKeyboard.register(mBinding.valueEt, 17);
                        break;
                    case "车牌号":
                        mKingKeyboard.register(mBinding.valueEt, 1028);
                        break;
                    case "身份证号":
                        mKingKeyboard.register(mBinding.valueEt, 772);
                        break;
                    default:
                        mKingKeyboard.register(mBinding.valueEt, 1280);
                        // Only the default keyboard mode hides the keyboard on an editor action.
                        // Returning false leaves the action to the default handling as well.
                        mBinding.valueEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                hideKeyBoard();
                                return false;
                            }
                        });
                        break;
                }
                // The field must be focusable and hold focus before viewFocus, so the custom
                // keyboard attaches to it.
                mBinding.valueEt.setFocusable(true);
                mBinding.valueEt.setFocusableInTouchMode(true);
                mBinding.valueEt.requestFocus();
                mKingKeyboard.viewFocus(mBinding.valueEt);
                Log.e("?????", "又切换" + identifyModel.getIdentifyType() + "||" + identifyModel.getIdentifyId());
            }

        } else {
            mBinding.valueEt.setVisibility(View.VISIBLE);
            mBinding.valueTv.setVisibility(View.GONE);
            mKingKeyboard.register(mBinding.valueEt, 1280);
            mBinding.valueEt.setFocusable(true);
            mBinding.valueEt.setFocusableInTouchMode(true);
            mBinding.valueEt.requestFocus();
            mKingKeyboard.viewFocus(mBinding.valueEt);
        }
    }

    private KingKeyboard mKingKeyboard;

    /**
     * Saves one field result on a worker thread. Failures are not reported back to the screen.
     */
    private void saveSingle(IdentifyModel identifyModel) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                IdentifyManager.saveSingleResult(identifyModel);
            }
        }.start();
    }

    DatePicker datePicker;

    /**
     * Created when the activity is constructed, so the date picker preselects that date, not the
     * date when the picker opens.
     */
    private Calendar calendar = Calendar.getInstance();

    private void showDate(TextView tv, IdentifyModel identifyModel) {

        datePicker = new DatePicker(PaintActivity.this);

        // Years run from 1893 to 2200. Month is stored 0-based by Calendar, hence the + 1.
        datePicker.setRange(1893, 2200);
        datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date is shown and saved as year.month.day, using the strings the
                // picker returns.
                tv.setText(
                        year +
                                "." + month +
                                "." + day
                );
                identifyModel.setIdentifyValue(year +
                        "." + month +
                        "." + day);
                saveSingle(identifyModel);
            }
        });
        datePicker.show();
    }

    TimePicker timePicker;

    private void showTime(TextView tv, IdentifyModel identifyModel) {

        timePicker = new TimePicker(this, 0);
        timePicker.setTopLineVisible(false);
        timePicker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute, String second) {
                // The picked time is shown and saved as hour:minute:second.
                tv.setText(hour +
                        ":" + minute +
                        ":" + second);
                identifyModel.setIdentifyValue(hour +
                        ":" + minute +
                        ":" + second);
                saveSingle(identifyModel);
            }
        });

        timePicker.show();
    }

    JudgePicker picker;

    private void showJudge(TextView tv, IdentifyModel identifyModel) {
        picker = new JudgePicker(this);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                // The picked option becomes the field value as it is, then it is saved.
                tv.setText(option);
                identifyModel.setIdentifyValue(option);
                saveSingle(identifyModel);
            }
        });
        picker.show();
    }


    public void hideKeyBoard() {
        mKingKeyboard.hide();
    }


    public void share() {
        startActivity(new Intent(this, ShareNoteActivity.class).putExtra("cloudRecordBean", mCurrentRecord));
    }

    /**
     * If the permission is already granted, recording starts at once. Otherwise the dialog's
     * confirm calls startAudio, which checks the permission again through requsestRecordPermission
     * and asks for it when still missing.
     */
    public void requestPermission() {
        if (EasyPermission.hasPermissions(mActivity, Manifest.permission.RECORD_AUDIO)) {
            startAudio();
            return;
        }

        new DialogCommon.Builder(this)
                .setTitle("提示")
                .setMessage("为了您能正常使用有声笔记功能,请授权使用录音权限")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAudio();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Replaced with a new Timer on every startAudio, because a cancelled Timer cannot be scheduled
     * again. cancelAudio, finishAudio and onDestroy cancel it.
     */
    Timer audioTimer = new Timer();
    /**
     * Elapsed recording time in milliseconds. Each 10 ms tick adds 10.
     */
    int audioTime = 0;
    private DialogAudio dialogAudio;

    /**
     * Stops any playback, returns early without the record permission, and starts PenManager's
     * audio task. On the UI thread it then swaps the bottom bar for the recording bar and restarts
     * the timer from zero.
     */
    public void startAudio() {
        if (ZBMediaPlayerUtil.isPlaying()) {
            ZBMediaPlayerUtil.stop();
        }


        if (!requsestRecordPermission()) {
            return;
        }

        PenManager.beginAudioTask();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.rlBottom.setVisibility(View.GONE);
                mBinding.rlRecord.setVisibility(View.VISIBLE);
                // The recorder is fetched once, after beginAudioTask, and the timer ticks sample
                // its level.
                final MediaRecorder mediaRecorder = AudioTask.getMediaRecorder();
                audioTime = 0;
                audioTimer.cancel();
                audioTimer = new Timer();
                audioTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The clock shows minutes:seconds:hundredths. At audioTime = 83450, it
                        // reads 1 minute, 23 seconds and 45 hundredths, giving "01:23:45".
                        int minute = audioTime / 1000 / 60;
                        int second = audioTime / 1000 % 60;
                        int hundredths = audioTime % 1000 / 10;
                        StringBuilder builder = new StringBuilder();
                        if (minute < 10) {
                            builder.append("0" + minute + ":");
                        } else {
                            builder.append(minute + ":");
                        }
                        if (second < 10) {
                            builder.append("0" + second + ":");
                        } else {
                            builder.append(second + ":");
                        }
                        if (hundredths < 10) {
                            builder.append("0" + hundredths);
                        } else {
                            builder.append("" + hundredths);
                        }
                        // The counter advances after the text is built, so the first tick shows
                        // "00:00:00".
                        audioTime += 10;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mBinding.tvRecordTime.setText(builder.toString());
                                    // Amplitude is sampled only when audioTime is a multiple of
                                    // 200, which is once every 20 ticks.
                                    if (mediaRecorder != null && audioTime % 200 == 0) {
                                        int maxAmplitude = mediaRecorder.getMaxAmplitude();
                                        setPointImg(maxAmplitude);
                                    }
                                    // Past 5 * 60 * 1000 = 300000 ms, the timer stops. isFinish
                                    // makes sure this finishing path starts only once. Without a
                                    // network connection, only the timer stops and the recording
                                    // task keeps its state.
                                    if (audioTime > 5 * 60 * 1000 && !isFinish) {//超过5分钟自动结束得录音
                                        isFinish = true;
                                        audioTimer.cancel();
                                        if (ZBNetUtil.isNetWork(PaintActivity.this)) {
                                            if (mBinding.tvRecordTime.getText().toString().trim().equals("00:00:00")) {
                                                return;
                                            }

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // finishAudioTask returns a non-empty string on
                                                    // success, which selects the success message instead
                                                    // of the failure one.
                                                    String s = PenManager.finishAudioTask();
                                                    isFinish = false;
                                                    String message = !TextUtils.isEmpty(s) ? MyApp.getInstance().getString(R.string.baocun_success) : MyApp.getInstance().getString(R.string.baocun_fail);

                                                    // Results are posted through the top activity, so
                                                    // the toast still shows if the user has moved to
                                                    // another screen meanwhile.
                                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            mBinding.rlBottom.setVisibility(View.VISIBLE);
                                                            mBinding.rlRecord.setVisibility(View.GONE);

                                                            Toast.makeText(AActivityBase.getTopActivity(), message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });


                                                }
                                            }).start();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                }, 0, 10);
            }
        });


    }


    /**
     * Lights one bar per 500 units of amplitude, up to 8 bars. An amplitude of 2300 lights 4 bars;
     * 4000 or more lights all 8.
     */
    private void setPointImg(int value) {
        ImageView[] imageViews = new ImageView[8];
        imageViews[0] = mBinding.point1;
        imageViews[1] = mBinding.point2;
        imageViews[2] = mBinding.point3;
        imageViews[3] = mBinding.point4;
        imageViews[4] = mBinding.point5;
        imageViews[5] = mBinding.point6;
        imageViews[6] = mBinding.point7;
        imageViews[7] = mBinding.point8;
        int i = value / 500;
        for (int j = 0; j < 8; j++) {
            if (j < i) {
                imageViews[j].setImageResource(R.drawable.shape_record_maincolor);
            } else {
                imageViews[j].setImageResource(R.drawable.shape_record_gray);
            }
        }
    }


    /**
     * Returns true only when RECORD_AUDIO is already granted. If the user declined before, it
     * shows a toast; otherwise it requests the permission with code 2. Both of those paths return
     * false, so recording starts only on a later call.
     */
    public boolean requsestRecordPermission() {
        boolean gotPermission = true;
        int recordPermission = ContextCompat.checkSelfPermission(PaintActivity.this,
                Manifest.permission.RECORD_AUDIO);
        if (recordPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PaintActivity.this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(PaintActivity.this, getString(R.string.open_tape) + "！", Toast.LENGTH_SHORT).show();
                gotPermission = false;
            } else {
                ActivityCompat.requestPermissions(PaintActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                gotPermission = false;
            }
        }
        return gotPermission;
    }

    /**
     * Set while the automatic five-minute finish is running, so later ticks do not start it again.
     * The finishing thread clears it.
     */
    boolean isFinish = false;

    /**
     * Saves a snapshot of the drawing area as cover.png and hands that path to AudioTask as the
     * cover. It then asks for confirmation. Confirming restores the bottom bar and stops the
     * timer, then opens DialogAudio when online or shows a network message otherwise.
     */
    public void finishAudio() {
        View captureView = mBinding.drawRl;
        // The drawing cache has to be enabled and built before getDrawingCache returns a bitmap.
        // It is disabled again once the file is written.
        captureView.setDrawingCacheEnabled(true);
        captureView.buildDrawingCache();
        Bitmap bitmap = captureView.getDrawingCache();
        ZBBitmapUtil.saveBitmap(bitmap, MyApp.BookPath() + File.separator + "cover.png");
        AudioTask.setCoverPath(MyApp.BookPath() + File.separator + "cover.png");

        captureView.setDrawingCacheEnabled(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogCommon.Builder(PaintActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("确定结束保存录音吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mBinding.rlBottom.setVisibility(View.VISIBLE);
                                mBinding.rlRecord.setVisibility(View.GONE);

                                audioTimer.cancel();
                                if (ZBNetUtil.isNetWork(PaintActivity.this)) {
                                    dialogAudio = new DialogAudio(PaintActivity.this, R.style.dialog_style);
                                    dialogAudio.show();
                                } else {
                                    showToast(MyApp.getInstance().getString(R.string.check_network));
                                }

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
    }

    /**
     * Stops the clock, restores the bottom bar and cancels PenManager's audio task without saving.
     */
    public void cancelAudio() {
        audioTimer.cancel();
        mBinding.rlBottom.setVisibility(View.VISIBLE);
        mBinding.rlRecord.setVisibility(View.GONE);
        PenManager.cancelAudioTask();
    }


    @Override
    public void onBackPressed() {
        // System back follows the same rule as the back icon: while recording, it offers to save
        // instead of leaving.
        if (AudioTask.getIsWorking()) {
            finishAudio();
        } else {
            PenManager.setCurrentPaintingActivity(null);
            super.onBackPressed();
        }
    }


    CommentDialog mCommentDialog;

    private void showCommentDialog() {
        // Any dialog already open is dismissed and replaced, so at most one comment dialog exists,
        // bound to the current page.
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
        mCommentDialog = new CommentDialog(this, currentPageNum(), mCurrentRecord);
        mCommentDialog.setListener(new CommentDialog.OnDisMissListener() {
            @Override
            public void disMiss() {
                mCommentDialog.dismiss();
                // When the dialog closes, HeadBitmapUtil's image cache is cleared as well.
                HeadBitmapUtil.clearImageViewMap();
            }
        });
        mCommentDialog.show();
    }


}
