/*
 * Lists the groups held in GroupManager.qunInfoList in a sliding RecyclerView and, when clicks are
 * enabled, opens QunDetailActivity for the tapped group. onCreateView binds the list with clicks
 * on. bindQunList can be called again from outside to rebuild the adapter with scrolling and
 * clicks switched on or off.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.util.SlideRecyclerView;
import com.welraria.group.view.activity.QunDetailActivity;
import com.welraria.group.view.adapter.QunInfoAdapter;

public class QunListFragment extends Fragment {

    public SlideRecyclerView recyclerview_group_info;

    private QunInfoAdapter qunInfoAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qun_list, container, false);
        recyclerview_group_info = view.findViewById(R.id.recyclerview_group_info);
        bindQunList(true);
        return view;
    }

    /**
     * Builds a new adapter and layout manager on each call, so a later call replaces the earlier
     * one. Does nothing before onCreateView has found the list view.
     */
    public void bindQunList(boolean useOnclick) {
        if (recyclerview_group_info == null) return;
        // One flag drives both sliding and the click listener; with false, the new adapter gets no
        // listener.
        recyclerview_group_info.setScrollable(useOnclick);

        qunInfoAdapter = new QunInfoAdapter(
                GroupManager.qunInfoList,
                this,
                recyclerview_group_info,
                this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview_group_info.setLayoutManager(linearLayoutManager);
        recyclerview_group_info.setAdapter(qunInfoAdapter);

        if (useOnclick) {
            qunInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The tap is acted on only when ZBClickLimitUtil.isFastClick() returns true.
                    if (ZBClickLimitUtil.isFastClick()) {

                        QunInfoModel qunInfoModel = (QunInfoModel) adapter.getItem(position);
                        Intent startIntent = new Intent(getActivity(), QunDetailActivity.class);
                        // Type 0 and the group id are the only extras QunDetailActivity gets from
                        // this list.
                        startIntent.putExtra("type", 0);
                        startIntent.putExtra("qunId", qunInfoModel.getId());
                        getActivity().startActivity(startIntent);

                    }
                }
            });
        }

    }

}
