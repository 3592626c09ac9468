/*
 * Shows the members of one group, taken from the "qunId" intent extra, in a pull-to-refresh list
 * where each row can be opened in QunMemberDetailActivity or kicked out after a confirmation.
 * Every load goes through bindMemberList. A worker thread calls QunMemberManager.getQunMemberList,
 * and the UI thread then builds a new adapter around that list and attaches it. Loads start from
 * onCreate, from each pull-down, from onResume and after each successful kick-out, so the list is
 * always rebuilt rather than patched in place.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.view.adapter.QunMemberInfoAdapter;
import com.welraria.group.view.dialog.DialogMessage;

import java.io.Serializable;
import java.util.List;

public class ManageQunMemberActivity extends AActivityPenEvent
{
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerview;

    QunMemberInfoAdapter qunMemberInfoAdapter;
    /**
     * Read once in onCreate; getStringExtra gives null when the extra is missing, and the value is
     * passed unchanged to every member query.
     */
    String qunId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_member);
        setBarTitle("群成员");

        qunId = getIntent().getStringExtra("qunId");

        recyclerview = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smart_refresh);

        //禁用Refresh列表向上加载更多的功能
        smartRefresh.setEnableLoadMore(false);
        //设置下拉刷新的监听(OnRefreshListener)
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindMemberList();
            }
        });

        // First load; the refresh listener above only covers later pull-down reloads.
        bindMemberList();
    }

    /**
     * Fetches on a new thread because the manager call runs synchronously, then does all view work
     * inside runOnUiThread. The adapter, the click handler and the kick-out callback all close
     * over this load's own list, so item positions index the list that is on screen.
     */
    private void bindMemberList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GroupMemberModel> qunMemberList = QunMemberManager.getQunMemberList(qunId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The second constructor argument is passed as null; only the action
                        // interface is supplied, and it handles kick-out by showing a confirmation
                        // dialog.
                        qunMemberInfoAdapter = new QunMemberInfoAdapter(qunMemberList, null, new QunMemberInfoAdapter.AdapterActionInterface() {
                            @Override
                            public void kickOutAction(GroupMemberModel qunMemberModel) {
                                DialogMessage dialogMessage = new DialogMessage(ManageQunMemberActivity.this, R.style.dialog_style, "温馨提示", "确定要踢出此成员吗？");
                                dialogMessage.show();
                                dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        dialogMessage.dismiss();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only a true result from deleteQunMember leads to
                                                // the toast and a reload; on false nothing changes
                                                // on screen and the member stays listed.
                                                if (QunMemberManager.deleteQunMember(qunMemberModel.getQunId(), qunMemberModel.getUserId())) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("您已成功踢出此成员");
                                                            bindMemberList();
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
                        });

                        // The layout manager and empty view are set again on every load because
                        // each load creates a new adapter.
                        recyclerview.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));
                        recyclerview.setAdapter(qunMemberInfoAdapter);
                        View notDataView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
                        qunMemberInfoAdapter.setEmptyView(notDataView);
                        qunMemberInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap opens the detail screen only when
                                // ZBClickLimitUtil.isFastClick() returns true.
                                if(ZBClickLimitUtil.isFastClick()){
                                    Intent intent = new Intent(ManageQunMemberActivity.this, QunMemberDetailActivity.class);
                                    // The cast needs GroupMemberModel to implement Serializable;
                                    // otherwise it throws ClassCastException at tap time.
                                    intent.putExtra("qunMembersModel", (Serializable) qunMemberList.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                        qunMemberInfoAdapter.notifyDataSetChanged();
                        // Ends the pull-down animation only after the new data is bound, so the
                        // indicator stays up while the worker thread is fetching.
                        smartRefresh.finishRefresh();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first start, and again whenever the screen
        // comes back to the front, for example after the detail screen closes. Member changes made
        // elsewhere then show up.
        bindMemberList();
    }
}
