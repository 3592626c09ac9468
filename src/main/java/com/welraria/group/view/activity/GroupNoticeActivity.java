/*
 * Shows a group's notices, opens a notice's detail on tap, and lets the user edit or delete it.
 * getNoticeList fetches the notices and builds a GroupNoticeAdapter on a ThreadTaskObject worker.
 * On the UI thread it installs that adapter and its click listeners, which index into the fetched
 * list. It runs from initView, on each onResume and on every pull-to-refresh. Deleting asks for
 * confirmation, calls QunMsgManager.deleteNotice off the UI thread and, on success, starts the
 * refresh layout's auto refresh, which leads back to getNoticeList.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.databinding.ActivityGroupNoticeBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.GroupNoticeAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class GroupNoticeActivity extends AActivityBase<ActivityGroupNoticeBinding> {


    /**
     * Read from the "groupBean" intent extra; getNoticeList uses its id for the query and also
     * passes the bean to the adapter and to PublishNoticeActivity.
     */
    private GroupBean mGroupBean;
    private GroupNoticeAdapter mGroupNoticeAdapter;

    public GroupNoticeActivity() {
        super("群组公告");
    }

    @Override
    protected ActivityGroupNoticeBinding getViewBinding() {
        return ActivityGroupNoticeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.noticeLl
                .setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        mBinding.smartRefresh.setEnableLoadMore(false);

        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNoticeList();
                // finishRefresh is called as soon as the background task starts, so the indicator
                // closes before new data is bound.
                refreshLayout.finishRefresh();
            }
        });
        getNoticeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up notices added or changed elsewhere once the user returns to
        // this screen.
        getNoticeList();
    }

    private void getNoticeList() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<QunNoticeModel> qunNoticeModels = QunMsgManager.getNoticeList(mGroupBean.getId());
                // The adapter is built on the worker thread but only attached to the RecyclerView
                // on the UI thread.
                GroupNoticeAdapter groupNoticeAdapter = new GroupNoticeAdapter(qunNoticeModels, mGroupBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is replaced on every load, and each load's listeners close
                        // over their own qunNoticeModels, so a clicked position always indexes the
                        // list that this adapter shows.
                        mGroupNoticeAdapter = groupNoticeAdapter;
                        // AppUtils.getColorOrBg picks which of the two empty-state layouts to show
                        // when there are no notices.
                        View view = LayoutInflater.from(GroupNoticeActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mGroupNoticeAdapter.setEmptyView(view);
                        mBinding.noticeRv.setLayoutManager(new LinearLayoutManager(GroupNoticeActivity.this));
                        mBinding.noticeRv.setAdapter(mGroupNoticeAdapter);
                        mGroupNoticeAdapter.notifyDataSetChanged();
                        mGroupNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The action runs only when ZBClickLimitUtil.isFastClick() returns
                                // true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("noticeId", qunNoticeModels.get(position).getId());
                                    // Only the notice id is passed, under "noticeId", through the
                                    // base class's startActivity(Class, Bundle).
                                    startActivity(NoticeDetailActivity.class, bundle);
                                }
                            }
                        });
                        mGroupNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (ZBClickLimitUtil.isFastClick()) {
                                    int id = view.getId();
                                    if (id == R.id.edit_ll) {
                                        // Edit opens PublishNoticeActivity with both the notice id
                                        // and the whole group bean.
                                        startActivity(new Intent(GroupNoticeActivity.this, PublishNoticeActivity.class)
                                                .putExtra("qunNoticeId", qunNoticeModels.get(position).getId())
                                                .putExtra("groupBean", mGroupBean));
                                    } else if (id == R.id.delete_ll) {
                                        deleteNotice(qunNoticeModels.get(position).getId());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }.start();


    }

    /**
     * Nothing is deleted unless the positive button is pressed; a failed delete shows no message
     * and leaves the list as it is.
     */
    private void deleteNotice(String noticeId) {
        new DialogCommon.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定要删除此公告吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (QunMsgManager.deleteNotice(noticeId)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("删除成功");
                                            // autoRefresh fires the refresh listener, so the list
                                            // is reloaded through getNoticeList rather than edited
                                            // in place.
                                            mBinding.smartRefresh.autoRefresh();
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
