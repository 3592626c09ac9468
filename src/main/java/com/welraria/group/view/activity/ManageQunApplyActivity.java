/*
 * Loads the applications for one group, whose id comes from the "qunId" intent extra, and shows
 * them in a list that can be pulled to refresh. Each load fetches the list with QunApplyManager on
 * a background thread. It then builds a new adapter on the UI thread and stops the refresh
 * indicator.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunApplyManager;
import com.welraria.group.view.adapter.QunApplyAdapter;

import java.util.List;

public class ManageQunApplyActivity extends AActivityPenEvent {

    SmartRefreshLayout smartRefresh;
    /**
     * Read once in onCreate and passed unchanged to QunApplyManager.applyList on every load. It is
     * null if the extra is missing.
     */
    private String qunId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_apply);
        setBarTitle("群申请");
        qunId = getIntent().getStringExtra("qunId");
        smartRefresh = findViewById(R.id.smart_refresh);
        // Load-more is off, so the only reload path is a pull, which refetches the whole list.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindApplyList();
            }
        });
        bindApplyList();
    }

    private void bindApplyList() {
        // Every call starts its own thread, because the fetch blocks. The result is posted back
        // with runOnUiThread, since Android views may only be touched on the main thread. Each
        // load builds a new adapter and layout manager instead of updating the old ones.
        // finishRefresh runs on the initial load too, not only after a pull.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List qunApplyModels=QunApplyManager.applyList(qunId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView=findViewById(R.id.recyclerview);
                        QunApplyAdapter applyAdapter=new QunApplyAdapter(qunApplyModels);
                        applyAdapter.setEmptyView(LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false));
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));
                        recyclerView.setAdapter(applyAdapter);
                        applyAdapter.notifyDataSetChanged();
                        smartRefresh.finishRefresh();
                    }
                });
            }
        }).start();
    }


}
