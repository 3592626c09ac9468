/*
 * Shows a list of optimize entries, loaded either for one group, when a GroupBean arrives in the
 * intent, or for a record id. bindOptimizes fetches the list on a ThreadTaskObject worker, then on
 * the UI thread builds a fresh adapter whose click listeners act on that same list. A row click
 * opens MomentStrokeActivity for the entry's record, resource and page. A child click asks for
 * confirmation, removes the entry on a worker thread and, on success, triggers a pull-to-refresh
 * that reloads the list.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.OptimizeManager;
import com.welraria.group.business.OptimizeModel;
import com.welraria.group.databinding.ActivityGroupOptimizeBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.GroupOptimizeAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class OptimizeActivity extends AActivityBase<ActivityGroupOptimizeBinding>{
    private GroupOptimizeAdapter mAdapter;
    private GroupBean mGroupBean;

    private String mRecordId;

    public OptimizeActivity() {
        super("群组优选");
    }

    @Override
    protected ActivityGroupOptimizeBinding getViewBinding() {
        return ActivityGroupOptimizeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.groupOptimizeLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);

        // The group bean takes precedence over the record id; if neither is present, the title
        // stays as the one passed to the base constructor.
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        mRecordId = getIntent().getStringExtra("recordId");
        if (mGroupBean != null) {
            setBarTitle("群组优选");
        } else if (!TextUtils.isEmpty(mRecordId)) {
            setBarTitle("优选列表");
        }

        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindOptimizes();

                // This runs as soon as the background load has started, so the refresh indicator
                // stops before the new data arrives.
                refreshLayout.finishRefresh();
            }
        });

        // The load runs here and again in onResume, so the first display starts it twice.
        bindOptimizes();
    }

    private void bindOptimizes() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<OptimizeModel> optimizeModelList;
                if (mGroupBean != null) {
                    optimizeModelList = OptimizeManager.getQunOptimizes(mGroupBean.getId());
                } else {
                    // Without a group bean, entries are looked up by the record id alone, which
                    // may be null or empty.
                    optimizeModelList = OptimizeManager.getRecordOptimizes(-1, mRecordId);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load builds a new adapter, and the listeners below capture this
                        // load's list, so a click position indexes the list that this adapter
                        // shows.
                        mAdapter = new GroupOptimizeAdapter(optimizeModelList, mGroupBean);

                        // The empty view is one of two layouts, chosen by AppUtils.getColorOrBg.
                        View view = LayoutInflater.from(OptimizeActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mAdapter.setEmptyView(view);
                        mBinding.optimizeRv.setLayoutManager(new LinearLayoutManager(OptimizeActivity.this));
                        mBinding.optimizeRv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The detail screen opens only when ZBClickLimitUtil.isFastClick()
                                // returns true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    startActivity(new Intent(OptimizeActivity.this, MomentStrokeActivity.class)
                                            .putExtra("userRecordId", optimizeModelList.get(position).getRecordId())
                                            .putExtra("resourceId", optimizeModelList.get(position).getResourceId())
                                            .putExtra("pageNum", optimizeModelList.get(position).getPageNum()));
                                }
                            }
                        });

                        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                cancelOptimize(optimizeModelList.get(position).getId(), optimizeModelList.get(position).getRecordName());
                            }
                        });
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume means returning from MomentStrokeActivity shows current data.
        bindOptimizes();
    }

    @Override
    public void finish() {
        super.finish();

        // The image view map in BookBitmapUtil is cleared after the base finish has run.
        BookBitmapUtil.clearImageViewMap();
    }

    private void cancelOptimize(final String optimizeId, final String title) {
        new DialogCommon.Builder(this)
                .setTitle(title)
                .setMessage("确定取消优选吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                // The removal call runs off the UI thread; when it returns false,
                                // nothing is shown and the list is left as it was.
                                if (OptimizeManager.deOptimize(optimizeId)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("取消成功");
                                            // autoRefresh fires the refresh listener set in
                                            // initView, which calls bindOptimizes again.
                                            mBinding.smartRefresh.autoRefresh();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
