/*
 * Lists the offline pen strokes of one book as a grid of pages, and lets the user view, delete or
 * sync the selected pages. initView reads the book from the intent and finds its
 * OfflineStrokeSearch in the running OfflineBookActivity. It groups that entry's strokes into one
 * OfflinePageModel per page address, sorted by N, and hands the list to the grid adapter.
 * selectedKeys holds the current selection and is shared by the click handlers, refreshBtn,
 * getPageNum and showViewPager. Delete and sync both remove the selected pages through
 * OfflineStrokeManager on a worker thread, then prune the list on the UI thread and close the
 * screen once no page is left.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBFormUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.OfflineStrokeManager;
import com.welraria.group.databinding.ActivityOfflineStrokeBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.OfflinePageModel;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.model.OfflineStrokeSearch;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.OfflineStrokePageAdapter;
import com.welraria.group.view.dialog.DialogChooseRecord;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.fragment.OfflineStrokeFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class OfflineStrokeActivity extends AActivityBase<ActivityOfflineStrokeBinding> {


    /**
     * Backing list of the grid, one entry per page address; delete and sync rebuild it in place
     * with clear and addAll so the adapter keeps seeing the same list object.
     */
    private List<OfflinePageModel> offlinePageList = new ArrayList<>();

    /**
     * Returns the live selection list rather than a copy, so any change a caller makes alters the
     * state that refreshBtn and the action buttons read.
     */
    public List<OfflinePageModel> getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * Holds the same OfflinePageModel objects as offlinePageList; toggling relies on contains and
     * remove, so membership follows OfflinePageModel equality.
     */
    private List<OfflinePageModel> selectedKeys = new ArrayList<>();


    /**
     * The entry from OfflineBookActivity whose bookId equals this book's id, or null when none
     * matches; refreshBtn reads its full stroke list to decide the select-all label.
     */
    public OfflineStrokeSearch offlineStrokeSearch;
    private BookModel bookModel;

    public BookModel getBookModel() {
        return bookModel;
    }

    /**
     * At most one record dialog is kept; it is dismissed and nulled before a new one is made, on
     * confirm or cancel, and in finish.
     */
    private DialogChooseRecord dialogChooseRecord;

    public OfflineStrokeActivity() {
        super("离线笔迹同步");
    }

    public List<OfflineStrokeSearch> getOfflineStrokeList() {
        return offlineStrokeList;
    }

    private List<OfflineStrokeSearch> offlineStrokeList;


    @Override
    protected ActivityOfflineStrokeBinding getViewBinding() {
        return ActivityOfflineStrokeBinding.inflate(getLayoutInflater());
    }

    private DialogLoading dialogLoading;

    /**
     * The adapter and all listeners are set up only when both the book extra and a running
     * OfflineBookActivity are present; otherwise the screen stays without a list or working
     * buttons.
     */
    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.strokeLl.setPadding(0,StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // AppUtils.getColorOrBg picks one of two colour resources, and the same pair is used again
        // for the enabled buttons in refreshBtn.
        mBinding.tvSelectAll.setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));

        bookModel = (BookModel) getIntent().getSerializableExtra("bookModel");
        // The stroke data is not passed in the intent; it is taken from the OfflineBookActivity
        // instance found here.
        offlineBookActivity = findActivity(OfflineBookActivity.class);
        if (bookModel != null && offlineBookActivity != null) {

            // The placeholder book named "未知" keeps only delete, so view and sync are hidden.
            if("未知".equals(bookModel.getBookName())){
                mBinding.tvView.setVisibility(View.GONE);
                mBinding.tvSync.setVisibility(View.GONE);
            }else{
                mBinding.tvView.setVisibility(View.VISIBLE);
                mBinding.tvSync.setVisibility(View.VISIBLE);
            }


            // Picks the search entry for this book by comparing the book id with each entry's
            // bookId; orElse yields null when no entry matches.
            offlineStrokeSearch = offlineBookActivity.getOfflineStrokeList().stream().filter(item -> bookModel.getId().equals(item.getBookId())).findAny().orElse(null);

            // Group strokes by page address
            offlinePageList = new ArrayList<>();
            // Every stroke of the book is visited once; the inner lookup scans the pages found so
            // far, so the grouping costs pages times strokes comparisons.
            for (OfflineStrokeModel strokeModel : offlineStrokeSearch.getStrokeList()) {
                if (strokeModel.getPageAddress() != null) {
                    // A page matches when its address equals the stroke's address. Strokes without
                    // an address are skipped.
                    OfflinePageModel pageModel = offlinePageList.stream().filter(item -> item.getPageAddress().equals(strokeModel.getPageAddress())).findAny().orElse(null);
                    // The first stroke seen for an address creates the page and gives it its N
                    // sort key; later strokes only join its list. Example: addresses A, B, A give
                    // two pages, with A holding two strokes and taking N from the first A stroke.
                    if (pageModel == null) {
                        pageModel = new OfflinePageModel();
                        pageModel.setPageAddress(strokeModel.getPageAddress());
                        pageModel.setN(strokeModel.getN());
                        pageModel.getStrokeList().add(strokeModel);
                        offlinePageList.add(pageModel);
                    } else {
                        pageModel.getStrokeList().add(strokeModel);
                    }
                }
            }

            // Sorts pages by ascending N into a new list; this happens before the adapter is
            // built, so the adapter receives the sorted list.
            offlinePageList = offlinePageList.stream().sorted(Comparator.comparing(OfflinePageModel::getN)).collect(Collectors.toList());


            OfflineStrokePageAdapter offlineStrokePageAdapter = new OfflineStrokePageAdapter(offlinePageList, this);

            // The inflated empty_data layout is what the adapter shows when the page list has no
            // entries.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null, false);
            offlineStrokePageAdapter.setEmptyView(emptyView);

            // Three page thumbnails per grid row.
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mBinding.recyclerView.setAdapter(offlineStrokePageAdapter);
            offlineStrokePageAdapter.notifyDataSetChanged();
            // A tap toggles that page in the selection, redraws only the tapped cell, and then
            // updates the button states and the select-all label.
            offlineStrokePageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OfflinePageModel pageModel = (OfflinePageModel) adapter.getItem(position);
                    if (getSelectedKeys().contains(pageModel)) {
                        getSelectedKeys().remove(pageModel);
                    } else {
                        getSelectedKeys().add(pageModel);
                    }
                    offlineStrokePageAdapter.notifyItemChanged(position);


                    refreshBtn();
                }
            });

            // Applies the button state for the empty starting selection.
            refreshBtn();
            // The action is chosen by the button's current text: "全选" selects every page, any
            // other text clears the selection. The text is written only by refreshBtn, so the two
            // must stay in step.
            mBinding.tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBinding.tvSelectAll.getText().toString().equals("全选")) {
                        // Clearing first keeps a page that was already selected from being added
                        // twice.
                        selectedKeys.clear();
                        for (OfflinePageModel pageModel : offlinePageList) {
                            selectedKeys.add(pageModel);
                        }
                    } else {
                        selectedKeys.clear();
                    }

                    offlineStrokePageAdapter.notifyDataSetChanged();
                    refreshBtn();
                }
            });
            // Hides the page pager overlay; the selection is left unchanged.
            findViewById(R.id.tv_close_rl_viewpager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBinding.rlViewpager.setVisibility(View.GONE);
                }
            });

            mBinding.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showViewPager runs only when ZBClickLimitUtil.isFastClick returns true.
                    if (ZBClickLimitUtil.isFastClick()) {
                        showViewPager();
                    }
                }
            });

            // Delete asks for confirmation first; nothing is removed until the positive button is
            // pressed.
            mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //提示
                    DialogCommon.Builder builder2 = new DialogCommon.Builder(OfflineStrokeActivity.this);
                    DialogCommon dialog2 = builder2.setTitle("提示")
                            .setMessage("确定删除这些笔迹")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The selected pages leave the grid list right away, before
                                    // storage removal starts on the worker thread.
                                    offlinePageList.removeAll(selectedKeys);

                                    List<OfflineStrokeModel> deleteList = new ArrayList<>();
                                    for (OfflinePageModel model : selectedKeys) {
                                        deleteList.addAll(model.getStrokeList());
                                    }

                                    // Distinct addresses mean each page is removed from storage
                                    // once, even when many strokes share it.
                                    List<String> pageAddresses = deleteList.stream().map(OfflineStrokeModel::getPageAddress).distinct().collect(Collectors.toList());

                                    // Storage removal runs off the UI thread; list and view
                                    // updates are posted back with runOnUiThread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With no collected addresses the thread does nothing
                                            // further, and the confirmation dialog stays open.
                                            if (pageAddresses != null && pageAddresses.size() > 0) {
                                                LogUtils.e(pageAddresses.size());
                                                for (int i = 0; i < pageAddresses.size(); i++) {
                                                    // Every address is removed under the book id carried
                                                    // by the first collected stroke.
                                                    OfflineStrokeManager.offlineStrokeRemove(deleteList.get(0).getBookId(), pageAddresses.get(i));
                                                }
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Keeps only pages that still hold strokes and
                                                        // rebuilds the list in place so the adapter
                                                        // reference stays valid.
                                                        List<OfflinePageModel> pages = offlinePageList.stream().filter(item -> item.getStrokeList().size() > 0).collect(Collectors.toList());
                                                        offlinePageList.clear();
                                                        offlinePageList.addAll(pages);

                                                        // When no page is left the screen finishes;
                                                        // otherwise the selection is reset, the grid redrawn
                                                        // and the dialog closed.
                                                        if (offlinePageList.size() == 0) {
                                                            finish();
                                                        } else {
                                                            selectedKeys.clear();
                                                            offlineStrokePageAdapter.notifyDataSetChanged();
                                                            refreshBtn();
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }).start();

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog2.show();
                }
            });

            // Sync opens DialogChooseRecord for this book, replacing any instance that is still
            // open.
            mBinding.tvSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogChooseRecord != null) {
                        dialogChooseRecord.dismiss();
                        dialogChooseRecord = null;
                    }
                    dialogChooseRecord = new DialogChooseRecord(OfflineStrokeActivity.this, R.style.dialog_style, bookModel);
                    dialogChooseRecord.show();
                    dialogChooseRecord.setClickListener(new DialogChooseRecord.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // selectedRecord is filled by setSelectedUserRecord; until a record is
                            // chosen, confirm only shows a toast and the dialog stays open.
                            if (selectedRecord == null) {
                                Toast.makeText(offlineBookActivity, "请选择本子", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // As with delete, the selected pages leave the grid list first and
                            // their strokes are gathered for transfer and removal.
                            offlinePageList.removeAll(selectedKeys);

                            List<OfflineStrokeModel> deleteList = new ArrayList<>();
                            for (OfflinePageModel model : selectedKeys) {
                                deleteList.addAll(model.getStrokeList());
                            }


                            dialogChooseRecord.dismiss();
                            dialogChooseRecord = null;

                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                                dialogLoading = null;
                            }
                            // The loading dialog stays up until the worker thread reports back on
                            // the UI thread.
                            dialogLoading = new DialogLoading(OfflineStrokeActivity.this, R.style.dialog_style, "离线中");
                            dialogLoading.show();
                            // The strokes are handed to PageStrokeUtil under the chosen record's
                            // id on the UI thread, before the local copies are removed.
                            PageStrokeUtil.addPageStroke(selectedRecord.getId(), deleteList, bookModel);

                            List<String> pageAddresses = deleteList.stream().map(OfflineStrokeModel::getPageAddress).distinct().collect(Collectors.toList());

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pageAddresses != null && pageAddresses.size() > 0) {
                                        LogUtils.e(pageAddresses.size());
                                        for (int i = 0; i < pageAddresses.size(); i++) {
                                            // Here removal uses the book id from bookModel, not
                                            // from a stroke.
                                            OfflineStrokeManager.offlineStrokeRemove(bookModel.getId(), pageAddresses.get(i));
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same pruning as delete: only pages that still have
                                                // strokes are kept.
                                                List<OfflinePageModel> pages = offlinePageList.stream().filter(item -> item.getStrokeList().size() > 0).collect(Collectors.toList());
                                                offlinePageList.clear();
                                                offlinePageList.addAll(pages);

                                                if (offlinePageList.size() == 0) {
                                                    if (dialogLoading != null) {
                                                        dialogLoading.dismiss();
                                                        dialogLoading = null;
                                                    }
                                                    finish();
                                                } else {
                                                    // Besides closing the loader, the chosen record is
                                                    // cleared so the next sync needs a fresh choice.
                                                    if (dialogLoading != null) {
                                                        dialogLoading.dismiss();
                                                        dialogLoading = null;
                                                    }
                                                    selectedKeys.clear();
                                                    selectedRecord = null;
                                                    offlineStrokePageAdapter.notifyDataSetChanged();
                                                    refreshBtn();
                                                    if (dialogChooseRecord != null) {
                                                        dialogChooseRecord.dismiss();
                                                        dialogChooseRecord = null;
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // With no addresses to remove, only the loading dialog is
                                        // closed; the list and selection stay as they are.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialogLoading != null) {
                                                    dialogLoading.dismiss();
                                                    dialogLoading = null;
                                                }
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void doCancel() {
                            // Cancel discards the dialog; the selection is kept.
                            dialogChooseRecord.dismiss();
                            dialogChooseRecord = null;
                        }
                    });
                }
            });
            // Setting click listeners makes the buttons clickable again, so the state is applied
            // once more here.
            refreshBtn();
        }


    }

    @Override
    public void onBackPressed() {
        // Back closes the pager overlay first; only when it is hidden does back leave the screen.
        if (mBinding.rlViewpager.getVisibility() != View.GONE) {
            mBinding.rlViewpager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private OfflineBookActivity offlineBookActivity;

    /**
     * Enables or disables the three action buttons by whether anything is selected, and sets the
     * select-all label.
     */
    public void refreshBtn() {
        if (selectedKeys.size() > 0) {
            LogUtils.e("selectedKeys.size() > 0", selectedKeys.size());
            mBinding.tvDelete.setClickable(true);
            mBinding.tvView.setClickable(true);
            mBinding.tvSync.setClickable(true);
            mBinding.tvSync.setBackground(getDrawable(AppUtils.getColorOrBg(R.drawable.shape_corners_red15,R.drawable.shape_corners_party15)));
            mBinding.tvDelete.setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
            mBinding.tvView.setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
            mBinding.tvSync.setTextColor(getColor(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        } else {
            LogUtils.e("selectedKeys.size() < 0", selectedKeys.size());
            mBinding.tvDelete.setClickable(false);
            mBinding.tvView.setClickable(false);
            mBinding.tvSync.setClickable(false);
            mBinding.tvSync.setBackground(getDrawable(R.drawable.shape_corners_white15));
            mBinding.tvDelete.setTextColor(getColor(R.color.text_hint));
            mBinding.tvView.setTextColor(getColor(R.color.text_hint));
            mBinding.tvSync.setTextColor(getColor(R.color.text_hint));
        }

        // Counts distinct N values across all strokes of the book, not the pages in the list.
        // Example: strokes with N 1, 1, 2 and 3 give 3, so selecting three pages shows "取消全选".
        int totalCount = offlineStrokeSearch.getStrokeList().stream().map(OfflineStrokeModel::getN).distinct().collect(Collectors.toList()).size();
        LogUtils.e(totalCount, "totalCount");
        if (totalCount == selectedKeys.size()) {
            mBinding.tvSelectAll.setText("取消全选");
        } else {
            mBinding.tvSelectAll.setText("全选");
        }
    }


    /**
     * Called with the record picked in DialogChooseRecord; sync confirm reads it through
     * selectedRecord.
     */
    public void setSelectedUserRecord(CloudBookRecordBean selectedUserRecord) {
        this.selectedRecord = selectedUserRecord;
    }

    /**
     * Returns 0 when nothing is selected; otherwise ZBFormUtil.GetPageNum converts the first
     * selected page's address using the book's start address and page count.
     */
    public int getPageNum() {
        int res = 0;
        if (selectedKeys.size() > 0) {
            String pageAddress = selectedKeys.get(0).getPageAddress();
            res = ZBFormUtil.GetPageNum(bookModel.getStartPageAddress(), bookModel.getPageCount(), pageAddress);
        }
        return res;
    }

    private CloudBookRecordBean selectedRecord;


    public CloudBookRecordBean getSelectedRecord() {
        return selectedRecord;
    }

    /**
     * Builds fresh page models for the pager, merging the selected pages by address, so the grid
     * entries' stroke lists are not changed.
     */
    private void showViewPager() {
        List<OfflinePageModel> pageModels = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();
        for (OfflinePageModel selectedPage : selectedKeys) {
            OfflinePageModel pageModel = pageModels.stream().filter(item -> item.getPageAddress().equals(selectedPage.getPageAddress())).findAny().orElse(null);
            if (pageModel == null) {
                pageModel = new OfflinePageModel();
                pageModel.setPageAddress(selectedPage.getPageAddress());
                pageModels.add(pageModel);

                // The third argument is the 1-based position of the new page, because it is read
                // right after the add. Example: selecting A then B gives fragments for A at 1 and
                // B at 2, and the label reads "共2页".
                fragments.add(new OfflineStrokeFragment(pageModel, bookModel, pageModels.size()));
            }
            LogUtils.e("pageModel.getStrokeList()",selectedPage.getStrokeList());
            // Strokes are added after the fragment is built; the fragment holds this same model,
            // so it sees them.
            pageModel.getStrokeList().addAll(selectedPage.getStrokeList());
        }

        TextView tvAlreadySelected = findViewById(R.id.tv_alreay_selected);
        tvAlreadySelected.setText("共" + (fragments.size()) + "页");

        // The adapter receives its own copy of the fragment list.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<>(fragments));

        mBinding.viewpagerStroke.setAdapter(fragmentAdapter);
        mBinding.rlViewpager.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The record dialog is closed along with the activity so it is not left showing over a
        // finished screen.
        if (dialogChooseRecord != null) {
            dialogChooseRecord.dismiss();
            dialogChooseRecord = null;
        }
    }
}
