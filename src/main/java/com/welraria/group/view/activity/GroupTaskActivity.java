/*
 * Shows the task list of the group passed in the "groupBean" extra, fetched from QunTaskManager on
 * a worker thread. Each load creates a fresh QunTaskAdapter, whose callbacks open the edit screen
 * or delete a task. Loads are triggered by onResume (both the first display and returning from
 * editing), by pull-to-refresh, and after a successful delete. A failed load stops the refresh
 * indicator and keeps the list already shown.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityGroupTaskBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunTaskOnAllModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.QunTaskAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

/**
 * 群任务列表（extra "groupBean"）：管理者可编辑（PublishTaskActivity）或删除任务。
 */
public class GroupTaskActivity extends AActivityBase<ActivityGroupTaskBinding> {

    /**
     * Read once in initView. getTaskList dereferences it, so the "groupBean" extra must be
     * present.
     */
    private GroupBean mGroupBean;

    public GroupTaskActivity() {
        super("群组任务");
    }

    @Override
    protected ActivityGroupTaskBinding getViewBinding() {
        return ActivityGroupTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The top padding equals the status bar height, so the content starts below the bar.
        mBinding.groupTaskLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        mBinding.taskRv.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-down refresh is enabled; the whole list arrives in one call, so there is
        // nothing to page.
        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTaskList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 编辑返回后刷新
        getTaskList();
    }

    private void getTaskList() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                // The call returns null on failure; the UI step below checks for that.
                final List<QunTaskOnAllModel> taskList = QunTaskManager.taskListOnAll(mGroupBean.getId(), null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs before the null check, so the refresh indicator stops even
                        // when the load fails.
                        mBinding.smartRefresh.finishRefresh();
                        // 失败时保留当前列表
                        if (taskList == null) {
                            return;
                        }
                        // A new adapter replaces the old one each time, so the list and its
                        // callbacks always match the latest fetch.
                        QunTaskAdapter adapter = new QunTaskAdapter(taskList, mGroupBean, new QunTaskAdapter.AdapterActionInterface() {
                            @Override
                            public void editAction(QunTaskOnAllModel model) {
                                // The edit screen opens only when ZBClickLimitUtil.isFastClick()
                                // returns true. It receives the task id and the same group bean.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    startActivity(new Intent(GroupTaskActivity.this, PublishTaskActivity.class)
                                            .putExtra("qunTaskId", model.getId())
                                            .putExtra("groupBean", mGroupBean));
                                }
                            }

                            @Override
                            public void deleteAction(QunTaskOnAllModel model) {
                                deleteTask(model.getId());
                            }
                        });
                        // The empty view layout is chosen by AppUtils.getColorOrBg between two
                        // layouts. It is shown when the fetched list is empty.
                        View view = LayoutInflater.from(GroupTaskActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        adapter.setEmptyView(view);
                        mBinding.taskRv.setAdapter(adapter);
                    }
                });
            }
        }.start();
    }

    private void deleteTask(final String qunTaskId) {
        new DialogCommon.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定要删除此任务吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, and the network call runs
                        // off the UI thread.
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                // Only a true result shows the toast and reloads the list. On
                                // false the list stays as it was, with no message.
                                if (QunTaskManager.deleteQunTask(qunTaskId)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("删除成功");
                                            getTaskList();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
