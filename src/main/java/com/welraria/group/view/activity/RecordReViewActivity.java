/*
 * Loads the review entries of one record into a vertical list, and a tap on an entry opens
 * StrokeCommonActivity for that review. initView reads the record id from the extras and calls
 * bookReviewList, which fetches the entries on a worker thread and then builds the adapter on the
 * UI thread. Pull-to-refresh reruns the same load.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityRecordReviewBinding;
import com.welraria.group.model.ReviewModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.CommonAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class RecordReViewActivity extends AActivityBase<ActivityRecordReviewBinding> {

    private String mRecordId;

    public RecordReViewActivity(){
        super("批阅列表");
    }

    @Override
    protected ActivityRecordReviewBinding getViewBinding() {
        return ActivityRecordReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Assumes the intent carries extras. A missing "recordId" gives null, which bookReviewList
        // rejects.
        mRecordId=getIntent().getExtras().getString("recordId");
        mBinding.reviewLl.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        // Load-more is off because each call fetches the whole review list at once.
        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                bookReviewList();
                // The refresh indicator stops right away, before the worker thread's fetch has
                // finished.
                refreshLayout.finishRefresh();
            }
        });
        bookReviewList();
    }

    /**
     * 获取批阅列表
     */
    private void bookReviewList() {
        // With no record id the user sees a toast and no request is made.
        if (TextUtils.isEmpty(mRecordId)) {
            showToast("参数异常");
            return;
        }
        new ThreadTaskObject() {
            @Override
            public void run() {
                // The result goes straight to the adapter, and the click handler later reads
                // entries from this same list by position.
                List<ReviewModel> reviewModelList = QunTaskManager.bookReviewList(mRecordId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load builds a new adapter, empty view and layout manager, replacing
                        // those from any earlier load.
                        CommonAdapter adapter = new CommonAdapter<>(R.layout.item_review, reviewModelList);
                        View view = LayoutInflater.from(RecordReViewActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        adapter.setEmptyView(view);
                        mBinding.reviewRv.setLayoutManager(new LinearLayoutManager(RecordReViewActivity.this));
                        mBinding.reviewRv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                if (!ZBClickLimitUtil.isFastClick()) {
                                    return;
                                }
                                // The review entry's own id is passed under the "taskId" key to
                                // the stroke screen.
                                startActivity(new Intent(RecordReViewActivity.this, StrokeCommonActivity.class).
                                        putExtra("taskId", reviewModelList.get(position).getId()));
                            }
                        });
                    }
                });
            }
        }.start();
    }
}
