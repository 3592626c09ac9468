/*
 * Shows the finished-task entries held by the host activity and opens a review screen for the
 * entry the user taps. onCreateView only inflates an empty list. The host must call bindData after
 * the view exists, because it uses recycler_view and reads taskFinishList and qunTaskInfoModel
 * from the activity passed to the constructor.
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
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.view.activity.QunTaskFinishCountActivity;
import com.welraria.group.view.activity.QunTaskReviewActivity;
import com.welraria.group.view.adapter.TaskFinishDetailAdapter;

public class TaskDoneFragment extends Fragment {
    /**
     * Set once by the constructor; the no-argument constructor passes null.
     */
    private final QunTaskFinishCountActivity qunTaskFinishCountActivity;
    private RecyclerView recycler_view;

    public TaskDoneFragment() {
        this(null);
    }

    public TaskDoneFragment(QunTaskFinishCountActivity qunTaskFinishCountActivity) {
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
     * Each call builds a new adapter on the host's current taskFinishList and the task from its
     * qunTaskInfoModel.
     */
    public void bindData() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, null, false);

        TaskFinishDetailAdapter detailAdapter = new TaskFinishDetailAdapter(qunTaskFinishCountActivity.taskFinishList, qunTaskFinishCountActivity.qunTaskInfoModel.getQunTask());
        detailAdapter.setEmptyView(emptyView);
        recycler_view.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // The tapped entry is read back from the adapter, and the review screen gets
                    // its task id as "qunTaskId" and its user id as "userId".
                    QunTaskFinishModel qunTaskFinishModel = (QunTaskFinishModel) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), QunTaskReviewActivity.class);
                    intent.putExtra("qunTaskId", qunTaskFinishModel.getQunTaskId());
                    intent.putExtra("userId", qunTaskFinishModel.getUserId());
                    startActivity(intent);
                }
            }
        });
        detailAdapter.notifyDataSetChanged();
    }
}
