/*
 * Shows the current user's joined quns as a record list that loads when the view is created and
 * again on each pull-down. bindUserRecord fetches on a background thread, calling
 * QunManager.getJoinQunList and then QunMemberRecordManager.getMyRecordList in that order. It then
 * binds the static QunManager.joinQunList through MyRecordQundapter on the top activity's UI
 * thread. After each load it also asks HomeActivity, when one is found, to refresh its offline
 * state.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.adapter.MyRecordQundapter;
import com.welraria.group.view.control.AutoRecyclerView;

public class MyRecordFragment extends Fragment {

    SmartRefreshLayout smartRefresh;
    public AutoRecyclerView recyclerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_record, container, false);
        smartRefresh = inflate.findViewById(R.id.smart_refresh);
        recyclerView = inflate.findViewById(R.id.recyclerview);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindUserRecord();

            }
        });
        // Starts the first load right away, so the views assigned above must already be set before
        // the background thread can reach its UI step.
        bindUserRecord();
        return inflate;
    }

    public void bindUserRecord() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                QunManager.getJoinQunList();
                QunMemberRecordManager.getMyRecordList();

                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The HomeActivity update runs before the context check, so it happens
                        // even when this fragment has already been detached.
                        HomeActivity activity = AActivityBase.findActivity(HomeActivity.class);
                        if (activity!=null){
                            activity.refreshOffline();
                        }

                        // Without a context the fragment is detached, so binding stops here and
                        // the refresh animation is not finished.
                        if (getContext() == null) {
                            return;
                        }
                        // The adapter receives the fragment itself as well as the joined list, and
                        // a new adapter replaces the old one on every load.
                        MyRecordQundapter myRecordQundapter = new MyRecordQundapter(QunManager.joinQunList, MyRecordFragment.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(myRecordQundapter);
                        // The empty view is inflated with no parent and is shown by the adapter
                        // when the joined list has no rows.
                        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);

                        myRecordQundapter.setEmptyView(emptyView);
                        myRecordQundapter.notifyDataSetChanged();
                        smartRefresh.finishRefresh();
                    }
                });

            }
        });
        thread.start();
    }


}
