/*
 * Lists the records of one group from the "qunId" extra, with pull-down reload, a create button
 * shown when the "isShow" extra is true, and a confirmed delete. bindRecordList fetches on a
 * worker thread and attaches a new adapter on the UI thread. The adapter receives this activity,
 * and deleteQunRecord is public. A successful delete calls autoRefresh, which reloads through the
 * refresh listener. onResume reloads too, so records added in CreateRecordActivity show up on
 * return.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.view.adapter.QunRecordAdapter;
import com.welraria.group.view.dialog.DialogMessage;

import java.util.ArrayList;
import java.util.List;

public class ManageQunRecordActivity extends AActivityPenEvent
{
    private TextView tvCreateNew;

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerview;

    private String qunId;

    private QunRecordAdapter qunRecordAdapter;
    /**
     * The current delete confirmation; each deleteQunRecord call dismisses the old one before
     * replacing it.
     */
    private DialogMessage dialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_record);
        setBarTitle("群本子");

        qunId = getIntent().getStringExtra("qunId");
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        
        initView();

        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindRecordList();
                // finishRefresh is called right after the load thread starts, so the indicator
                // closes before the new records arrive.
                refreshLayout.finishRefresh();
            }
        });

        // Runs before onResume's own load, so the list is fetched twice on first start.
        bindRecordList();

        if(isShow) {
            tvCreateNew.setVisibility(View.VISIBLE);
        }else{
            tvCreateNew.setVisibility(View.GONE);
        }

        tvCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunRecordActivity.this, CreateRecordActivity.class);
                intent.putExtra("qunId", qunId);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        smartRefresh = findViewById(R.id.smart_refresh);
        recyclerview = findViewById(R.id.recyclerview);
        tvCreateNew = findViewById(R.id.tv_create_new);
    }

    private void bindRecordList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Copies the manager's result into a new list owned by this load alone; positions
                // in the click handler below index this copy.
                List<QunRecordModel> qunRecordModels = new ArrayList<>(QunRecordManager.allList(qunId));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity itself is handed to the adapter along with the records.
                        qunRecordAdapter = new QunRecordAdapter(qunRecordModels, ManageQunRecordActivity.this);

                        // The layout manager, the inflater and the detail intent take
                        // getTopActivity() as their context instead of this instance.
                        recyclerview.setLayoutManager(new LinearLayoutManager(ManageQunRecordActivity.getTopActivity()));
                        recyclerview.setAdapter(qunRecordAdapter);
                        View view= LayoutInflater.from(ManageQunRecordActivity.getTopActivity()).inflate(R.layout.empty_data, null,false);
                        qunRecordAdapter.setEmptyView(view);
                        qunRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(ManageQunRecordActivity.getTopActivity(), QunRecordDetailActivity.class);
                                // Only the record id is passed to the detail screen, under the
                                // "qunRecordId" key.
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
     * Replaces any open confirmation with a new one. On confirm it deletes on a worker thread, and
     * only a true result from qunRecordDelete shows the toast and triggers a refresh.
     */
    public void deleteQunRecord(String qunRecordId)
    {
        if(dialogMessage != null)
        {
            dialogMessage.dismiss();
            dialogMessage = null;
        }
        dialogMessage = new DialogMessage(this, R.style.dialog_style,"温馨提示", "确定要删除此记录吗？");
        dialogMessage.show();

        dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Closes the dialog before the delete starts, so it is gone whatever the result;
                // on failure nothing else happens.
                dialogMessage.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(QunRecordManager.qunRecordDelete(qunRecordId)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("删除成功");
                                    // autoRefresh fires the onRefresh listener, which calls
                                    // bindRecordList to reload.
                                    smartRefresh.autoRefresh();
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
        // Runs after onCreate on first start and on every return to this screen, so the record
        // list is fetched again each time.
        bindRecordList();
    }
}
