/*
 * Lists the group members who have not completed a task. bindData reads the host activity's member
 * list and finish records, drops every member whose user id appears in a finish record, and shows
 * the rest in a RecyclerView. An empty-data layout appears when no one is left. onCreateView must
 * run before bindData, because that is where the RecyclerView is looked up.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.view.activity.QunTaskFinishCountActivity;
import com.welraria.group.view.adapter.TaskUndoneAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 还未完成任务的群成员（没有完成记录的成员）。bindData 之前不显示内容。
 */
public class TaskUndoneFragment extends Fragment {
    /**
     * The host whose taskFinishList and qunMemberList bindData reads each time it is called.
     */
    private final QunTaskFinishCountActivity qunTaskFinishCountActivity;
    /**
     * Set in onCreateView and used by bindData.
     */
    private RecyclerView recycler_view;

    public TaskUndoneFragment() {
        this(null);
    }

    public TaskUndoneFragment(QunTaskFinishCountActivity qunTaskFinishCountActivity) {
        this.qunTaskFinishCountActivity = qunTaskFinishCountActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_done, container, false);
        recycler_view = view.findViewById(R.id.recycler_view);
        return view;
    }

    /**
     * 在 onCreateView 之后调用，读取宿主当时的成员与完成记录
     */
    public void bindData() {
        // A set of finished user ids gives one lookup per member. Several records for the same
        // user count once.
        Set<String> finishedUsers = new HashSet<>();
        for (QunTaskFinishModel model : qunTaskFinishCountActivity.taskFinishList) {
            finishedUsers.add(model.getUserId());
        }
        List<QunMemberModel> undoneList = new ArrayList<>();
        // Keeps the members' order. Members A, B and C with finish records for B leave A and C.
        for (QunMemberModel member : qunTaskFinishCountActivity.qunMemberList) {
            if (!finishedUsers.contains(member.getUserId())) {
                undoneList.add(member);
            }
        }
        // Each call installs a new layout manager and adapter, so calling again replaces the list
        // with fresh data from the host.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        TaskUndoneAdapter undoneAdapter = new TaskUndoneAdapter(undoneList);
        // Given to the adapter as its empty view, for when every member has finished.
        undoneAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, null, false));
        recycler_view.setAdapter(undoneAdapter);
    }
}
