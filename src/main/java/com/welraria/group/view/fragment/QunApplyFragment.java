/*
 * Shows a group's pending join requests in a pull-to-refresh list, fetched ten at a time from
 * QunApplyManager. The group comes from the QunDetailActivity host: it is passed to the
 * constructor, or read from the host in onActivityCreated. onActivityCreated then wires the
 * refresh and load-more gestures and loads the current page. Each fetch runs on a new background
 * thread and hands its result to the UI thread, where page 1 replaces adapterList and later pages
 * are appended. adapterList and page are shared by every request and are only changed on the UI
 * thread.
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
import com.welraria.group.business.QunApplyManager;
import com.welraria.group.model.PageListModel;
import com.welraria.group.model.QunApplyModel;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.view.activity.QunDetailActivity;
import com.welraria.group.view.adapter.QunApplyAdapter;

import java.util.ArrayList;
import java.util.List;

public class QunApplyFragment extends Fragment {

    private QunInfoModel qunInfoModel;

    private SmartRefreshLayout smartRefresh;
    /**
     * The adapter holds this same list object, so rows are cleared and added here and then
     * announced with notify calls; no new adapter is made.
     */
    List<QunApplyModel> adapterList = new ArrayList<>();
    private QunApplyAdapter qunApplyAdapter;
    /**
     * Number of the last page merged into adapterList. It starts at 1 and a refresh sets it back
     * to 1.
     */
    private int page = 1;

    private QunDetailActivity qunDetailActivity;

    public QunApplyFragment() {
    }

    /**
     * qunInfoModel is assigned here, from the activity at construction time, or from the hosting
     * activity in onActivityCreated when the system recreated the fragment.
     */
    public QunApplyFragment(QunDetailActivity qunDetailActivity) {
        this.qunDetailActivity = qunDetailActivity;
        qunInfoModel = qunDetailActivity.getMyQunInfoModel().getQunInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qun_notice, container, false);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        qunApplyAdapter = new QunApplyAdapter(adapterList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(qunApplyAdapter);
        // adapterList outlives a rebuilt view, so rows loaded earlier are shown again at once.
        qunApplyAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (qunInfoModel == null) {
            qunDetailActivity = (QunDetailActivity) getActivity();
            // The host loads its group info in the background, so a recreated page may find none yet.
            if (qunDetailActivity.getMyQunInfoModel() == null) {
                return;
            }
            qunInfoModel = qunDetailActivity.getMyQunInfoModel().getQunInfo();
        }
        // Both callbacks close their indicator straight away, while the request they start
        // finishes later on its own thread.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        getGroupApplyList(page + 1);
                        refreshLayout.finishLoadMore();
                    }
                })
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        getGroupApplyList(1);
                        refreshLayout.finishRefresh();
                    }
                });
        getGroupApplyList(page);
    }

    private void getGroupApplyList(int _pageNum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call with a page size of 10, kept off the main thread.
                PageListModel pageListModel = QunApplyManager.qunMemberApply(_pageNum, 10, qunInfoModel.getId());

                Activity activity = getActivity();
                // A null result, or a fragment that is no longer attached, drops the response
                // without touching the list.
                if (pageListModel != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A page-1 result always replaces the whole list, whatever was loaded
                            // before.
                            if (_pageNum == 1) {
                                page = _pageNum;
                                adapterList.clear();
                                adapterList.addAll(pageListModel.getListValue());
                                qunApplyAdapter.notifyDataSetChanged();
                            } else {
                                // A later page is kept only if it directly follows page and has
                                // rows. Example: with page at 2, two quick load-mores both ask for
                                // page 3. The first reply appends and sets page to 3, and the
                                // second is dropped because it no longer equals 4. An empty page
                                // leaves page unchanged, so the next load-more asks for the same
                                // number again.
                                if (_pageNum == page + 1 && pageListModel.getListValue().size() > 0) {
                                    int oldSize = adapterList.size();
                                    adapterList.addAll(pageListModel.getListValue());
                                    // The inserted range starts at the old size: 20 rows plus 10
                                    // new ones notifies positions 20 to 29.
                                    qunApplyAdapter.notifyItemRangeInserted(oldSize, pageListModel.getListValue().size());
                                    page = _pageNum;
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

}
