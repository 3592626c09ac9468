/*
 * Lists the groups the user has joined, taken from GroupManager.qunInfoList, in a recycler view
 * whose scrolling the caller turns on or off. The view is inflated and bound once when the view is
 * created, and callers may bind it again later; before the view exists a bind call does nothing.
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

import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.view.adapter.UserRecordQunAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;
import java.util.stream.Collectors;

/**
 * @package: com.welraria.group.view.fragment
 * @className: UserRecordFragment
 * @describe: 用户记录Fragment
 */
public class UserRecordFragment extends Fragment {

    public AutoRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_record, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setScrollable(false);//禁止滚动
        //绑定用户记录
        bindUserRecord(true);
        return view;
    }

    /**
     * Rebuilds the adapter from the current group list each call, so calling it again reflects any
     * change to GroupManager.qunInfoList.
     */
    public void bindUserRecord(boolean enableScroll) {

        // Returns quietly if onCreateView has not yet assigned the recycler view.
        if (recyclerView == null) return;

        recyclerView.setScrollable(enableScroll);//设置是否可滚动

        //过滤出已加入的群
        List<QunInfoModel> arrJoinedQunsTemp = GroupManager.qunInfoList.stream().filter(a -> a.getIsJoined() == 1).collect(Collectors.toList());
        // The adapter is given this fragment along with the filtered list.
        UserRecordQunAdapter mAdapter = new UserRecordQunAdapter(arrJoinedQunsTemp, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // When no group passes the filter, the empty_data layout is shown in place of the list.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false));
        //刷新数据
        mAdapter.notifyDataSetChanged();
    }

}
