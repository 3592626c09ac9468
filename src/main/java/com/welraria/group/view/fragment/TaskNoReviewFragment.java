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

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成但还未批阅（reviewStatus 为 0）的任务记录；点击进入批阅。bindData 之前不显示内容。
 */
public class TaskNoReviewFragment extends Fragment {
    private final QunTaskFinishCountActivity qunTaskFinishCountActivity;
    private RecyclerView recycler_view;

    public TaskNoReviewFragment() {
        this(null);
    }

    public TaskNoReviewFragment(QunTaskFinishCountActivity qunTaskFinishCountActivity) {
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
     * 在 onCreateView 之后调用，读取宿主当时的完成记录
     */
    public void bindData() {
        List<QunTaskFinishModel> noReviewList = new ArrayList<>();
        for (QunTaskFinishModel model : qunTaskFinishCountActivity.taskFinishList) {
            if (model.getReviewStatus() == 0) {
                noReviewList.add(model);
            }
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        TaskFinishDetailAdapter detailAdapter = new TaskFinishDetailAdapter(noReviewList, qunTaskFinishCountActivity.qunTaskInfoModel.getQunTask());
        detailAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, null, false));
        recycler_view.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    QunTaskFinishModel qunTaskFinishModel = (QunTaskFinishModel) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), QunTaskReviewActivity.class);
                    intent.putExtra("qunTaskId", qunTaskFinishModel.getQunTaskId());
                    intent.putExtra("userId", qunTaskFinishModel.getUserId());
                    startActivity(intent);
                }
            }
        });
    }
}
