/*
 * Shows a group's task list and lets the user open, create, edit or delete tasks. bindTaskList
 * fetches all tasks for qunId on a worker thread, then builds a new QunTaskAdapter and attaches it
 * on the UI thread. The list loads in onCreate, again in onResume, and again on each
 * pull-to-refresh. Deleting goes through a confirmation dialog and then a worker-thread call. On
 * success the refresh layout calls bindTaskList again. Tapping a task opens one of two screens,
 * chosen by comparing its begin time with the current time.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.QunTaskOnAllModel;
import com.welraria.group.view.adapter.QunTaskAdapter;
import com.welraria.group.view.dialog.DialogMessage;

import java.util.ArrayList;
import java.util.List;

public class ManageQunTaskActivity extends AActivityPenEvent {
    private TextView tvCreateNew;
    private DialogMessage dialogMessage;
    RecyclerView recyclerview;
    QunTaskAdapter qunTaskAdapter;
    SmartRefreshLayout smartRefresh;
    String qunId;
    /**
     * Replaced by each bindTaskList result, and may become null when the query fails.
     */
    List<QunTaskOnAllModel> adapterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_task);
        setBarTitle("群任务");
        // The group id passed in by the caller, used for the task query and for creating a new
        // task.
        qunId = getIntent().getStringExtra("qunId");
        // Defaults to false, so the create button stays hidden unless the caller sets "isShow".
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        recyclerview = findViewById(R.id.recyclerview);


        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        smartRefresh.setEnableLoadMore(false);        //设置只有下拉刷新,而没有加载更多的功能
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads the whole list and rebuilds the adapter.
                bindTaskList();
            }
        });

        // onResume also calls bindTaskList, so on first launch the list is fetched twice.
        bindTaskList();
        // Must run before tvCreateNew is used below, because initView is what assigns it.
        initView();
        if(isShow){
            tvCreateNew.setVisibility(View.VISIBLE);
        }else {
            tvCreateNew.setVisibility(View.GONE);
        }

        tvCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating passes only the group id. Editing passes the task model under a
                // different key instead.
                Intent createTaskIntent = new Intent(ManageQunTaskActivity.this, CreateTaskActivity.class);
                createTaskIntent.putExtra("qunId",qunId);
                startActivity(createTaskIntent);
            }
        });
    }

    private void bindTaskList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. When the result is null, the current adapter and list
                // stay on screen.
                adapterList = QunTaskManager.taskListOnAll(qunId, null);
                if (adapterList != null) {
                    // A fresh adapter is built on every load rather than updating the existing
                    // one.
                    qunTaskAdapter = new QunTaskAdapter(adapterList, null, new QunTaskAdapter.AdapterActionInterface() {
                        @Override
                        public void editAction(QunTaskOnAllModel qunTaskModel) {
                            Intent createTaskIntent = new Intent(ManageQunTaskActivity.this, CreateTaskActivity.class);
                            createTaskIntent.putExtra("qunTaskOnAllModel",qunTaskModel);
                            startActivity(createTaskIntent);
                        }

                        @Override
                        public void deleteAction(QunTaskOnAllModel qunTaskModel) {
                            // Does not delete right away; deleteTask first asks the user to
                            // confirm.
                            deleteTask(qunTaskModel.getId());
                        }
                    });

                    qunTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The tap is handled only when ZBClickLimitUtil.isFastClick() returns
                            // true.
                            if (ZBClickLimitUtil.isFastClick()) {
                                QunTaskOnAllModel qunTaskOnAllModel = (QunTaskOnAllModel) adapter.getItem(position);
                                //开始时间大于当前时间 ,未开始
                                if (qunTaskOnAllModel.getBeginTime() > System.currentTimeMillis()) {
                                    // Begin time is compared in milliseconds. A task starting an
                                    // hour from now opens the info screen. One whose begin time
                                    // has passed, or equals now, opens the finish-count screen.
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskInfoActivity.class);
                                    intent.putExtra("qunTaskId", qunTaskOnAllModel.getId());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskFinishCountActivity.class);
                                    intent.putExtra("qunTaskId", qunTaskOnAllModel.getId());
                                    AActivityBase.getTopActivity().startActivity(intent);
                                }
                            }
                        }
                    });

                    // View changes are posted to the UI thread because this code runs on the
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerview.setLayoutManager(new LinearLayoutManager(ManageQunTaskActivity.this));
                            qunTaskAdapter.setEmptyView(View.inflate(ManageQunTaskActivity.this, R.layout.empty_data, null));
                            recyclerview.setAdapter(qunTaskAdapter);
                            qunTaskAdapter.notifyDataSetChanged();
                        }
                    });
                    // finishRefresh is called in both branches, so the refresh indicator stops
                    // even when the query returns null.
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        }).start();
    }

    private void initView() {
        tvCreateNew = (TextView) findViewById(R.id.tv_create_new);
    }
    /**
     * Any earlier dialog is dismissed and dropped first, so only one confirmation dialog exists at
     * a time.
     */
    public void deleteTask(String qunTaskId){
        if (dialogMessage != null) {
            dialogMessage.dismiss();
            dialogMessage = null;
        }
        dialogMessage = new DialogMessage(ManageQunTaskActivity.this, R.style.dialog_style, "温馨提示", "确定要删除此任务吗？");
        dialogMessage.show();
        dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The dialog closes before the delete request starts on a worker thread.
                dialogMessage.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // When the result is false, nothing is shown and the list is left as it
                        // is.
                        boolean result = QunTaskManager.deleteQunTask(qunTaskId);
                        if(result){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // autoRefresh fires the refresh listener, which reloads the
                                    // list through bindTaskList.
                                    smartRefresh.autoRefresh();
                                    Toast.makeText(ManageQunTaskActivity.this, "删除任务成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                }).start();
            }
            @Override
            public void doCancel() {
                dialogMessage.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes tasks created or edited in CreateTaskActivity appear when the
        // user returns.
        bindTaskList();
    }
}
