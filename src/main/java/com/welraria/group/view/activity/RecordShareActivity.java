/*
 * Shows the share records of one record id in a pull-to-refresh list. The id comes from the
 * launching intent. initView and each pull-to-refresh call getBookShareList, which queries
 * ShareManager on a worker thread and then rebuilds the list's adapter on the UI thread. Tapping a
 * row opens WebActivity on that share's URL.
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
import com.welraria.group.business.ShareManager;
import com.welraria.group.databinding.ActivityRecordShareBinding;
import com.welraria.group.model.ShareModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.MyShareAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RecordShareActivity extends AActivityBase<ActivityRecordShareBinding> {

    /**
     * Record id, read once in initView. When it is null or empty, no query is made and the list is
     * never filled.
     */
    private String mRecordId;

    public RecordShareActivity() {
        super("分享列表");
    }


    @Override
    protected ActivityRecordShareBinding getViewBinding() {
        return ActivityRecordShareBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.shareLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        mRecordId = getIntent().getExtras().getString("recordId");
        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBookShareList();
                // finishRefresh runs right after the worker thread starts, so the refresh
                // indicator stops before the new data arrives.
                refreshLayout.finishRefresh();
            }
        });

        getBookShareList();

    }

    /**
     * Each call builds a new adapter and replaces the old one rather than updating it in place.
     */
    private void getBookShareList(){
        if(TextUtils.isEmpty(mRecordId)) return;
        new ThreadTaskObject() {
            @Override
            public void run() {
               // A null result becomes an empty list, so the adapter shows its empty view instead
               // of getting null.
               List<ShareModel> shareModelList = Optional.ofNullable(ShareManager.queryBookShares(mRecordId)).orElse(new ArrayList<>());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // AppUtils.getColorOrBg decides which of the two empty layouts is
                        // inflated.
                        View emptyView = LayoutInflater.from(RecordShareActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mBinding.shareRv.setLayoutManager(new LinearLayoutManager(RecordShareActivity.this));
                        MyShareAdapter myShareAdapter = new MyShareAdapter(shareModelList, 1);
                        myShareAdapter.setEmptyView(emptyView);
                        mBinding.shareRv.setAdapter(myShareAdapter);
                        myShareAdapter.notifyDataSetChanged();

                        myShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The row opens only when ZBClickLimitUtil.isFastClick() returns
                                // true. Other taps are dropped.
                                if(ZBClickLimitUtil.isFastClick()){
                                    Intent intent = new Intent(RecordShareActivity.this, WebActivity.class);
                                    // position indexes the same list the adapter was built from,
                                    // because the listener captures shareModelList.
                                    intent.putExtra("url",shareModelList.get(position).getShareUrl());
                                    intent.putExtra("title","我的分享");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });

            }
        }.start();
    }
}
