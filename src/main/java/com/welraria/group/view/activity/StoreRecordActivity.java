/*
 * Lists the cloud book records of one group that are marked as stored. The user can delete a
 * record, take it out of storage or open it for editing. getStoreCloudBook fetches all the group's
 * records on a worker thread, keeps those whose isStoraged equals 1, and rebuilds the adapter on
 * the UI thread. It runs in initView, in onResume and on each pull-to-refresh. A successful delete
 * or cancel-storage call triggers autoRefresh, which runs the refresh listener and so reloads the
 * list.
 */
package com.welraria.group.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.databinding.ActivityStoreRecordBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.GroupBookAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class StoreRecordActivity extends AActivityBase<ActivityStoreRecordBinding> {

    private GroupBookAdapter mGroupBookAdapter;
    /**
     * Group read from the intent in initView. Every load uses its id.
     */
    private GroupBean mGroupBean;

    public StoreRecordActivity() {
        super("归档云本");
    }


    @Override
    protected ActivityStoreRecordBinding getViewBinding() {
        return ActivityStoreRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.storeLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getStoreCloudBook();
                // Ends the refresh right after the load thread starts, before the data is in.
                refreshLayout.finishRefresh();
            }
        });
        getStoreCloudBook();
    }

    /**
     * Reloads each time the screen comes back to the front, for example after
     * PublishCloudBookActivity closes. On first start this runs after initView, so the list is
     * loaded twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getStoreCloudBook();
    }

    private void getStoreCloudBook() {
        new ThreadTaskObject(){
            @Override
            public void run() {
                // Only records whose isStoraged is 1 are kept. Any other value is left out.
                List<GroupRecordModel> collect = QunRecordManager.allList(mGroupBean.getId()).stream().filter(r -> r.getIsStoraged() == 1).collect(Collectors.toList());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter, with new listeners, is built on every load and replaces
                        // the previous one.
                        mGroupBookAdapter = new GroupBookAdapter<>(collect,mGroupBean,StoreRecordActivity.this);
                        mBinding.storeRv.setLayoutManager(new LinearLayoutManager(StoreRecordActivity.this));
                        mBinding.storeRv.setAdapter(mGroupBookAdapter);
                        View emptyView = LayoutInflater.from(StoreRecordActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mGroupBookAdapter.setEmptyView(emptyView);
                        mGroupBookAdapter.notifyDataSetChanged();
                        mGroupBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Child clicks act only when ZBClickLimitUtil.isFastClick()
                                // returns true.
                                if(ZBClickLimitUtil.isFastClick()){
                                    // The id of the tapped child view picks the action. Ids other
                                    // than the three below do nothing.
                                    int id = view.getId();
                                    if (id == R.id.delete_ll) {
                                        // collect is the list this adapter shows, so position maps
                                        // to the tapped record.
                                        deleteCloudBook(collect.get(position).getId());
                                    } else if (id == R.id.archive_ll) {
                                        cancelStore(collect.get(position).getId());
                                    } else if (id == R.id.edit_iv) {
                                        //编辑
                                        Intent intent = new Intent(StoreRecordActivity.this, PublishCloudBookActivity.class);
                                        // The whole record is passed as a Serializable extra under
                                        // "qunRecordModel".
                                        intent.putExtra("qunRecordModel",(Serializable) collect.get(position));
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                });
            }
        }.start();
    }

    private void cancelStore(String qunRecordId) {
        new ThreadTaskObject() {
            @Override
            public void run() {
               // Only a true result shows the toast and refreshes. A false result leaves the list
               // as it is, with no message.
               if(QunRecordManager.cancelStorageQunRecord(qunRecordId)){
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           showToast("取消成功");
                           // autoRefresh fires the OnRefreshListener set in initView, which
                           // reloads the stored list.
                           mBinding.smartRefresh.autoRefresh();
                       }
                   });
               }
            }
        }.start();
    }

    /**
     * Asks for confirmation first. The record is deleted on a worker thread only after the
     * positive button is pressed.
     */
    private void deleteCloudBook(String qunRecordId) {
        //删除云本
        new DialogCommon.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定要删除此记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the delete thread starts, so the dialog does not stay
                        // open while the call runs.
                        dialog.dismiss();
                        new ThreadTaskObject(){
                            @Override
                            public void run() {
                                if(QunRecordManager.qunRecordDelete(qunRecordId)){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("删除成功");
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
