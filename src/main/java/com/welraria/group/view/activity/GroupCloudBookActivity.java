/*
 * Shows a group's cloud-book records that are not archived, and lets the user edit, delete or
 * archive each one. getCloudBook reads the group's records on a ThreadTaskObject worker and keeps
 * those whose isStoraged flag is 0. On the UI thread it then builds a fresh GroupBookAdapter and
 * wires its child-click actions to that same list. Delete and archive run their QunRecordManager
 * call on a worker and, on success, trigger the swipe layout's auto refresh, whose listener calls
 * getCloudBook again. The group comes from the "groupBean" intent extra, and every load is skipped
 * while it is null.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.databinding.ActivityGroupBookBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.GroupBookAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class GroupCloudBookActivity extends AActivityBase<ActivityGroupBookBinding> {

    /**
     * Read from the "groupBean" intent extra in initView; when it is null, initView returns early,
     * so no list is loaded and the store-record icon gets no click listener.
     */
    private GroupBean mGroupBean;
    private GroupBookAdapter mGroupBookAdapter;

    public GroupCloudBookActivity() {
        super("群组云本");
    }

    @Override
    protected ActivityGroupBookBinding getViewBinding() {
        return ActivityGroupBookBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.groupBookLl
                .setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // The store-record icon is made visible before the null check, so it appears even when no
        // group was passed, but its click listener is attached only once a group exists.
        mStoreRecordIv.setVisibility(View.VISIBLE);
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        if (mGroupBean == null) {
            showToast("暂无群组");
            return;
        }
        mStoreRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StoreRecordActivity for the same group, passing the bean under the same
                // "groupBean" key.
                startActivity(new Intent(GroupCloudBookActivity.this, StoreRecordActivity.class)
                        .putExtra("groupBean", mGroupBean));
            }
        });
        // Only pull-to-refresh is used; each refresh reloads the whole list, so load-more is
        // switched off.
        mBinding.swipeLayout.setEnableLoadMore(false);
        mBinding.swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCloudBook();
                // getCloudBook only starts a background task and returns, so the refresh indicator
                // closes right away, not when the new list arrives.
                refreshLayout.finishRefresh();
            }
        });
        getCloudBook();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes changes made in screens opened from here show up when the
        // user comes back.
        getCloudBook();
    }

    private void getCloudBook() {
        if (mGroupBean == null) {
            return;
        }
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Keeps only records whose isStoraged flag is 0; the query and filter run off the
                // UI thread, and the result is handed to the UI thread below.
                List<GroupRecordModel> qunRecordModels = QunRecordManager.allList(mGroupBean.getId()).stream().filter(item -> item.getIsStoraged() == 0).collect(Collectors.toList());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is made on every load rather than updating the old one, so
                        // the listeners set below index the list from this load; a click at
                        // position 2 reads qunRecordModels.get(2) of this snapshot.
                        mGroupBookAdapter = new GroupBookAdapter(qunRecordModels, mGroupBean, GroupCloudBookActivity.this);
                        mBinding.bookRv.setLayoutManager(new LinearLayoutManager(GroupCloudBookActivity.this));
                        mBinding.bookRv.setAdapter(mGroupBookAdapter);

                        // AppUtils.getColorOrBg chooses between the two empty-state layouts; the
                        // chosen view shows when the filtered list is empty.
                        View view = LayoutInflater.from(GroupCloudBookActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mGroupBookAdapter.setEmptyView(view);
                        mGroupBookAdapter.notifyDataSetChanged();
                        mGroupBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The action runs only when ZBClickLimitUtil.isFastClick() returns
                                // true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    int id = view.getId();
                                    if (id == R.id.edit_iv) {
                                        Intent intent = new Intent(GroupCloudBookActivity.this, PublishCloudBookActivity.class);
                                        // The whole record is passed as a Serializable extra under
                                        // "qunRecordModel".
                                        intent.putExtra("qunRecordModel", (Serializable) qunRecordModels.get(position));
                                        startActivity(intent);
                                    } else if (id == R.id.delete_ll) {
                                        deleteCloudBook(qunRecordModels.get(position).getId());
                                    } else if (id == R.id.archive_ll) {
                                        archiveCloudBook(qunRecordModels.get(position).getId());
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
     * Archives the record on a worker thread; on success a toast is shown and autoRefresh re-runs
     * getCloudBook through the refresh listener, and the isStoraged filter then decides whether
     * the record still appears. On failure nothing is shown.
     */
    private void archiveCloudBook(String qunRecordId) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                if (QunRecordManager.storageQunRecord(qunRecordId)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("归档成功");
                            mBinding.swipeLayout.autoRefresh();
                        }
                    });
                }

            }
        }.start();


    }

    /**
     * Asks for confirmation first; only the positive button deletes, on a worker thread, and a
     * successful delete refreshes the list the same way archiving does.
     */
    private void deleteCloudBook(String qunRecordId) {
        new DialogCommon.Builder(GroupCloudBookActivity.this)
                .setTitle("温馨提示")
                .setMessage("确定要删除此记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (QunRecordManager.qunRecordDelete(qunRecordId)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("删除成功");
                                            mBinding.swipeLayout.autoRefresh();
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

    @Override
    public void finish() {
        super.finish();
        // Empties BookBitmapUtil's image-view map each time this screen finishes.
        BookBitmapUtil.clearImageViewMap();
    }
}
