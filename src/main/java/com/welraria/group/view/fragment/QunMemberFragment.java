/*
 * Shows the members of one qun with the current user moved to the top, and opens a member detail
 * screen when a row is tapped. bindMemberList loads the members on a background thread through
 * QunMemberManager. It takes the qun id from the JoinQunDetailActivity passed to the second
 * constructor and binds the result on that activity's UI thread. The load runs once when the view
 * is created and again on every pull-down.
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
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.activity.QunMemberDetailActivity;
import com.welraria.group.view.adapter.QunMemberInfoAdapter;

import java.io.Serializable;
import java.util.List;

public class QunMemberFragment extends Fragment {

    public SmartRefreshLayout smart_refresh;
    private RecyclerView recyclerview;
    private QunMemberInfoAdapter qunMemberInfoAdapter;
    /**
     * The host screen that supplies the qun id and the UI thread for posting results; only the
     * one-argument constructor sets it.
     */
    private JoinQunDetailActivity joinQunDetailActivity;
private JoinQunModel qunInfoModel;

    public QunMemberFragment() {
    }

    /**
     * Takes the host activity directly instead of reading it from getActivity(), so bindMemberList
     * depends on this constructor having been used.
     */
    public QunMemberFragment(JoinQunDetailActivity joinQunDetailActivity) {
        this.joinQunDetailActivity = joinQunDetailActivity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the notice list layout, which provides the recyclerview and smart_refresh ids
        // read below.
        View inflate = inflater.inflate(R.layout.fragment_qun_notice, container, false);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        smart_refresh = inflate.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(false);

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindMemberList();
            }
        });
        bindMemberList();
        return inflate;
    }


    private void bindMemberList() {
        // Returns early if called before onCreateView has assigned the list view.
        if (recyclerview == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<GroupMemberModel> qunMemberList = QunMemberManager.getQunMemberList(joinQunDetailActivity.getQunId());
                joinQunDetailActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops if the fragment was detached while the load ran, since the layout
                        // manager and the empty view need a context.
                        if (getContext() == null) {
                            return;
                        }
                        // Finds the row for the signed-in user by comparing user ids with equals;
                        // if several rows match, any one of them may be taken.
                        GroupMemberModel mm = qunMemberList.stream().filter(x -> x.getUserId().equals(UserManager.currentUserInfo.getUserId())).findAny().orElse(null);
                        if (mm != null) {
                            // Moving that row to index 0 reorders the list in place, so [X, Me, Y]
                            // becomes [Me, X, Y].
                            qunMemberList.remove(mm);
                            qunMemberList.add(0, mm);
                        }
                        // The adapter receives the same reordered list, so click positions below
                        // match qunMemberList indexes.
                        qunMemberInfoAdapter = new QunMemberInfoAdapter(qunMemberList, null, null);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(qunMemberInfoAdapter);
                        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);

                        qunMemberInfoAdapter.setEmptyView(emptyView);
                        qunMemberInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the detail only when ZBClickLimitUtil.isFastClick()
                                // returns true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    Intent intent = new Intent(getActivity(), QunMemberDetailActivity.class);
                                    // The whole member model goes into the intent under
                                    // "qunMembersModel", cast to Serializable so it can travel as
                                    // an extra.
                                    intent.putExtra("qunMembersModel", (Serializable) qunMemberList.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                        qunMemberInfoAdapter.notifyDataSetChanged();
                        smart_refresh.finishRefresh();
                    }
                });

            }
        });
        thread.start();
    }

}
