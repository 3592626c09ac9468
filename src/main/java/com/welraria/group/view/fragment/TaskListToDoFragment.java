package com.welraria.group.view.fragment;

import android.annotation.SuppressLint;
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
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ToDoTaskDetailActivity;
import com.welraria.group.view.adapter.TaskToDoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务列表
 */
public class TaskListToDoFragment extends NoTitleBaseFragment<FragmentTaskListBinding> {

    private int mPageNum;

    private List<String> mList;

    /**
     * Recreated on every load; the listeners are attached to each new instance.
     */
    private TaskToDoAdapter mAdapter;

    //任务列表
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
        // Each registration here is matched by the unregister in onDestroyView; onTaskDealEvent
        // only receives events between these two calls.
        EventBus.getDefault().register(this);
        mList = new ArrayList<>();
        mQunTaskModelList = new ArrayList<>();
        //是否允许上拉加载更多
        getBinding().swipeLayout.setEnableLoadMore(false);
        //下拉刷新
        getBinding().swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed as soon as the background load starts, not when
                // the data arrives.
                getTasks();
                getBinding().swipeLayout.finishRefresh();
            }
        });

        getTasks();
    }

    /**
     * 请求个人任务列表
     *
     */
    private void getTasks(){
        new ThreadTaskObject(){
            @Override
            public void run() {

                // The query runs on the worker thread, and its result replaces mQunTaskModelList
                // before being handed to the UI thread.
                mQunTaskModelList = QunTaskManager.taskListOnMy();
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result when the view was destroyed or the fragment detached
                        // while the load was running, since getBinding and getContext would no
                        // longer be usable.
                        if (getView() == null || getContext() == null) {
                            return;
                        }
                        getBinding().rvTask.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));

                        mAdapter = new TaskToDoAdapter(mQunTaskModelList);
                        getBinding().rvTask.setAdapter(mAdapter);
                        // AppUtils.getColorOrBg chooses between the two empty-state layouts; the
                        // adapter shows the chosen view when the list is empty.
                        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mAdapter.setEmptyView(view);
                        mAdapter.notifyDataSetChanged();

                        //选中
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
                                if (ZBClickLimitUtil.isFastClick()) {
                                    Bundle bundle = new Bundle();
                                    // Position indexes the data of the adapter that was clicked.
                                    bundle.putString("qunTaskId", ((GroupTaskModel) adapter.getItem(position)).getId());
                                    AActivityBase.startActivity(ToDoTaskDetailActivity.class, bundle);
                                }
                            }
                        });

                        //子view点击
                        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // Both action buttons lead to the same detail screen with the
                                    // same qunTaskId; any other child view id is ignored.
                                    switch (view.getId()) {
                                        case R.id.to_subject_bt://去阅卷
                                        case R.id.to_finish_bt://去完成
                                            Bundle bundle = new Bundle();
                                            bundle.putString("qunTaskId", ((GroupTaskModel) adapter.getItem(position)).getId());
                                            AActivityBase.startActivity(ToDoTaskDetailActivity.class, bundle);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });

            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any String posted to the default EventBus triggers a full reload, whatever its content;
     * ThreadMode.MAIN delivers it on the main thread, and getTasks itself moves the query to a
     * worker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDealEvent(String event) {
        // 任务处理完刷新
        getTasks();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters once the view is torn down, so later events no longer start loads for this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
