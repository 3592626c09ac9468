/*
 * Pages through one group's trace entries, 10 per page, with pull-to-refresh for page 1 and
 * load-more for the pages after it. onActivityCreated binds one adapter to the shared qunTraceList
 * a single time, and getGroupTraceList fetches a page on a worker thread and then changes that
 * list on the UI thread. currentPage holds the last page merged: a refresh resets it and replaces
 * the list, while a later page is appended only when it is exactly the next page and has items.
 */
package com.welraria.group.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.adapter.QunTraceAdapter;

import java.util.ArrayList;
import java.util.List;

public class QunTraceFragment extends Fragment {
    RecyclerView recyclerview;
    QunTraceAdapter qunTraceAdapter;
    /**
     * The adapter is built on this same list, so it is changed in place and only on the UI thread,
     * inside getGroupTraceList.
     */
    List<QunTraceModel> qunTraceList=new ArrayList<>();
    public SmartRefreshLayout smart_refresh;
    /**
     * The last page merged into qunTraceList; it starts at 1 to match the first load.
     */
    int currentPage=1;
    private JoinQunDetailActivity joinQunDetailActivity;

    public QunTraceFragment() {
    }

    public QunTraceFragment(JoinQunDetailActivity joinQunDetailActivity) {
        this.joinQunDetailActivity = joinQunDetailActivity;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_qun_notice, container, false);
        recyclerview =root.findViewById(R.id.recyclerview);
        smart_refresh = root.findViewById(R.id.smart_refresh);
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        JoinQunDetailActivity joinQunDetailActivity=(JoinQunDetailActivity)getActivity();
        qunTraceAdapter=new QunTraceAdapter(qunTraceList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(qunTraceAdapter);

        //空页面
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);
        qunTraceAdapter.setEmptyView(emptyView);
        qunTraceAdapter.notifyDataSetChanged();

        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page after currentPage; because currentPage moves forward only when
                // a page comes back with items, repeated load-more at the end keeps requesting the
                // same page.
                getGroupTraceList(currentPage+1);
                // The load-more indicator is closed right away, before the page has arrived.
                refreshLayout.finishLoadMore();
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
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
                // Asks for pageNum with a page size of 10 for the group id held by the host
                // activity.
                PageListModel<QunTraceModel> pageListModel = QunTraceManager.getGroupTrace(pageNum,10,joinQunDetailActivity.qunId,0);
                Activity activity = getActivity();
                // A null page or a detached fragment leaves the list and currentPage unchanged.
                if(pageListModel != null && activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 always replaces the list, whatever currentPage is, so a
                            // refresh drops every page loaded before it.
                            if(pageNum == 1){
                                currentPage = pageNum;
                                qunTraceList.clear();
                                qunTraceList.addAll(pageListModel.getListValue());
                                qunTraceAdapter.notifyDataSetChanged();
                            }else{
                                // With currentPage 2, a reply for page 3 that has items is
                                // appended and currentPage becomes 3; a second late reply for page
                                // 3 then fails pageNum == currentPage+1 and is ignored, and so is
                                // an empty page 3.
                                if(pageNum == currentPage+1 && pageListModel.getListValue().size()>0){
                                    int start = qunTraceList.size();
                                    qunTraceList.addAll(pageListModel.getListValue());
                                    // Only the new range is reported, so the rows already shown
                                    // keep their positions.
                                    qunTraceAdapter.notifyItemRangeInserted(start,pageListModel.getListValue().size());
                                    currentPage = pageNum;
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
