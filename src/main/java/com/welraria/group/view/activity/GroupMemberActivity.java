/*
 * Lists the members of a group and lets the user kick one out after confirming. qunMemberList is
 * created once in initView and handed to QunMemberInfoAdapter. bindMemberList calls
 * QunMemberManager.getQunMemberList on a plain Thread, then refills that same list in place on the
 * UI thread, so the adapter is never replaced. A kick calls QunMemberManager.deleteQunMember off
 * the UI thread and reloads the list on success. Row dragging is attached only when the group role
 * is 0.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.databinding.ActivityGroupMemberBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.view.adapter.ItemTouchHelperCallback;
import com.welraria.group.view.adapter.QunMemberInfoAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends AActivityBase<ActivityGroupMemberBinding> {

    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than reassigned;
     * a new list object would not reach the adapter.
     */
    List<GroupMemberModel> qunMemberList;
    GroupBean mGroupBean;
    QunMemberInfoAdapter mQunMemberInfoAdapter;

    public GroupMemberActivity() {
        super("群组成员");
    }

    @Override
    protected ActivityGroupMemberBinding getViewBinding() {
        return ActivityGroupMemberBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        mBinding.memberLl
                .setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // May be null; the adapter is still built with it, and bindMemberList then shows a toast
        // instead of loading.
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");

        qunMemberList = new ArrayList<>();

        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindMemberList();
                // The refresh indicator closes as soon as the load thread starts, before the
                // members arrive.
                refreshLayout.finishRefresh();
            }
        });

        // The callback receives the member model for the row whose kick action fired and confirms
        // before doing anything.
        mQunMemberInfoAdapter = new QunMemberInfoAdapter(qunMemberList, mGroupBean, new QunMemberInfoAdapter.AdapterActionInterface() {
            @Override
            public void kickOutAction(GroupMemberModel qunMemberModel) {

                new DialogCommon.Builder(GroupMemberActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("确定要踢出此成员吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the member by group id and user id; on failure
                                        // no message is shown and the list stays as it was.
                                        if (QunMemberManager.deleteQunMember(qunMemberModel.getQunId(), qunMemberModel.getUserId())) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast("您已成功踢出此成员");
                                                    // Reloads from the manager rather than removing the
                                                    // row locally, so the list matches what the manager
                                                    // now returns.
                                                    bindMemberList();
                                                }
                                            });
                                        }
                                    }
                                }).start();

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
        });
        mBinding.memberRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.memberRv.setAdapter(mQunMemberInfoAdapter);

        // The empty-state view is inflated with the application context from MyApp and always uses
        // the plain empty_data layout, unlike the other group screens.
        View view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
        mQunMemberInfoAdapter.setEmptyView(view);
        mQunMemberInfoAdapter.notifyDataSetChanged();
        // Only a role value of 0 gets the ItemTouchHelper; for any other role, or a null group,
        // rows cannot be dragged. The callback gets the adapter, a mask of all six movement
        // directions and 0.
        if (mGroupBean != null && mGroupBean.getQunRole() == 0) {
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mQunMemberInfoAdapter,
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                            | ItemTouchHelper.START | ItemTouchHelper.END, 0);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mBinding.memberRv);
        }
        bindMemberList();

    }

    @Override
    protected void onResume() {
        // No reload happens on resume; the list changes only through initView, pull-to-refresh or
        // a successful kick.
        super.onResume();

    }

    private void bindMemberList() {
        if (mGroupBean == null) {
            showToast("暂无群组");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GroupMemberModel> members = QunMemberManager.getQunMemberList(mGroupBean.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and refilled on the UI thread, so the adapter never
                        // reads it while another thread is changing it.
                        qunMemberList.clear();
                        qunMemberList.addAll(members);
                        mQunMemberInfoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }
}
