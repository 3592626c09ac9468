/*
 * Shows one cloud note record as pages of its book in a zoomable ViewPager, with one
 * OtherDrawPaintFragment per page. It also has a side drawer with thumbnail and page-label tabs,
 * and a bottom menu for comments, collecting, optimizing, sharing, stroke replay, identification
 * results and identification stickers. Every server call runs on a background thread
 * (ThreadTaskObject or Thread), and its result is posted back with runOnUiThread before views or
 * shared lists are touched. The current page is always the ViewPager index plus one. Several
 * fields are filled in the background and read later by click handlers: the cached collection
 * list, the user's role and the member record info.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.business.OptimizeManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.databinding.ActivityOtherPaintBinding;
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
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.activity.identify.IdentifyActivity;
import com.welraria.group.view.adapter.BaseFragmentStatePagerAdapter;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.dialog.CommentDialog;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.DialogSelectBookMark;
import com.welraria.group.view.fragment.OtherDrawPaintFragment;
import com.welraria.group.view.fragment.OtherPageNumLableFragment;
import com.welraria.group.view.fragment.OtherThumbnailFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OtherPaintActivity extends AActivityBase<ActivityOtherPaintBinding> implements EasyPermission.PermissionCallback, View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Request code that permiss() passes to ActivityCompat.requestPermissions.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    private String mCameraImagePath;
    private Uri mCameraUri;
    /**
     * One fragment per book page; page N sits at index N - 1, so page numbers are turned into
     * indexes by subtracting one.
     */
    private List<OtherDrawPaintFragment> mDrawPaintFragmentsList = new ArrayList<>();
    private List<MenuItemBean> mMenuItemBeanList;
    /**
     * The same fragments as mDrawPaintFragmentsList, held as plain Fragments for the
     * FragmentAdapter of the main ViewPager.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * Toggled by the menu button to show or hide secondLl; the toggle works only when the record
     * has identification enabled.
     */
    private boolean isExpand = false;
    /**
     * Record passed in the launching intent under "cloudRecordBean"; almost every server call uses
     * its id.
     */
    public CloudBookRecordBean mCurrentRecordBean;
    /**
     * Derived by isCollection() from collectionModelList; collectionManagement() uses it to choose
     * between deleting and adding a collection.
     */
    private boolean currentPageIsCollect = false;
    private DialogSelectBookMark mDialogSelectBookMark;
    /**
     * Local cache of this record's collected pages, loaded in getQunMemberRecordInfo() and then
     * kept in step by the add and delete callbacks.
     */
    private List<CollectionModel> collectionModelList = new ArrayList<>();
    private DialogEdit mDialogBook;
    private DialogEditHint mDialogEditHint;
    /**
     * Tag edit dialog; it is created lazily in showEditDialog() and set back to null whenever it
     * closes.
     */
    private DialogEditHint mDialogEdit;
    public BookModel mBook;
    /**
     * Intent extra "type"; a value of 1 opens the comment dialog as soon as the drawer setup
     * finishes.
     */
    private int mType = 0;
    /**
     * Intent extra "pageNum"; 0, which is also what getInt returns when the key is absent, means
     * open at the record's last written page.
     */
    private int mPageNum;
    private DialogLoading mLoading;
    //页码标签
    private OtherPageNumLableFragment mPageNumLableFragment;
    //缩略图
    private OtherThumbnailFragment mThumbnailFragment;
    /**
     * Titles of the two drawer tabs; getPageTitle reads them by position, so their order must
     * match mFragmentList.
     */
    private List<String> mTabTitles;
    /**
     * Drawer pages, filled lazily the first time the drawer opens: the thumbnail fragment first,
     * then the page-label fragment.
     */
    private List<Fragment> mFragmentList;
    BaseFragmentStatePagerAdapter adapter;
    CommentDialog mCommentDialog;
    private QunMemberRecordModel mUserRecordInfo;
    /**
     * Null until getUserRole() finishes in the background; only the values 0 and 1 allow optimize
     * and share.
     */
    private Integer mUserRole = null;
    /**
     * True while identification stickers from addSticker() are shown; page changes and
     * removeAllSticker() reset it.
     */
    private boolean isAddSticker = false;

    public OtherPaintActivity() {
        // Passes an empty string to the base class; the visible title is set later through
        // setBarTitle().
        super("");
    }

    @Override
    protected ActivityOtherPaintBinding getViewBinding() {
        return ActivityOtherPaintBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.paintLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        // mDetailIv is a view held by the base class; here it becomes the entry to the page detail
        // screen.
        mDetailIv.setVisibility(View.VISIBLE);

        mBinding.lableTv.setOnClickListener(this);
        mBinding.navCl.setOnClickListener(this);
        mBinding.menuFl.setOnClickListener(this);
        mBinding.listLl.setOnClickListener(this);
        mBinding.coincideLl.setOnClickListener(this);

        // AppUtils.getColorOrBg picks one of the two given resources, so every themed resource in
        // this method comes in a pair.
        mBinding.navCl.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_navigation, R.drawable.bg_navigation_party));

        mBinding.navIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.navigation_menu, R.mipmap.navigation_menu_party));
        mBinding.navTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.lableTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.lableTv.setBackgroundColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_E9EBFA,R.color.color_FFE9E7)));
        mBinding.lableIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.lable_arrow, R.mipmap.lable_arrow_party));

        String isUpper = ZBPrivateFileUtil.read(getBaseContext(), "isUpper");

        // The comment row is hidden only when the stored "isUpper" value is exactly "0"; any other
        // stored string shows it.
        mBinding.commentLl.setVisibility(isUpper.equals("0") ? View.GONE : View.VISIBLE);

        mDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the page number at click time, so the detail screen opens on whichever
                // page is showing.
                bundle.putInt("pageNum", currentPageNum());
                bundle.putString("recordId", mCurrentRecordBean.getId());
                AActivityBase.startActivity(InsidePageDetailActivity.class, bundle);
            }
        });


        // Must run before the intent is read, because it sets up the card background and the menu
        // list whatever the intent holds.
        initData();

        mCurrentRecordBean = (CloudBookRecordBean)getIntent().getSerializableExtra("cloudRecordBean");
        // getExtras() is read directly, so the launching intent is expected to carry extras.
        mType = getIntent().getExtras().getInt("type");
        mPageNum = getIntent().getExtras().getInt("pageNum");


        // Without a record the method stops before the pager adapter, drawer and menu are set up,
        // so only the toast appears.
        if (mCurrentRecordBean == null) {
            showToast("数据异常");
            return;
        }

        mBook = BookManager.findBookById(mCurrentRecordBean.getResourceId());
        // Pages are numbered from 1 to getPageCount(); an unknown book leaves the pager with no
        // pages.
        if (mBook != null) {
            for (int i = 0; i < mBook.getPageCount(); ++i) {
                OtherDrawPaintFragment fragment = new OtherDrawPaintFragment(this, i + 1);
                Bundle bundle = new Bundle();
                bundle.putString("bookId", mBook.getId());
                fragment.setArguments(bundle);

                mDrawPaintFragmentsList.add(fragment);
                mFragments.add(fragment);
            }
        }

        setBarTitle(mCurrentRecordBean.getRecordName());

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mBinding.viewPager.setAdapter(mFragmentAdapter);
        // Keeps one page on each side alive, so neighbouring fragments hold their drawing while
        // off screen.
        mBinding.viewPager.setOffscreenPageLimit(1);

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page switch, zoom is reset, the collection icon and tag label are
                // refreshed for the new page, and stickers are cleared with the button back in its
                // off state.
                mBinding.viewPager.resetScale();
                isCollection();
                initTagView();

                // currentPageNum() already gives the new page here, so subtracting one picks that
                // page's fragment.
                OtherDrawPaintFragment fragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
                isAddSticker = false;
                mBinding.coincideTv.setTextColor(getColor(R.color.color_1A));
                mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide_no);
                fragment.removeSticker();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For example, pageNum 5 moves to index 4; pageNum 0 falls back to the record's last
        // written page.
        if (mPageNum != 0) {
            currentPageNum(mPageNum);
        } else {
            currentPageNum(mCurrentRecordBean.getLastWritePage());
        }
        // These run after the initial page is set, so the tag, drawer arguments and comment dialog
        // all use the right page.
        getQunMemberRecordInfo();
        initTagView();
        initNavView();
        initMenu();
        getUserRole(mCurrentRecordBean.getId());
    }

    /**
     * Loads the caller's role for the record on a background thread; until it returns, mUserRole
     * stays null and optimize and share show the no-permission toast.
     */
    private void getUserRole(String recordId) {
        if (TextUtils.isEmpty(recordId)) return;
        new ThreadTaskObject() {
            @Override
            public void run() {
                mUserRole = QunMemberRecordManager.getUserRole(recordId);
            }
        }.start();
    }

    /**
     * Loads the member record detail, then on the UI thread shows the identification buttons and
     * refreshes the collected-page cache and icon.
     */
    private void getQunMemberRecordInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentRecordBean != null) {
                    MemberRecordDetailModel model = QunMemberRecordManager.getMemberRecordDetail(mCurrentRecordBean.getId());
                    mUserRecordInfo = model != null ? model.getUserRecordInfo() : null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mUserRecordInfo != null) {
                                // getIsIdentify() == 1 controls both the identification list entry
                                // and the sticker overlay entry.
                                mBinding.listLl.setVisibility(mUserRecordInfo.getQunRecord().getIsIdentify() == 1 ? View.VISIBLE : View.GONE);
                                mBinding.coincideLl.setVisibility(mUserRecordInfo.getQunRecord().getIsIdentify() == 1 ? View.VISIBLE : View.GONE);
                            }
                        }
                    });

                    // The cache is replaced only when the server returns collected pages;
                    // otherwise the icon is refreshed from whatever the cache already holds.
                    if (model != null && model.getCollectionList().size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectionModelList.clear();
                                collectionModelList.addAll(model.getCollectionList());
                                LogUtils.e("已收藏页大小，调接口后", collectionModelList.size() + "");
                                isCollection();
                            }
                        });
                    } else {

                        LogUtils.e("已收藏页调接口", collectionModelList.size() + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isCollection();
                            }
                        });
                    }

                }
            }
        }).start();
    }

    /**
     * Sets currentPageIsCollect and the collect icon from the cache; for example, a cache entry
     * with page 3 while page 3 is shown gives the checked icon, and other pages get the plain one.
     */
    private void isCollection() {
        if (collectionModelList == null) return;
        CollectionModel currentPageModel = collectionModelList.stream().filter(collectionModel -> collectionModel.getPageNum() == currentPageNum()).findAny().orElse(null);
        if (currentPageModel != null) {
            currentPageIsCollect = true;
        } else {
            currentPageIsCollect = false;
        }
        mBinding.collectIv.setImageResource(currentPageIsCollect ? AppUtils.getColorOrBg(R.mipmap.collection_check_icon, R.mipmap.collection_check_icon_p) : R.mipmap.collection_icon);
    }

    private void initMenu() {
        mBinding.commentLl.setOnClickListener(this);
        mBinding.replayLl.setOnClickListener(this);
        mBinding.collectLl.setOnClickListener(this);
        mBinding.optimizeLl.setOnClickListener(this);
        mBinding.shareLl.setOnClickListener(this);
    }

    /**
     * Fetches the current page's tag in the background and shows its name, or "+标签" when the page
     * has none.
     */
    private void initTagView() {
        // The page is captured before the thread starts so the result can be matched to the page
        // it was requested for.
        final int pageNum = currentPageNum();
        new ThreadTaskObject() {
            @Override
            public void run() {
                BookTagBean bookTagBean = TagManager.getTag(pageNum, mCurrentRecordBean.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the user has swiped to another page meanwhile, so a
                        // slow reply cannot label the wrong page.
                        if (pageNum != currentPageNum()) {
                            return;
                        }
                        mBinding.lableTv.setText(bookTagBean == null ? "+标签" : bookTagBean.getTagName());
                    }
                });
            }
        }.start();
    }

    /**
     * Builds the side drawer: two fixed tabs over a non-swipeable pager whose fragments are
     * created on first open.
     */
    private void initNavView() {
        mTabTitles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTabTitles.add("缩略图");
        mTabTitles.add("页码标签");

        mBinding.tabLayout.removeAllTabs();
        for (int index = 0; index < mTabTitles.size(); index++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(index)));
        }

        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66), ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.tabLayout.addOnTabSelectedListener(this);

        mBinding.closeIv.setOnClickListener(this);
        // Locked closed, the drawer cannot be swiped open; only the navigation button opens it.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Unlocking while open lets the user swipe it shut; onDrawerClosed locks it again.
                mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                //页码标签初始化
                if (mPageNumLableFragment == null) {
                    // The first open creates the fragment; later opens ask the existing one to
                    // reload and to mark the current page.
                    mPageNumLableFragment = new OtherPageNumLableFragment();
                } else {
                    mPageNumLableFragment .getPageNumLable();
                    mPageNumLableFragment
                            .notifyItem(currentPageNum());
                }
                //缩略图初始化
                if (mThumbnailFragment == null) {
                    mThumbnailFragment = new OtherThumbnailFragment();
                } else {
                    mThumbnailFragment
                            .getQunMemberRecordInfo();
                    mThumbnailFragment
                            .notifyItem(currentPageNum());
                }
                // Both fragments get the same bundle holding the record and the current page.
                Bundle bundle = new Bundle();
                bundle.putSerializable("record",mCurrentRecordBean);

                bundle.putInt("pageNum", currentPageNum());
                mPageNumLableFragment.setArguments(bundle);
                mThumbnailFragment.setArguments(bundle);

                // contains() keeps each fragment from being added twice across repeated openings,
                // so the list keeps two entries in the order of the tab titles.
                if (!mFragmentList.contains(mThumbnailFragment)) {
                    mFragmentList.add(mThumbnailFragment);
                }

                if (!mFragmentList.contains(mPageNumLableFragment)) {
                    mFragmentList.add(mPageNumLableFragment);
                }

                // Without this refresh the pager would keep its old count, which is zero before
                // the first open.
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

        // Swiping between drawer pages is disabled; only the tabs switch them.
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
        //将TabLayout和ViewPager关联起来
        mBinding.tabLayout.setupWithViewPager(mBinding.navViewPager);

        if (mType == 1) {
            // Runs last in the setup chain, so the dialog is built for the page chosen from the
            // intent.
            showCommentDialog();
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the drawer pager to the tapped tab, because swiping there is disabled.
        mBinding.navViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Any open comment dialog is dismissed first, then a new one is built for the current page, so
     * a dialog never shows comments of a page left behind.
     */
    private void showCommentDialog() {
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }

        mCommentDialog = new CommentDialog(this, currentPageNum(), mCurrentRecordBean);
        mCommentDialog.setListener(new CommentDialog.OnDisMissListener() {
            @Override
            public void disMiss() {
                mCommentDialog.dismiss();
                // Clears the avatar bitmap map loaded for the dialog when it is closed through its
                // listener.
                HeadBitmapUtil.clearImageViewMap();
            }

        });
        mCommentDialog.show();
    }

    /**
     * Asks for an optional reason, then submits the current page as optimized; the dialog
     * reference is cleared on confirm or cancel, so the next call builds a new one.
     */
    private void optimize() {
        if (mDialogEditHint == null) {
            mDialogEditHint = new DialogEditHint(this, R.style.dialog_style, "优选", "请输入优选理由(20字以内非必填)");
        }
        mDialogEditHint.show();
        mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {
                mDialogEditHint.dismiss();
                mDialogEditHint = null;

                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // true means the page was newly optimized; false is reported to the user
                        // as already optimized.
                        boolean b = OptimizeManager.optimize(currentPageNum(), name, mCurrentRecordBean.getId());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (b) {
                                    showToast("优选成功");
                                } else {
                                    showToast("已优选");
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEditHint.dismiss();
                mDialogEditHint = null;
            }
        });
    }

    /**
     * Toggles collection of the current page: an open bookmark dialog is just closed, a collected
     * page is deleted, and otherwise the user picks a folder to add the page to.
     */
    private void collectionManagement(ImageView iv) {
        if (mDialogSelectBookMark == null) {
            if (currentPageIsCollect) {
                CollectionModel collectionModel = collectionModelList.stream().filter(model -> model.getPageNum() == currentPageNum()).findAny().orElse(null);
                if (collectionModel != null) {
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            // The delete call takes the collection id followed by a comma.
                            boolean b = CollectionManager.deleteCollection(collectionModel.getId() + ",");
                            if (b) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The entry is removed from the cache only after the
                                        // server confirms, so the cache and icon stay in step with
                                        // the server.
                                        collectionModelList.remove(collectionModelList.stream().filter(model -> model.getId().equals(collectionModel.getId())).findAny().orElse(null));
                                        currentPageIsCollect = false;
                                        showToast("取消收藏成功");
                                        iv.setImageResource(R.mipmap.collection_icon);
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
                        // Loads the bookmark folders on the background thread; the UI thread then
                        // builds the dialog from CollectionManager.mBookmarkCollectionModel.
                        CollectionManager.getBookmarkList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialogSelectBookMark = new DialogSelectBookMark(CollectionManager.mBookmarkCollectionModel, OtherPaintActivity.this);
                                mDialogSelectBookMark.show();
                                mDialogSelectBookMark.setClickListener(new DialogSelectBookMark.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm(int position) {
                                        mDialogSelectBookMark.dismiss();
                                        mDialogSelectBookMark = null;
                                        // Position -1 means create a new folder first; 0 means no
                                        // folder, sent as an empty id; n > 0 selects
                                        // bookmarkModelList entry n - 1.
                                        if (position == -1) {
                                            //创建笔记书签
                                            if (mDialogBook != null) {
                                                mDialogBook.dismiss();
                                                mDialogBook = null;
                                            }
                                            mDialogBook = new DialogEdit(OtherPaintActivity.this, R.style.dialog_style, "新建收藏夹", "");
                                            mDialogBook.show();
                                            mDialogBook.setClicklistener(new DialogEdit.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm(String name) {
                                                    mDialogBook.dismiss();
                                                    mDialogBook = null;
                                                    new ThreadTaskObject() {
                                                        @Override
                                                        public void run() {
                                                            // The collection is added only if folder creation
                                                            // returns a model; failure at either step gives no
                                                            // toast and leaves the icon unchanged.
                                                            BookmarkModel bookmarkModel = CollectionManager.createBookmark(name);
                                                            if (bookmarkModel != null) {
                                                                CollectionModel favContent = CollectionManager.createCollection(currentPageNum(), bookmarkModel.getId(), mCurrentRecordBean.getId());
                                                                if (favContent != null) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            currentPageIsCollect = true;
                                                                            collectionModelList.add(favContent);
                                                                            showToast("收藏成功");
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
                                                    // For example, position 2 uses
                                                    // bookmarkModelList.get(1).getId() as the folder id.
                                                    CollectionModel model = CollectionManager.createCollection(currentPageNum(), position == 0 ? "" : CollectionManager.bookmarkModelList.get(position - 1).getId(), mCurrentRecordBean.getId());
                                                    if (model != null) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                collectionModelList.add(model);
                                                                currentPageIsCollect = true;
                                                                showToast("收藏成功");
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
     * Converts the 0-based pager index to a 1-based page number; returns 1 if the binding has no
     * pager.
     */
    public int currentPageNum() {
        if (mBinding.viewPager == null) {
            return 1;
        }
        return mBinding.viewPager.getCurrentItem() + 1;
    }

    /**
     * Jumps to page n, where 1 is the first page, without animation; for example, n = 3 selects
     * index 2.
     */
    public void currentPageNum(int n) {
        if (mBinding.viewPager == null) {
            return;
        }
        mBinding.viewPager.setCurrentItem(n - 1, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initData() {
        mMenuItemBeanList = new ArrayList<>();
        // mutate() gives this view its own drawable state, so the alpha of 50 out of 255 does not
        // spread to other users of the same background.
        mBinding.rlCardBg.getBackground().mutate().setAlpha(50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermission gets the result before the framework's default handling.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Above API 21, a missing storage write permission triggers one request for storage read,
     * write and camera, and the method returns; with storage granted, only a missing camera
     * permission is requested.
     */
    public void permiss() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
                return;
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the same two drawer tab titles, so getPageTitle keeps finding two entries.
        mTabTitles = new ArrayList<>();
        mTabTitles.add("缩略图");
        mTabTitles.add("页码标签");
    }

    @Override
    public void doPenEvent(ZBPenEventObject object) {
        // The base class handles the pen event first; here only disconnect and failed connection
        // show a toast, and stroke changes are just logged.
        super.doPenEvent(object);
        switch (object.getPenEventEnum()) {
            case onDisConnected:
                showToast("智能笔连接断开");
                break;
            case onPageStrokeChanged:
                LogUtils.e();
                break;
            case onConnectFailed:
                showToast("智能笔连接失败");
                break;
            default:
                break;
        }
    }

    /**
     * Releases this screen's caches: book page bitmaps, the record's cached strokes and any open
     * tag dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BookBitmapUtil.clearImageViewMap();
        if (mCurrentRecordBean != null) {
            PageStrokeUtil.clearPageStroke(mCurrentRecordBean.getId());
        }
        if (mDialogEdit != null) {
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
    }


    @Override
    public void onClick(View view) {
        // A click is handled only when ZBClickLimitUtil.isFastClick() returns true; otherwise it
        // is dropped.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.lable_tv:
                    showEditDialog();
                    break;
                case R.id.nav_cl:
                    // Opening by code is still allowed while the drawer is locked closed, and
                    // onDrawerOpened then unlocks it.
                    mBinding.drawerLayout.openDrawer(Gravity.START);
                    break;
                case R.id.close_iv:
                    mBinding.drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.menu_fl:
                    // The second menu row toggles only for records with identification enabled;
                    // until the member info loads, the tap does nothing.
                    if (mUserRecordInfo != null && mUserRecordInfo.getQunRecord().getIsIdentify() == 1) {
                        isExpand = !isExpand;
                        mBinding.secondLl.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                    }
                    break;
                case R.id.comment_ll:
                    showCommentDialog();
                    break;
                case R.id.collect_ll:
                    collectionManagement(mBinding.collectIv);
                    break;
                case R.id.optimize_ll:
                    // A null role, meaning not yet loaded, is treated like a role without
                    // permission.
                    if (mUserRole != null && (mUserRole == 0 || mUserRole == 1)) {
                        optimize();
                    } else {
                        showToast("暂无权限");
                    }
                    break;
                case R.id.share_ll:
                    if (mUserRole != null && (mUserRole == 0 || mUserRole == 1)) {
                        startActivity(new Intent(this, ShareNoteActivity.class).putExtra("cloudRecordBean",mCurrentRecordBean));
                    } else {
                        showToast("暂无权限");
                    }
                    break;
                case R.id.replay_ll:
                    // Fetches strokes for the current page and starts replay only when at least
                    // one stroke has getE() == 0.
                    PageStrokeUtil.getPageStroke(mCurrentRecordBean.getId(), mBinding.viewPager.getCurrentItem() + 1, new PageStrokeUtil.StrokeGetFinishInterface() {
                        @Override
                        public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                            List<StrokeModel> collect = strokeModels.stream().filter(model -> model.getE() == 0).collect(Collectors.toList());
                            if (collect != null && collect.size() > 0) {
                                Intent intent = new Intent(OtherPaintActivity.this, StrokePlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("recordId", mCurrentRecordBean.getId());
                                // mBook comes from BookManager in initView; the replay screen
                                // receives the book, record and page.
                                bundle.putString("bookId", mBook.getId());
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
                case R.id.list_ll:
                    Bundle pageBundle = new Bundle();
                    pageBundle.putSerializable("record", mCurrentRecordBean);
                    pageBundle.putInt("pageNum", currentPageNum());
                    // type 1 is passed to IdentifyActivity along with the record and current page.
                    pageBundle.putInt("type", 1);
                    AActivityBase.startActivity(IdentifyActivity.class, pageBundle);
                    break;
                case R.id.coincide_ll:

                    addSticker();
                    break;
            }
        }
    }

    /**
     * Reuses the loading dialog if one exists, else creates it; the sticker paths set it back to
     * null after dismissing.
     */
    private void initLoading() {
        if (mLoading == null) {
            mLoading = new DialogLoading(this, 0, "加载中...");
        }
        mLoading.show();
    }

    /**
     * Toggles identification stickers: when off, it loads the last identification results for the
     * current page and draws them; when on, it removes them.
     */
    private void addSticker() {

        initLoading();
        if (!isAddSticker) {
            new ThreadTaskObject() {
                @Override
                public void run() {
                    List<IdentifyModel> list = IdentifyManager.queryLastIdentify(currentPageNum(), mCurrentRecordBean.getId());
                    // An empty result only closes the loading dialog and shows a toast, and the
                    // sticker state stays off.
                    if (list.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.coincideTv.setTextColor(getColor(R.color.color_697EFD));
                                mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide);
                                isAddSticker = true;
                                for (IdentifyModel identifyModel : list) {
                                    // Each result is routed to the fragment of the page it
                                    // reports, found at getPage() - 1.
                                    mDrawPaintFragmentsList.get(identifyModel.getPage() -1).addIdentifyModel(identifyModel);
                                }
                                OtherDrawPaintFragment fragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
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
     * Clears stickers only from the current page's fragment and resets the overlay button to its
     * off look.
     */
    private void removeAllSticker() {
        OtherDrawPaintFragment fragment = mDrawPaintFragmentsList.get(currentPageNum() - 1);
        fragment.removeSticker();
        mBinding.coincideTv.setTextColor(getColor(R.color.color_1A));
        mBinding.coincideIv.setImageResource(R.mipmap.icon_coincide_no);
        isAddSticker = false;
    }

    /**
     * Edits the current page's tag; the dialog is dismissed right after the background save
     * starts, and the label is updated when the reply arrives.
     */
    private void showEditDialog() {
        if (mDialogEdit == null) {
            mDialogEdit = new DialogEditHint(this, R.style.dialog_style, "添加/修改标签", "请输入标签名称");
        }
        mDialogEdit.show();
        mDialogEdit.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {

                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        boolean isSuccess = TagManager.modifyTag(currentPageNum(), name, mCurrentRecordBean.getId());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty name shows the "+标签" placeholder even when the save
                                // succeeds, as does any failed save.
                                if (isSuccess && !TextUtils.isEmpty(name)) {
                                    mBinding.lableTv.setText(name);
                                } else {
                                    mBinding.lableTv.setText("+标签");
                                }
                            }
                        });
                    }
                }.start();
                mDialogEdit.dismiss();
                mDialogEdit = null;
            }

            @Override
            public void doCancel() {
                mDialogEdit.dismiss();
                mDialogEdit = null;
            }
        });
    }


}
