/*
 * Shows the collected pages saved in one bookmark folder, which arrives as the "bookMarkModel"
 * intent extra. Loads run on ThreadTaskObject worker threads, and their results are applied
 * through runOnUiThread. mCollectionModelList holds everything loaded for the folder, mList is the
 * filtered view that the adapter displays, and mSelectList holds the items checked in edit mode.
 * The three tabs filter mList by item type. The edit toggle switches taps between opening a page
 * and checking it. The move, share and cancel rows act on the checked items and then drop moved or
 * removed items from both lists.
 */
package com.welraria.group.view.activity.mine;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.ShareManager;
import com.welraria.group.databinding.ActivityCollectDetailBinding;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.pen.PageImage;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.MyCollectAdapter;
import com.welraria.group.view.dialog.CollectMoveDialog;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Acts as its own tab listener for filtering and as the click listener for the three bottom action
 * rows.
 */
public class MyCollectDetailActivity extends AActivityBase<ActivityCollectDetailBinding> implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Order matters: a tab's index is the case number that changeTab switches on.
     */
    public List<String> mTabTitles = new ArrayList<>();

    /**
     * Remembers the chosen tab so that each reload in getCollections reapplies the same filter.
     */
    private int mCurPosition = 0;
    /**
     * When true, item taps toggle selection instead of opening the page.
     */
    private boolean isShowEdit;

    private DialogEdit mDialogEdit;
    private DialogShare mDialogShare;
    private CollectMoveDialog mCollectMoveDialog;
    private MyCollectAdapter mAdapter;

    /**
     * Full result of the latest load, and the source that every tab filter copies from.
     */
    private List<CollectionModel> mCollectionModelList;
    /**
     * This is the list the adapter displays, so it is cleared and refilled rather than replaced.
     */
    private List<CollectionModel> mList;
    /**
     * Checked items. It is emptied whenever edit mode ends or the tab changes.
     */
    private List<CollectionModel> mSelectList;
    /**
     * Target folders for the move dialog, filled by a background thread in initView. It stays
     * empty until that load finishes.
     */
    private List<BookmarkModel> mBookmarkModelList;
    /**
     * Rebuilt from the selection on every action click and passed to ShareManager.createShare.
     */
    private List<PageImage> mPageImageList;
    /**
     * 收藏夹
     */
    private BookmarkModel mBookmarkModel;

    public MyCollectDetailActivity() {
        super("");
    }

    @Override
    protected ActivityCollectDetailBinding getViewBinding() {
        return ActivityCollectDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        //状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.collectLl.setPadding(0, statusBarHeight, 0, 0);

        mEditTv.setVisibility(View.VISIBLE);
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTv.setText(isShowEdit ? "编辑" : "取消");
                mBinding.editRl.setVisibility(isShowEdit ? View.GONE : View.VISIBLE);
                showEditRl(!isShowEdit);
                isShowEdit = !isShowEdit;
            }
        });

        mSelectList = new ArrayList<>();
        mCollectionModelList = new ArrayList<>();
        mList = new ArrayList<>();
        mBookmarkModelList = new ArrayList<>();
        mPageImageList = new ArrayList<>();

        mBinding.moveLl.setOnClickListener(this);
        mBinding.shareLl.setOnClickListener(this);
        mBinding.cancelLl.setOnClickListener(this);

        // If the manager returns a model whose list is null, Optional substitutes an empty list.
        // If the model itself is null, the initial empty list stays.
        new ThreadTaskObject() {
            @Override
            public void run() {
                BookmarkCollectionModel bookmarkCollectionModel = CollectionManager.getBookmarkList();
                if (null != bookmarkCollectionModel) {
                    mBookmarkModelList = Optional.ofNullable(bookmarkCollectionModel.getBookmarkCollectionList()).orElse(new ArrayList<>());
                }
            }
        }.start();

        mTabTitles.add("全部");
        mTabTitles.add("我的");
        mTabTitles.add("他人");

        // The tabs must exist before getCollections runs, because its UI callback calls
        // getTabAt(mCurPosition).select().
        initTab();

        // Its id drives every query in getCollections, and its name becomes the bar title.
        mBookmarkModel = (BookmarkModel) getIntent().getSerializableExtra("bookMarkModel");
        if (null != mBookmarkModel) {
            setBarTitle(mBookmarkModel.getBookmarkName());
        }

        //获取某一收藏夹下的收藏列表（根据id获取）
        getCollections();
    }


    private void getCollections() {

        new ThreadTaskObject() {
            @Override
            public void run() {
                // The query runs on a worker thread and the lists are updated on the UI thread.
                // The adapter keeps a reference to mList, so the list is cleared and refilled in
                // place rather than reassigned. changeTab filters from mCollectionModelList.
                final List<CollectionModel> collectionModelList = CollectionManager.queryBookmarkCollections(mBookmarkModel.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mCollectionModelList = collectionModelList;
                        mList.clear();
                        mList.addAll(mCollectionModelList);
                        // The layout manager and adapter are recreated on every load, including
                        // each onResume.
                        mBinding.collectRv.setLayoutManager(new LinearLayoutManager(MyCollectDetailActivity.this));
                        mAdapter = new MyCollectAdapter(mList);

                        // AppUtils.getColorOrBg picks one of two empty-state layouts. The adapter
                        // shows this view while mList is empty.
                        View view = LayoutInflater.from(MyCollectDetailActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        mAdapter.setEmptyView(view);

                        mBinding.collectRv.setAdapter(mAdapter);

                        mBinding.tabLayout.getTabAt(mCurPosition).select();
                        // changeTab is called explicitly so the filter and the edit-mode reset
                        // apply on every reload, whether or not select() fires onTabSelected.
                        changeTab(mCurPosition);

                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                if (!isShowEdit) {
                                    // Type 0 items are looked up in BookManager.mCloudBookBeanList
                                    // and all other types in mOtherCloudBookBeanList. The match is
                                    // record id equal to the item's userRecordId. If no record
                                    // matches, the tap does nothing.
                                    if (mList.get(position).getType() == 0) {
                                        CloudBookRecordBean mCloudBookRecordBean = BookManager.mCloudBookBeanList.stream().filter(cloudBookRecordBean -> cloudBookRecordBean.getId().equals(mList.get(position).getUserRecordId())).findAny().orElse(null);

                                        if (null != mCloudBookRecordBean) {
                                            // PenManager receives the record and page number
                                            // before the painting activity starts.
                                            PenManager.setCloudBookRecordBean(mCloudBookRecordBean, mList.get(position).getPageNum());
                                            start2NewPaintingActivity();
                                        } else {
                                            return;
                                        }
                                    } else {
                                        CloudBookRecordBean cloudBookRecordBean = BookManager.mOtherCloudBookBeanList.stream().filter(cloudBookRecordBean1 -> cloudBookRecordBean1.getId().equals(mList.get(position).getUserRecordId())).findAny().orElse(null);
                                        if (null != cloudBookRecordBean) {
                                            //查看他人的
                                            start2OthersPaintingActivity(cloudBookRecordBean, mList.get(position).getPageNum());
                                        } else {
                                            return;
                                        }
                                    }
                                } else {
                                    // Flips the item's check flag and redraws only that row. It
                                    // then adds or removes the item in mSelectList and recolors
                                    // the action labels based on whether anything is selected.
                                    mList.get(position).setCheck(!mList.get(position).isCheck());
                                    mAdapter.notifyItemChanged(position);
                                    if (mList.get(position).isCheck()) {
                                        mSelectList.add(mList.get(position));
                                    } else {
                                        if (mSelectList.contains(mList.get(position))) {
                                            mSelectList.remove(mList.get(position));
                                        }
                                    }
                                    changeEditRl(mSelectList.size() > 0 ? true : false);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    private void initTab() {

        // Clearing first means that calling initTab again rebuilds the tabs from mTabTitles
        // instead of appending duplicates.
        mBinding.tabLayout.removeAllTabs();

        for (int i = 0; i < mTabTitles.size(); i++) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTabTitles.get(i)));
        }

        mBinding.tabLayout.addOnTabSelectedListener(this);

        // The indicator and selected-tab text use the colour chosen by AppUtils.getColorOrBg.
        // Unselected text uses color_66.
        mBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        mBinding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_66), ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The rest of the method runs only when ZBClickLimitUtil.isFastClick() returns true. The
        // same gate guards onClick.
        if (!ZBClickLimitUtil.isFastClick()) {
            return;
        }

        mCurPosition = tab.getPosition();
        // Before the first load finishes, mAdapter is null, so only the index is stored.
        // getCollections applies it once the data arrives.
        if (null != mAdapter) {
            changeTab(mCurPosition);
        }
    }

    private void changeTab(int index) {

        // Refills mList from the full list. Example: loaded types [0,1,0] give 3 items for tab 0,
        // 2 for tab 1 and 1 for tab 2. An index outside 0..2 leaves mList empty.
        mList.clear();

        switch (index) {

            case 0:
                mList.addAll(mCollectionModelList);
                break;

            case 1:
                List<CollectionModel> mineModelList = mCollectionModelList.stream().filter(collectionModel -> collectionModel.getType() == 0).collect(Collectors.toList());
                mList.addAll(mineModelList);
                break;

            case 2:
                List<CollectionModel> modelList = mCollectionModelList.stream().filter(collectionModel -> collectionModel.getType() == 1).collect(Collectors.toList());
                mList.addAll(modelList);
                break;
        }

        //隐藏编辑框及底部操作框
        mEditTv.setText("编辑");
        // Switching tabs always leaves edit mode. The panel is hidden, the selection is cleared
        // and the adapter is redrawn through showEditRl(false).
        mBinding.editRl.setVisibility(View.GONE);
        showEditRl(false);
        isShowEdit = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * When isCheck is true, all three labels turn color_1A. Otherwise they turn color_66.
     */
    public void changeEditRl(boolean isCheck) {
        mBinding.moveTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), isCheck ? R.color.color_1A : R.color.color_66));
        mBinding.shareTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), isCheck ? R.color.color_1A : R.color.color_66));
        mBinding.cancelTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), !isCheck ? R.color.color_66 : R.color.color_1A));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the folder's items on every resume. initView also calls getCollections, so each
        // call rebuilds the adapter from a fresh query.
        getCollections();
    }

    /**
     * Entering edit mode only recolors the labels. Leaving it empties mSelectList and unchecks
     * every item currently in mList. In both cases the adapter toggles its check buttons and
     * redraws if it exists.
     */
    private void showEditRl(boolean isShowEdit) {
        if (isShowEdit) {
            changeEditRl(mSelectList.size() > 0 ? true : false);
        } else {
            if (mSelectList != null && mSelectList.size() > 0) {
                mSelectList.clear();
            }

            for (CollectionModel collectionModel : mList) {
                collectionModel.setCheck(false);
            }

        }
        if (mAdapter != null) {
            mAdapter.showCheckButton(isShowEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and clears the bitmap cache that BookBitmapUtil keeps.
        BookBitmapUtil.clearImageViewMap();
    }

    @Override
    public void onClick(View v) {
        if (!ZBClickLimitUtil.isFastClick()) {
            return;
        }

        // All three actions need at least one selected item, so an empty selection stops here with
        // a toast.
        if (mSelectList.size() <= 0) {
            showToast("请先选择收藏页面");
            return;
        }

        // Page images are built for every action, although only the share path passes them on.
        mPageImageList.clear();
        for (int i = 0; i < mSelectList.size(); i++) {
            mPageImageList.add(PageStrokeUtil.getPageImage(mSelectList.get(i).getUserRecordId(), mSelectList.get(i).getResourceId(), mSelectList.get(i).getPageNum()));
        }

        // Both strings end with a trailing comma. Example: selected pages 3 and 7 give "3,7,". The
        // id string feeds move and cancel, and the page string feeds share.
        StringBuffer pageStringBuffer = new StringBuffer();
        StringBuffer pageIdStringBuffer = new StringBuffer();
        for (int i = 0; i < mSelectList.size(); i++) {
            pageStringBuffer.append(mSelectList.get(i).getPageNum() + ",");
            pageIdStringBuffer.append(mSelectList.get(i).getId() + ",");
        }

        switch (v.getId()) {

            case R.id.move_ll:
                collectMoveDialog(pageIdStringBuffer.toString());
                break;

            case R.id.share_ll:
                // Any earlier edit dialog is dismissed before a new one is created, so at most one
                // is referenced.
                if (null != mDialogEdit) {
                    mDialogEdit.dismiss();
                    mDialogEdit = null;
                }
                mDialogEdit = new DialogEdit(this, R.style.dialog_style, getString(R.string.share), getString(R.string.share_content));
                mDialogEdit.show();
                mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String tag) {
                        mDialogEdit.dismiss();
                        mDialogEdit = null;

                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                // The text entered in the dialog is passed to createShare and then
                                // reused as the share title. The share sheet opens only when a
                                // non-empty url comes back.
                                String url = ShareManager.createShare(pageStringBuffer.toString(), "", tag, mPageImageList);
                                getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(url)) {
                                            share(tag, url);
                                        }
                                    }
                                });
                            }
                        }.start();

                    }

                    @Override
                    public void doCancel() {
                        mDialogEdit.dismiss();
                        mDialogEdit = null;
                    }
                });
                break;

            case R.id.cancel_ll:
                cancelCollect(pageIdStringBuffer.toString());
                break;
        }
    }

    private void cancelCollect(String ids) {

        new DialogCommon.Builder(this).setTitle("提示")
                .setMessage("确定取消收藏吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                // The delete runs on a worker thread. The lists change only if it
                                // returns true, and a false result shows nothing.
                                if (CollectionManager.deleteCollection(ids)) {
                                    getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("取消成功");
                                            // Both the visible list and the one the tabs filter
                                            // from drop the removed items.
                                            mList.removeAll(mSelectList);
                                            mCollectionModelList.removeAll(mSelectList);
                                            mSelectList.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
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
                })
                .create().show();
    }

    private void collectMoveDialog(String ids) {

        // An empty folder list also covers the case where the initView background load has not
        // finished yet.
        if (mBookmarkModelList.size() <= 0) {
            showToast("暂无收藏夹");
            return;
        }

        if (null != mCollectMoveDialog) {
            mCollectMoveDialog.dismiss();
            mCollectMoveDialog = null;
        }
        mCollectMoveDialog = new CollectMoveDialog(this, mBookmarkModelList, "");
        mCollectMoveDialog.show();

        mCollectMoveDialog.setListener(new CollectMoveDialog.onGroupSelectListener() {
            @Override
            public void onSelect(BookmarkModel bookmarkModel) {

                mCollectMoveDialog.dismiss();

                // Folders are compared by id, so moving items into the folder being viewed is
                // refused.
                if (mBookmarkModel.getId().equals(bookmarkModel.getId())) {
                    showToast("无法转移到该收藏夹");
                    return;
                }

                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // Sends the target folder id together with the comma-joined collection ids
                        // from onClick.
                        if (CollectionManager.collectionMove(bookmarkModel.getId(), ids)) {
                            getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The moved items are dropped from both lists the same way
                                    // removal does it.
                                    mList.removeAll(mSelectList);
                                    mCollectionModelList.removeAll(mSelectList);
                                    mSelectList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    showToast("转移成功");
                                }
                            });
                        }
                    }
                }.start();

            }
        });

    }

    private void share(String tag, String url) {

        // Replaces any earlier share dialog, so only the newest one is kept in mDialogShare.
        if (null != mDialogShare) {
            mDialogShare.dismiss();
            mDialogShare = null;
        }
        mDialogShare = new DialogShare(this, R.style.dialog_style);
        mDialogShare.show();
        mDialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
            @Override
            public void doConfirm(int index) {
                mDialogShare.dismiss();
                // The first option passes 0 as the last argument to shareUrl, and any other index
                // passes 1. Title, description, url and icon are the same for both.
                if (index == 0) {
                    WXShareUtil.getInstance().shareUrl(tag, getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group, 0);
                } else {
                    WXShareUtil.getInstance().shareUrl(tag, getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group, 1);
                }
            }

            @Override
            public void doCancel() {
                mDialogShare.dismiss();
            }
        });

    }


}
