/*
 * Lists the books that have offline pen strokes and syncs those strokes into the user's cloud book
 * records. On every resume, getOfflineData runs on a worker thread: it loads cloud records and
 * offline stroke groups, keeps the groups whose book id equals a record's resource id, and decodes
 * their points. Back on the UI thread it rebuilds bookModelList, which the grid adapter shows. The
 * first completed load runs quickSync, and the button runs a similar sync with progress text. Both
 * sync paths write each book's strokes to its record with PageStrokeUtil.addPageStroke, then
 * delete the offline strokes page by page through removePages. offlineStrokeSearches, book_ids_all
 * and bookModelList are shared between these threads and steps.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OfflineStrokeManager;
import com.welraria.group.databinding.ActivityOfflineBookBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.model.OfflineStrokeSearch;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.view.adapter.OfflineBookAdapter;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.DialogTimingClosure;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OfflineBookActivity extends AActivityBase<ActivityOfflineBookBinding> {

    /**
     * Single progress dialog shared by the button path and quickSync. Each path dismisses any
     * previous dialog before creating its own, and the worker's final UI task dismisses it.
     */
    private DialogLoading dialogLoading;
    /**
     * Completion dialog used only by the button path, replaced the same way as dialogLoading.
     */
    private DialogTimingClosure dialogTimingClosure;
    /**
     * Book ids of the matched stroke groups, in match order, reassigned on the UI thread by each
     * load. Both sync paths read it to find cloud records. If two records share a resource id, the
     * matching group is added once per record, so ids can repeat.
     */
    private List<String> book_ids_all = new ArrayList<>();

    /**
     * Built over bookModelList itself, so changes to that list only appear after
     * notifyDataSetChanged.
     */
    OfflineBookAdapter offlineBookAdapter;

    // 当前页面所有离线笔迹列表
    private volatile List<OfflineStrokeSearch> offlineStrokeSearches = new ArrayList<>();
    // 当前页面所有绘本
    private List<BookModel> bookModelList = new ArrayList<>();

    public OfflineBookActivity() {
        super("");
    }

    /**
     * Returns the current list, not a copy. getOfflineData replaces it with a new list rather than
     * changing it in place.
     */
    public List<OfflineStrokeSearch> getOfflineStrokeList() {
        return offlineStrokeSearches;
    }


    /**
     * Returns at once; results arrive later through the worker and its UI task. Cloud books form
     * the outer loop, so matches follow cloud order: records [A, B] and groups [B1, A1] give [A1,
     * B1].
     */
    private void getOfflineData() {
        // Filled only on the worker, then read in the UI task. It is final so both anonymous
        // runnables can capture it.
        final List<OfflineStrokeSearch> mStrokeSearches = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both lookups run on this worker thread, off the UI thread.
                List<CloudBookRecordBean> cloudBooks = BookManager.userCloudBooks();
                List<OfflineStrokeSearch> allStrokeSearches = OfflineStrokeManager.offlineStrokeSearch();
                for (int i = 0; i < cloudBooks.size(); i++) {
                    for (int j = 0; j < allStrokeSearches.size(); j++) {
                        if (cloudBooks.get(i).getResourceId().equals(allStrokeSearches.get(j).getBookId())) {
                            mStrokeSearches.add(allStrokeSearches.get(j));
                        }
                    }
                }

                if (mStrokeSearches != null) {
                    // The copy holds the same OfflineStrokeSearch objects, so the point decoding
                    // below is also visible through getOfflineStrokeList.
                    offlineStrokeSearches = new ArrayList<>(mStrokeSearches);

                    for (OfflineStrokeSearch bean : mStrokeSearches) {
                        if (bean.getStrokeList() != null && bean.getStrokeList().size() > 0) {
                            for (OfflineStrokeModel model : bean.getStrokeList()) {
                                // Turns each stroke's raw p value into points with
                                // ZBStrokeUtil.getPoints. Groups with a null or empty stroke list
                                // are skipped.
                                model.setPoints(ZBStrokeUtil.getPoints(model.getP()));
                            }
                        }
                    }
                    // With no matching group the screen closes, but the UI task below is still
                    // posted and runs on empty lists.
                    if (mStrokeSearches.size() <= 0) {
                        finish();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            book_ids_all = mStrokeSearches.stream().map(OfflineStrokeSearch::getBookId).collect(Collectors.toList());
                            bookModelList.clear();
                            // Known models for the matched ids. An id absent from
                            // BookManager.getBookList gets a placeholder below.
                            bookModelList.addAll(BookManager.findBookListByIds(book_ids_all));
                            LogUtils.e(book_ids_all.size(),bookModelList.size());
                            // A placeholder named "未知" with page width 210 and height 297 is
                            // appended after the found models for each id missing here. Example:
                            // ids [X, Y] with only X known gives [modelX, placeholderY].
                            List<String> ids = BookManager.getBookList().stream().map(BookModel::getId).collect(Collectors.toList());
                            for (String id : book_ids_all) {
                                if (!ids.contains(id)) {
                                    BookModel model = BookManager.createModel();
                                    model.setId(id);
                                    model.setBookName("未知");
                                    model.setPageWidth(210.0);
                                    model.setPageHeight(297.0);
                                    bookModelList.add(model);
                                }
                            }

                            // The list was changed in place on the UI thread, so the grid must be
                            // told to redraw.
                            offlineBookAdapter.notifyDataSetChanged();

                            // Runs once per activity instance, because quickSync clears the flag
                            // before doing anything else.
                            if (isQuickSync) {
                                quickSync();
                            }
                        }
                    });
                }
            }
        }).start();

        // Runs before the worker finishes, so it redraws the list as it was before this load.
        offlineBookAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, such as when returning from OfflineStrokeActivity.
        getOfflineData();
    }

    @Override
    public void doPenEvent(ZBPenEventObject event) {
        super.doPenEvent(event);
        switch (event.getPenEventEnum()) {
            case onConnectSuccess:
            case onStartConnect:
            case onDisConnected:
            case onConnectFailed:
            case onScanStarted:
            case onScanning:
            case onScanFinished:
            case onPenColorChanged:
                break;
        }
    }

    /**
     * Starts true and is read and cleared only on the UI thread.
     */
    boolean isQuickSync = true;

    @Override
    protected ActivityOfflineBookBinding getViewBinding() {
        return ActivityOfflineBookBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setBarTitle(getString(R.string.offline_syn));
        // Top padding equal to the status bar height keeps the content below the bar.
        mBinding.bookLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mBinding.butQuickSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler body runs only when ZBClickLimitUtil.isFastClick returns true.
                if (ZBClickLimitUtil.isFastClick()) {
                    List<CloudBookRecordBean> recordModelList = new ArrayList<>();
                    for (String book_id : book_ids_all) {
                        // Only a book id with exactly one record in BookManager.mCloudBookBeanList
                        // is synced. A book with no record or with two records is skipped.
                        List<CloudBookRecordBean> recordModels = BookManager.mCloudBookBeanList.stream()
                                .filter(bean-> bean.getResourceId().equals(book_id))
                                .collect(Collectors.toList());
                        if(recordModels.size() == 1){
                            recordModelList.add(recordModels.get(0));
                        }
                    }
                    if (recordModelList.size() == 0) {
                        Toast.makeText(OfflineBookActivity.this, "无快速同步数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(dialogLoading != null) {
                        dialogLoading.dismiss();
                        dialogLoading = null;
                    }
                    // Example: three matched records show the text "共有3个本子可同步...".
                    dialogLoading = new DialogLoading(OfflineBookActivity.this, R.style.dialog_style,"共有"
                            + recordModelList.size() + "个本子可同步...");
                    dialogLoading.show();

                    // Books are processed one after another on this worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (CloudBookRecordBean userRecord : recordModelList) {
                                try {
                                    // A 500 ms pause before each book, so five books add about 2.5
                                    // seconds of waiting.
                                    Thread.sleep(500);
                                } catch (Exception ignored) {
                                }

                                BookModel bookModel = BookManager.findBookById(userRecord.getResourceId());
                                if (bookModel == null) {
                                    continue;
                                }
                                // Takes the group from the current published list by book id,
                                // using any match.
                                OfflineStrokeSearch offlineStrokeSearch = getOfflineStrokeList().stream()
                                        .filter(s -> s.getBookId().equals(bookModel.getId()))
                                        .findAny()
                                        .orElse(null);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress text is posted to the UI thread, because the
                                        // dialog cannot be changed from this worker.
                                        dialogLoading.changeText(offlineStrokeSearch.getStrokeList().size()
                                                + "条离线笔迹开始同步到本子[" + userRecord.getRecordName() + "]");

                                    }
                                });

                                // 逐页添加笔迹，添加完成后删除离线笔迹
                                PageStrokeUtil.addPageStroke(userRecord.getId(),
                                        offlineStrokeSearch.getStrokeList(), bookModel);

                                // Distinct page addresses of this book's strokes. Five strokes on
                                // pages P1, P1 and P2 give [P1, P2].
                                List<String> pageAddresses = offlineStrokeSearch.getStrokeList().stream()
                                        .map(OfflineStrokeModel::getPageAddress)
                                        .distinct()
                                        .collect(Collectors.toList());

                                // Here removal runs on its own thread per book, so the loop does
                                // not wait for it. Deletion may still be in progress when the
                                // completion dialog appears.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.e(pageAddresses.size());
                                        removePages(bookModel.getId(), pageAddresses);
                                    }
                                }).start();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs once, after every book has been processed.
                                    dialogLoading.dismiss();
                                    if (dialogTimingClosure != null) {
                                        dialogTimingClosure.dismiss();
                                        dialogTimingClosure = null;
                                    }
                                    dialogTimingClosure = new DialogTimingClosure(OfflineBookActivity.this, R.style.dialog_style,
                                            "同步已完成", new DialogTimingClosure.ClickListenerInterface() {
                                        @Override
                                        public void doConfirm() {
                                            // getOfflineData returns before its worker finishes,
                                            // so the size check below sees the list from the
                                            // previous load.
                                            getOfflineData();
                                            if (offlineStrokeSearches.size() == 0) {
                                                finish();
                                            }
                                        }
                                    });
                                    dialogTimingClosure.show();
                                }
                            });
                        }
                    }).start();

                }
            }
        });

        offlineBookAdapter = new OfflineBookAdapter(bookModelList, this);
        // The empty view is inflated with the application context and shown while bookModelList is
        // empty.
        View view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
        offlineBookAdapter.setEmptyView(view);

        // Three-column grid.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getTopActivity(), 3));
        mBinding.recyclerView.setAdapter(offlineBookAdapter);
        offlineBookAdapter.notifyDataSetChanged();

        offlineBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked model is passed as the "bookModel" extra, which this putExtra
                // overload requires to be Serializable or Parcelable.
                BookModel bookModel = (BookModel) baseQuickAdapter.getItem(i);

                Intent intent = new Intent(OfflineBookActivity.this, OfflineStrokeActivity.class);
                intent.putExtra("bookModel", bookModel);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        HomeActivity homeActivity = findActivity(HomeActivity.class);
    }

    /**
     * 快速同步
     */
    private void quickSync() {
        // Cleared first, so a later load never triggers another quick sync, even when this call
        // finds nothing to sync.
        isQuickSync = false;

        // Same one-record-per-book matching rule as the button path.
        List<CloudBookRecordBean> recordModelList = new ArrayList<>();
        for (String id : book_ids_all) {
            List<CloudBookRecordBean> recordModels = BookManager.mCloudBookBeanList.stream()
                    .filter(bean-> bean.getResourceId().equals(id))
                    .collect(Collectors.toList());
            if(recordModels.size() == 1){
                recordModelList.add(recordModels.get(0));
            }
        }

        // Nothing to sync: returns without showing a dialog or a toast.
        if (recordModelList.size() == 0) {
            return;
        }
        if(dialogLoading != null) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
        dialogLoading = new DialogLoading(OfflineBookActivity.this, R.style.dialog_style, "离线中");
        dialogLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set once any book passes the findBookById check and its strokes are written.
                boolean synced = false;
                for (CloudBookRecordBean userRecord : recordModelList) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ignored) {
                    }

                    // A book missing from BookManager is skipped without touching its offline
                    // strokes.
                    BookModel bookModel = BookManager.findBookById(userRecord.getResourceId());
                    if (bookModel == null) {
                        continue;
                    }
                    OfflineStrokeSearch offlineStrokeSearch = getOfflineStrokeList().stream()
                            .filter(s -> s.getBookId().equals(bookModel.getId()))
                            .findAny()
                            .orElse(null);

                    // 逐页添加笔迹，添加完成后删除离线笔迹
                    PageStrokeUtil.addPageStroke(userRecord.getId(),offlineStrokeSearch.getStrokeList(), bookModel);

                    List<String> pageAddresses = offlineStrokeSearch.getStrokeList().stream()
                            .map(OfflineStrokeModel::getPageAddress)
                            .distinct()
                            .collect(Collectors.toList());
                    // Removed on this worker thread before the next book.
                    removePages(bookModel.getId(), pageAddresses);
                    synced = true;
                }

                // Dismiss, toast and reload happen once, after every book. With no book synced,
                // only a reload that has already finished empty closes the page.
                final boolean anySynced = synced;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogLoading.dismiss();
                        if (anySynced) {
                            showToast("同步成功");
                            // The reload shows only the books that still have strokes. If none
                            // remain, the load's own empty check closes the screen.
                            getOfflineData();
                        } else if (offlineStrokeSearches.size() == 0) {
                            finish();
                        }
                    }
                });
            }
        }).start();


    }

    /**
     * Removes the book's offline strokes page by page on the calling worker thread. Each successful
     * removal is followed by a one-second pause.
     */
    private static void removePages(String bookId, List<String> pageAddresses) {
        // Blocks the caller: with three pages that are all removed, the call takes about three
        // seconds.
        for (String pageAddress : pageAddresses) {
            // A removal that returns false moves straight on to the next page without the pause.
            if (OfflineStrokeManager.offlineStrokeRemove(bookId, pageAddress)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
