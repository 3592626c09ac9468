/*
 * Shows the history task list with pull-to-refresh and opens a detail screen for a tapped task.
 * getTask loads the list from QunTaskManager.getHistoryTask on a ThreadTaskObject worker, then
 * posts to the top activity's UI thread. There it builds a fresh layout manager and
 * TaskHistoryAdapter over the result, sets an empty-data view and attaches the click handler. Both
 * the first load in initView and each pull-to-refresh go through getTask, and mQunTaskModelList is
 * written on the worker and read on the UI thread.
 */
package com.welraria.group.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.FragmentTaskListBinding;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.HistoryTaskDetailActivity;
import com.welraria.group.view.adapter.TaskHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 * 历史任务
 */
public class TaskListHistoryFragment extends NoTitleBaseFragment<FragmentTaskListBinding> {

    private int mPageNum;

    private List<String> mList;

    private TaskHistoryAdapter mAdapter;

    /**
     * Latest list returned by the history query; each load replaces it as a whole rather than
     * updating it in place.
     */
    private List<GroupTaskModel> mQunTaskModelList;

    @Override
    protected FragmentTaskListBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentTaskListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        mList = new ArrayList<>();
        mQunTaskModelList = new ArrayList<>();
        //是否允许上拉加载更多
        getBinding().swipeLayout.setEnableLoadMore(false);
        //下拉刷新
        getBinding().swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the worker starts, so the spinner stops
                // before the new data is shown; the list updates later, when the UI-thread
                // callback runs.
                getTask();
                getBinding().swipeLayout.finishRefresh();
            }
        });

        getTask();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求历史任务列表
     *
     */
    private void getTask(){

        new ThreadTaskObject(){
            @Override
            public void run() {
                mQunTaskModelList = QunTaskManager.getHistoryTask();
                // The result is handed to the UI thread of whichever activity is on top, because
                // the RecyclerView and its adapter may only be touched from the main thread.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment's view is gone or the fragment is detached by the time
                        // the load finishes, the result is dropped, so the binding and inflater
                        // are not used.
                        if (getView() == null || getContext() == null) {
                            return;
                        }
                        getBinding().rvTask.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));

                        // A new adapter is created on each load, so the click listener below is
                        // attached again each time, to the new instance.
                        mAdapter = new TaskHistoryAdapter(mQunTaskModelList);
                        getBinding().rvTask.setAdapter(mAdapter);
                        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);
                        mAdapter.setEmptyView(view);
                        mAdapter.notifyDataSetChanged();

                        //选中
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // Passes the tapped task's id under the qunTaskId extra; the
                                    // activity opens only when isFastClick() returns true.
                                    startActivity(new Intent(getActivity(), HistoryTaskDetailActivity.class)
                                            .putExtra("qunTaskId", mAdapter.getItem(position).getId()));
                                }

                            }
                        });
                    }
                });


            }
        }.start();


    }

}
