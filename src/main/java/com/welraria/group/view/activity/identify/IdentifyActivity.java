/*
 * Shows the recognition results of one record as a list and keeps them in step with edits made
 * elsewhere. initView reads the record, page number and type from the intent, and then a worker
 * thread fetches the raw items into mIdentifyModelList. filterData reduces those items to the rows
 * actually displayed and swaps them into mNewIdentifyModelList on the UI thread. Edits arrive as
 * IdentifyModel events on the main thread; they mark rows as modified and copy the new value into
 * the raw list. On destroy the activity broadcasts a String event and unregisters.
 */
package com.welraria.group.view.activity.identify;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.databinding.ActivityIdentifyBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.util.SlideRecyclerView;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.IdentifyAdapter2;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentifyActivity extends AActivityBase<ActivityIdentifyBinding> {

    public IdentifyActivity() {
        super("识别结果");
    }

    private IdentifyAdapter2 mAdapter;
    private List<IdentifyModel> mIdentifyModelList;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, never reassigned, so
     * the adapter always sees the current rows.
     */
    public List<IdentifyModel> mNewIdentifyModelList;
    public CloudBookRecordBean mCloudBookRecordBean;
    private int mPageNum;

    public LinearLayout mKeyBoardLl;
    private Integer mType;

    @Override
    protected ActivityIdentifyBinding getViewBinding() {
        return ActivityIdentifyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.mainLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mCloudBookRecordBean = (CloudBookRecordBean) getIntent().getExtras().getSerializable("record");
        mPageNum = getIntent().getExtras().getInt("pageNum");
        // getInt returns 0 when the extra is absent, so a missing type behaves like type 0 and
        // allows the retry bar to show.
        mType = getIntent().getExtras().getInt("type");


        // Without a record nothing is fetched, the adapter is never created and the EventBus is
        // never registered, so the screen stays blank.
        if (mCloudBookRecordBean == null) {
            return;
        }
        mKeyBoardLl = mBinding.keyboradLl;
        EventBus.getDefault().register(this);
        mIdentifyModelList = new ArrayList<>();
        mNewIdentifyModelList = new ArrayList<>();

        mBinding.retryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryData();
            }
        });
        mBinding.identifyRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IdentifyAdapter2(this, mNewIdentifyModelList, mType);
        // The empty_data layout is what the list shows while mNewIdentifyModelList has no rows,
        // including before the first load finishes.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null);
        mAdapter.setEmptyView(emptyView);
        mBinding.identifyRv.setAdapter(mAdapter);

        getData();
    }

    /**
     * A single loading dialog is shared by both loads; filterData dismisses it and sets it to
     * null, so the next load creates a fresh one.
     */
    private DialogLoading mLoading;

    /**
     * Retry asks IdentifyManager.queryResult, while the first load in getData uses
     * queryLastIdentify; both end in filterData.
     */
    private void retryData() {
        mNewIdentifyModelList.clear();
        if (mLoading == null) {
            mLoading = new DialogLoading(this, 0, "");
        }
        mLoading.show();
        new ThreadTaskObject() {
            @Override
            public void run() {
                // The raw list is replaced on the worker thread, and filterData then reads it on
                // that same thread.
                mIdentifyModelList = IdentifyManager.queryResult(mPageNum, mCloudBookRecordBean.getId());
                filterData();
            }
        }.start();

    }

    private void getData() {
        mNewIdentifyModelList.clear();
        if (mLoading == null) {
            mLoading = new DialogLoading(this, 0, "");
        }
        mLoading.show();
        new ThreadTaskObject() {
            @Override
            public void run() {
                mIdentifyModelList = IdentifyManager.queryLastIdentify(mPageNum, mCloudBookRecordBean.getId());
                filterData();
            }
        }.start();

    }

    // Keeps every non-table item and one item per table number; a table row is flagged
    // as modified when any of its cells was modified.
    private void filterData() {

        // The filtered rows are built off the UI thread in a separate list and are only copied
        // into the adapter's list inside the runOnUiThread block below.
        List<IdentifyModel> list = new ArrayList<>();
        for (IdentifyModel identifyModel : mIdentifyModelList) {
            if (identifyModel.getIsTable() == 0) {
                list.add(identifyModel);
                continue;
            }
            // A table item is kept only if no row with the same num is already kept. For example,
            // table items A(modified 0), A(modified 1) and B become A, flagged as modified by the
            // next check, and B.
            long count = list.stream().filter(item -> item.getNum().equals(identifyModel.getNum())).count();
            if (count <= 0) {
                // The modified flag is searched across the whole raw list, so a later cell of the
                // same table row still marks the kept first cell.
                count = mIdentifyModelList.stream().filter(item -> item.getNum().equals(identifyModel.getNum())
                        && item.getIsModify() == 1).count();
                if (count > 0) {
                    // This sets the flag on the raw item itself, so the change persists in
                    // mIdentifyModelList.
                    identifyModel.setIsModify(1);
                }
                list.add(identifyModel);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The retry bar appears only when the query returned no items and the type is 0.
                mBinding.retryRl.setVisibility(mIdentifyModelList.size() > 0 || mType != 0 ? View.GONE : View.VISIBLE);
                mNewIdentifyModelList.clear();
                mNewIdentifyModelList.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
            }
        });

    }

    public List<IdentifyModel> getBaseList() {
        return mIdentifyModelList;
    }

    /**
     * Copies into the existing raw list rather than replacing it, and then rebuilds the displayed
     * rows through filterData.
     */
    public void setBaseList(List<IdentifyModel> baseList) {
        mIdentifyModelList.clear();
        mIdentifyModelList.addAll(baseList);
        filterData();
    }

    /**
     * When this is called on the UI thread, runOnUiThread runs the swap at once, so the returned
     * list already holds the refiltered rows; from another thread the swap may not have happened
     * yet.
     */
    public List<IdentifyModel> getDataList() {
        filterData();
        return mNewIdentifyModelList;
    }

    public SlideRecyclerView getSlideRv() {
        return mBinding.identifyRv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentifyEvent(IdentifyModel item) {
        Log.e("----item", "onIdentifyEvent: 111");
        if (item == null) return;
        // mAdapter is null when initView returned early, so events are ignored in that case.
        if (mAdapter != null) {
            for (IdentifyModel identifyModel : mNewIdentifyModelList) {
                // Plain rows are matched by identifyId, while table rows are matched by num, so an
                // edit to any cell flags the whole displayed table row.
                if (identifyModel.getIsTable() == 0) {
                    if (identifyModel.getIdentifyId().equals(item.getIdentifyId())) {
                        identifyModel.setIsModify(1);
                    }
                } else {
                    if (identifyModel.getNum().equals(item.getNum())) {
                        identifyModel.setIsModify(1);
                    }
                }
            }
            // The raw list gets the new value as well, so a later filterData or getBaseList
            // reflects the edit.
            for (IdentifyModel identifyModel : mIdentifyModelList) {
                if (identifyModel.getIdentifyId().equals(item.getIdentifyId())) {
                    identifyModel.setIdentifyValue(item.getIdentifyValue());
                    identifyModel.setIsModify(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any subscriber for String events receives "1" when this screen closes.
        EventBus.getDefault().post("1");
        EventBus.getDefault().unregister(this);
    }
}
