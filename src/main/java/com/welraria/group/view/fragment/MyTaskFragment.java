/*
 * Lists the current user's tasks grouped by the joined quns they belong to, and pushes the number
 * of open tasks to HomeActivity. bindTasks reads the static QunManager.joinQunList on a background
 * thread and asks QunTaskManager for tasks across those ids at the current time. It keeps only the
 * quns that have at least one returned task, then builds MyTaskQunAdapter on the top activity's UI
 * thread. It does not fetch the joined list itself, so it shows whatever that list held when the
 * thread ran.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.model.QunTaskOnMyModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.adapter.MyTaskQunAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MyTaskFragment extends Fragment {

    public AutoRecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    private MyTaskQunAdapter myTaskQunAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_task, container, false);
        recyclerView = inflate.findViewById(R.id.recyclerview);
        smartRefresh = inflate.findViewById(R.id.smart_refresh);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindTasks();
            }
        });
        bindTasks();
        return inflate;
    }


    public void bindTasks() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<QunTaskOnMyModel> finalTaskOnMyModelList = new ArrayList<>();
                // With no joined quns the task query is skipped and the task list stays empty,
                // which gives an empty screen and a count of zero.
                if (QunManager.joinQunList.size() > 0) {
                    List<String> ids = QunManager.joinQunList.stream().map(JoinQunModel::getId).collect(Collectors.toList());
                    finalTaskOnMyModelList = QunTaskManager.taskListOnMy(ids, System.currentTimeMillis(), null);
                }
                // Collects each qun id once, so tasks in quns A, B, A give [A, B].
                List<String> qunIds = finalTaskOnMyModelList.stream().map(QunTaskModel::getQunId).distinct().collect(Collectors.toList());
                // Keeps joinQunList order, not task order: with joined quns [C, B, A] and ids [A,
                // B] the result is [B, A].
                List<JoinQunModel> qun_list = QunManager.joinQunList.stream().filter(x -> qunIds.contains(x.getId())).collect(Collectors.toList());

                // A copy in a variable that is never reassigned, because the lambda below cannot
                // capture finalTaskOnMyModelList, which was reassigned above.
                List<QunTaskOnMyModel> finalTaskOnMyModelList1 = finalTaskOnMyModelList;
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myTaskQunAdapter = new MyTaskQunAdapter(qun_list, finalTaskOnMyModelList1);
                        // Uses the application context rather than the fragment's own, so no
                        // null-context check is needed before inflating or building the layout
                        // manager.
                        View emptyView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
                        myTaskQunAdapter.setEmptyView(emptyView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));
                        recyclerView.setAdapter(myTaskQunAdapter);
                        myTaskQunAdapter.notifyDataSetChanged();
                        smartRefresh.finishRefresh();
                        //刷新fragment未完成任务数量
                        long count = finalTaskOnMyModelList1.stream().filter(x -> x.getIsFinish() == 0 && x.getBeginTime() < System.currentTimeMillis() && x.getEndTime() > System.currentTimeMillis()).count();
                        // The count above includes only tasks with isFinish 0 that have strictly
                        // begun and not yet ended, and each comparison reads the clock again;
                        // HomeActivity receives it only if one is currently found.
                        HomeActivity activity = AActivityBase.findActivity(HomeActivity.class);
                        if (activity != null) {
                            activity.updateTaskNum((int) count);
                        }
                    }
                });
            }
        });
        thread.start();
    }
}
