/*
 * Shows the managed qun list in a pull-to-refresh list and opens a detail screen when an entry is
 * tapped. bindQunList loads on a new background thread. It calls QunManager.getManageQunList,
 * reads the static QunManager.manageQunList, and then moves to the UI thread of
 * AActivityBase.getTopActivity() to build a fresh adapter. onCreateView only wires the views and
 * the refresh listener. The list loads on every onResume and on each pull-down, so nothing appears
 * until onResume runs.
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
import com.welraria.group.business.QunManager;
import com.welraria.group.model.ManageQunModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ManageQunDetailActivity;
import com.welraria.group.view.adapter.ManageQunInfoAdapter;

public class ManageQunListFragment extends Fragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    private ManageQunInfoAdapter manageQunInfoAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_manage_qun_list, container, false);
        recyclerView = inflate.findViewById(R.id.recyclerview);
        smartRefresh = inflate.findViewById(R.id.smart_refresh);
        // Only pull-down refresh is used; paging is off because each load rebuilds the whole list.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindQunList();
            }
        });
        return inflate;
    }

    public void bindQunList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HeadBitmapUtil.restAllBitmap();
                QunManager.getManageQunList();

                // UI work is posted to whichever activity is on top, which need not be this
                // fragment's own activity, so views are touched only inside this runnable.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every load makes a new adapter and layout manager rather than updating
                        // the old ones, so the click listener below is attached again each time.
                        manageQunInfoAdapter = new ManageQunInfoAdapter(QunManager.manageQunList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(manageQunInfoAdapter);
                        manageQunInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The detail screen opens only when ZBClickLimitUtil.isFastClick()
                                // returns true; otherwise the tap is ignored.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    ManageQunModel item = (ManageQunModel) adapter.getItem(position);
                                    Intent intent = new Intent(getActivity(), ManageQunDetailActivity.class);
                                    // The detail activity receives the tapped model's id under the
                                    // "qunId" key.
                                    intent.putExtra("qunId", item.getId());
                                    getActivity().startActivity(intent);
                                }

                            }
                        });
                        // Ends the pull-down animation once the new adapter is in place.
                        smartRefresh.finishRefresh();
                    }
                });

            }
        });
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, which is where the initial load happens.
        bindQunList();
    }
}
