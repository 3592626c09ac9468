/*
 * Shows a refreshable list of one group's records and lets a record be deleted after the user
 * confirms. refreshList loads every record for the host activity's qunId on a worker thread, then
 * on the UI thread binds a new adapter whose item clicks open a detail screen for that record's
 * id. deleteQunRecord receives a record id from outside this class, and after a successful delete
 * it calls autoRefresh, which goes through the refresh listener back into refreshList. Both
 * background tasks post their UI work through the activity given to the constructor.
 */
package com.welraria.group.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.activity.QunRecordDetailActivity;
import com.welraria.group.view.adapter.QunRecordAdapter;
import com.welraria.group.view.dialog.DialogMessage;

import java.util.ArrayList;
import java.util.List;

public class QunRecordFragment extends Fragment {
    private RecyclerView recyclerview;
    public SmartRefreshLayout smart_refresh;
    private JoinQunDetailActivity joinQunDetailActivity;
    private QunRecordAdapter qunRecordAdapter;
    private JoinQunModel qunInfoModel;
    private DialogMessage dialogMessage;

    public JoinQunModel getQunInfoModel() {
        return qunInfoModel;
    }

    public QunRecordFragment() {
    }

    /**
     * The host activity supplies the group id read by refreshList and the activity whose UI thread
     * every result is posted to.
     */
    public QunRecordFragment(JoinQunDetailActivity joinQunDetailActivity) {
        this.joinQunDetailActivity = joinQunDetailActivity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_qun_notice, container, false);
        recyclerview = root.findViewById(R.id.recyclerview);
        smart_refresh = root.findViewById(R.id.smart_refresh);
        // Only pull-to-refresh is enabled, because each refresh reloads the whole list and there
        // is no paging.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
                // The refresh indicator is closed as soon as the load thread has started, not when
                // its results are shown.
                refreshLayout.finishRefresh();
            }
        });
        refreshList();
        return root;
    }

    private void refreshList() {
        // Before onCreateView has assigned the view there is nothing to bind to, so no thread is
        // started.
        if(recyclerview == null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The manager's result is copied into a new list, which is then shared by the
                // adapter and the click handler below.
                List<QunRecordModel> qunRecordModels = new ArrayList<>(QunRecordManager.allList(joinQunDetailActivity.qunId));
                joinQunDetailActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the load finishes; getContext
                        // is then null and the result is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // A new adapter is built on every refresh instead of updating the old one,
                        // so the click listener below always matches this load's list.
                        qunRecordAdapter = new QunRecordAdapter(qunRecordModels, QunRecordFragment.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(qunRecordAdapter);
                        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);
                        qunRecordAdapter.setEmptyView(emptyView);

                        qunRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(getActivity(), QunRecordDetailActivity.class);
                                // position indexes qunRecordModels, the same list the adapter
                                // shows, so the tapped row and the id sent as "qunRecordId" belong
                                // together.
                                intent.putExtra("qunRecordId", qunRecordModels.get(position).getId());
                                startActivity(intent);
                            }
                        });

                        qunRecordAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }


    /**
     * Asks for confirmation first, then deletes the record with the given id on a worker thread.
     */
    public void deleteQunRecord(String qunRecordId) {
        // A dialog left open by an earlier call is closed and dropped first, so only one
        // confirmation shows at a time.
        if(dialogMessage != null){
            dialogMessage.dismiss();
            dialogMessage = null;
        }

        dialogMessage = new DialogMessage(getActivity(),R.style.dialog_style,"温馨提示","确定要删除此记录吗？");
        dialogMessage.show();
        dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogMessage.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // When the delete returns false nothing is shown and the list is not
                        // reloaded; only success gives a toast and a reload.
                        boolean bl = QunRecordManager.qunRecordDelete(qunRecordId);
                        if(bl){
                            joinQunDetailActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AActivityBase.showToast("删除成功");
                                    // autoRefresh plays the refresh animation and fires the
                                    // listener set in onCreateView, which reloads the list through
                                    // refreshList.
                                    smart_refresh.autoRefresh();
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
}
