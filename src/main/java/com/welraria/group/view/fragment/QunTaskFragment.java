/*
 * Lists the current user's tasks that belong to the host activity's group, and reloads them on
 * pull-to-refresh. bindTasks runs the task query on a worker thread, keeps only the tasks whose
 * group id equals the activity's qunId, and binds them to a new MyTaskAdapter on the UI thread.
 * The refresh indicator is stopped only after that bind has run.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.QunTaskOnMyModel;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.adapter.MyTaskAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class QunTaskFragment extends Fragment {
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerview;
    JoinQunDetailActivity joinQunDetailActivity;
    public QunTaskFragment() {
    }

    /**
     * The host activity supplies the qunId that bindTasks filters on.
     */
    public QunTaskFragment(JoinQunDetailActivity joinQunDetailActivity) {
        this.joinQunDetailActivity=joinQunDetailActivity;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_qun_task, container, false);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        recyclerview = view.findViewById(R.id.recyclerview);
        // Only pull-to-refresh is enabled; every call reloads the full list, so there is no
        // paging.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindTasks();
            }
        });
        bindTasks();
        return view;
    }

    /**
     * Public, so a caller outside this class can also start a reload; each call replaces the
     * adapter instead of changing the old one.
     */
    public void bindTasks(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query returns my tasks of every group, so only this group's are kept, read
                // into the model the adapter shows.
                List taskOnMyModelList=JSON.parseArray(JSON.toJSONString(QunTaskManager.taskListOnMy().stream().filter(t -> joinQunDetailActivity.qunId.equals(t.getQunId())).collect(Collectors.toList())), QunTaskOnMyModel.class);
                // The activity is read on the worker thread once the query returns; if the
                // fragment was detached by then, the result is discarded and the UI is not
                // touched.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyTaskAdapter adapter = new MyTaskAdapter(taskOnMyModelList);
                        // The empty view and layout manager are built from the application
                        // context, not from the fragment's activity.
                        adapter.setEmptyView(LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false));
                        recyclerview.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));
                        recyclerview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // This is also called after the first load from onCreateView, when no
                        // refresh is running.
                        smartRefresh.finishRefresh();
                    }
                });
            }
        }).start();
    }
}
