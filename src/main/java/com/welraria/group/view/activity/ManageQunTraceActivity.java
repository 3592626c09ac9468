/*
 * Shows a group's activity feed as a paged list of QunTraceModel items, ten per page.
 * getGroupTraceList fetches a page on a worker thread and merges it into qunTraceList on the UI
 * thread. Page 1 replaces the list, and the next page is appended. currentPage records the last
 * page merged and decides which responses are accepted. Pull-to-refresh requests page 1, and
 * load-more requests currentPage + 1. On finish, the screen asks a ManageQunDetailActivity, if one
 * is found, to clear its trace state.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunTraceManager;
import com.welraria.group.model.PageListModel;
import com.welraria.group.model.QunTraceModel;
import com.welraria.group.view.adapter.QunTraceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageQunTraceActivity extends AActivityPenEvent {
    private CardView cdBarImage;
    private ImageView ivBarIcon;
    private TextView tvBarTitle;
    private TextView tvRight;
    private ImageView ivBarBack;
    private RecyclerView recyclerview;
    private QunTraceAdapter qunTraceAdapter;
    private String qunId;
    List<QunTraceModel> qunTraceList = new ArrayList<>();
    SmartRefreshLayout smartRefresh;
    /**
     * The last page merged into the list. It starts at 1 and only advances when a non-empty next
     * page arrives.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_trace);
        setBarTitle("群动态");

        qunId = getIntent().getStringExtra("qunId");
        // The adapter holds this same list instance, so later loads mutate it in place with clear
        // and addAll instead of replacing it.
        qunTraceAdapter = new QunTraceAdapter(qunTraceList);
        initView();

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(qunTraceAdapter);
        View nullView = LayoutInflater.from(this)
                .inflate(R.layout.empty_data, null, false);
        qunTraceAdapter.setEmptyView(nullView);
        qunTraceAdapter.notifyDataSetChanged();

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getGroupTraceList(currentPage+1);
                // finishLoadMore is called as soon as the request thread starts, so the indicator
                // stops before the data arrives. The same happens for refresh below.
                refreshLayout.finishLoadMore();
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getGroupTraceList(1);
                refreshLayout.finishRefresh();
            }
        });

        getGroupTraceList(currentPage);
    }

    private void getGroupTraceList(int pageNum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Arguments are the page number, a page size of 10, the group id and a constant 1.
                PageListModel models  = QunTraceManager.getGroupTrace(pageNum, 10, qunId, 1);
                // A null result is ignored, leaving the list and currentPage unchanged.
                if(models != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the whole list and resets currentPage, whatever page
                            // had been reached.
                            if(pageNum == 1){
                                currentPage=pageNum;
                                qunTraceList.clear();
                                qunTraceList.addAll(models.getListValue());
                                qunTraceAdapter.notifyDataSetChanged();
                            }else {
                                // Only the page directly after currentPage is appended. For
                                // example, with currentPage at 2, two quick load-mores both
                                // request page 3. The first response appends and sets currentPage
                                // to 3. The second fails the check, since 3 is not 4. An empty
                                // page leaves currentPage as it is, so the next load-more asks for
                                // the same page again.
                                if(pageNum == currentPage + 1 && models.getListValue().size() > 0){
                                    int lastIndex = qunTraceList.size();
                                    qunTraceList.addAll(models.getListValue());
                                    // The old size is the insert start. With 10 items and a new
                                    // page of 10, items 10 to 19 are reported as inserted.
                                    qunTraceAdapter.notifyItemRangeInserted(lastIndex,models.getListValue().size());
                                    currentPage = pageNum;
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void initView() {
        cdBarImage = (CardView) findViewById(R.id.cd_bar_image);
        ivBarIcon = (ImageView) findViewById(R.id.iv_bar_icon);
        tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }


    @Override
    public void finish() {
        super.finish();
        // When a ManageQunDetailActivity is found, its trace state is cleared after this screen
        // finishes.
        ManageQunDetailActivity activity = findActivity(ManageQunDetailActivity.class );
        if(activity != null){
            activity.clearTrace();
        }
    }
}
