/*
 * Form for finishing a group task: an optional remark and, for tasks tied to a group record, a set
 * of chosen pages (TaskStrokeModel). The task comes from the constructor, or from the
 * "qunTaskModel" argument after the system recreates the fragment. The select button starts
 * ChooseStrokeActivity, and the chosen pages are shown through bindSelectedPages as a count and a
 * three-column grid drawn against the book fetched for the user's own record. Tapping a page asks
 * the hosting activity, cast to QunTaskFinishActivity, to open its pager at that position.
 * getRemark and setRemark read and write the remark box.
 */
package com.welraria.group.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.model.QunUserRecordModel;
import com.welraria.group.model.TaskStrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ChooseStrokeActivity;
import com.welraria.group.view.activity.QunTaskFinishActivity;
import com.welraria.group.view.adapter.TaskStrokeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskFinishFragment extends Fragment {

    private EditText et_remark;
    private RecyclerView recyclerview;

    private LinearLayout ll_selected_write;

    private TextView tv_start_select;
    private TextView tv_selected_page_num;

    private QunTaskModel qunTaskModel;

    public TaskFinishFragment() {
    }

    public TaskFinishFragment(QunTaskModel qunTaskModel) {
        this.qunTaskModel = qunTaskModel;
        // Kept in the arguments too, so a fragment the system rebuilds with the constructor above
        // still has its task.
        Bundle arguments = new Bundle();
        arguments.putSerializable("qunTaskModel", qunTaskModel);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the one-argument constructor sets the field, so a rebuilt fragment gets the task
        // back from the arguments bundle.
        if (qunTaskModel == null) {
            qunTaskModel = (QunTaskModel) getArguments().getSerializable("qunTaskModel");
        }
        View view = inflater.inflate(R.layout.fragment_task_finish, container, false);
        RelativeLayout rl_need_write = view.findViewById(R.id.rl_need_write);
        et_remark = view.findViewById(R.id.et_remark);
        recyclerview = view.findViewById(R.id.recyclerview);
        ll_selected_write = view.findViewById(R.id.ll_selected_write);
        tv_start_select = view.findViewById(R.id.tv_start_select);
        tv_selected_page_num = view.findViewById(R.id.tv_selected_page_num);

        // The page-selection block applies only to tasks with a group record id; a null or empty
        // id hides it.
        if (TextUtils.isEmpty(qunTaskModel.getQunRecordId())) {
            rl_need_write.setVisibility(View.GONE);
        } else {
            rl_need_write.setVisibility(View.VISIBLE);
        }

        tv_start_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the user's own record for this task in GroupManager.myRecordList by
                // group record id. Here it serves only as a check, because the intent carries the
                // task's record.
                QunUserRecordModel qunUserRecordModel = GroupManager.myRecordList
                        .stream()
                        .filter(item -> item.getQunRecordId().equals(qunTaskModel.getQunRecordId()))
                        .findAny()
                        .orElse(null);
                // If the user holds no matching record, a short toast appears and no picker opens.
                if (qunUserRecordModel == null) {
                    ToastUtils.showShort("未找到您的本子");
                    return;
                }
                // The picker is started from the top activity with the task's group record.
                Intent intent = new Intent(AActivityBase.getTopActivity(), ChooseStrokeActivity.class);
                intent.putExtra("qunRecordModel", qunTaskModel.getQunRecord());
                AActivityBase.getTopActivity().startActivity(intent);
            }
        });
        // An empty list sets the starting state: the prompt label, a zero count and the grid
        // hidden.
        bindSelectedPages(new ArrayList<>());
        return view;
    }

    /**
     * Needs the view to exist, because it writes to the views found in onCreateView. A non-empty
     * list switches the button to its re-select label and shows the count, so 4 pages gives a
     * label ending in 4. It builds the grid once the book arrives. An empty list restores the
     * prompt and hides the grid.
     */
    public void bindSelectedPages(List<TaskStrokeModel> taskStrokeModels) {
        if (taskStrokeModels.size() > 0) {
            tv_start_select.setText("重新选择");
            tv_start_select.setTextColor(getResources().getColor(R.color.color_33));
            ll_selected_write.setVisibility(View.VISIBLE);
            tv_selected_page_num.setText("已选择：" + taskStrokeModels.size() + "页");
            // Same lookup as in the select click; its resource id picks the book the pages are
            // drawn with.
            QunUserRecordModel qunUserRecordModel = GroupManager.myRecordList
                    .stream()
                    .filter(item -> item.getQunRecordId().equals(qunTaskModel.getQunRecordId()))
                    .findAny()
                    .orElse(null);

            // The grid is set up inside the callback, so it appears only after BookManager returns
            // the book. Each call makes a fresh adapter for the given list.
            BookManager.getBookModel(qunUserRecordModel.getResourceId(), new BookManager.BookGetFinishInterface() {
                @Override
                public void onBookGetFinish(BookModel bookModel) {
                    TaskStrokeAdapter taskStrokeAdapter = new TaskStrokeAdapter(taskStrokeModels, bookModel);
                    taskStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            if (ZBClickLimitUtil.isFastClick()) {
                                QunTaskFinishActivity activity = (QunTaskFinishActivity) getActivity();
                                if (activity != null) {
                                    // position is the tapped page's index in taskStrokeModels.
                                    activity.showViewPager(position);
                                }
                            }
                        }
                    });
                    // Three columns, so the pages fill the grid row by row.
                    recyclerview.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));

                    recyclerview.setAdapter(taskStrokeAdapter);
                    taskStrokeAdapter.notifyDataSetChanged();
                }
            });

        } else {
            tv_start_select.setText("请选择");
            tv_selected_page_num.setText("已选择：0页");
            tv_start_select.setTextColor(getResources().getColor(R.color.colorPrimary));
            ll_selected_write.setVisibility(View.GONE);
        }
    }

    public String getRemark() {
        // Leading and trailing whitespace is removed, so a remark of only spaces comes back empty.
        return et_remark.getText().toString().trim();
    }

    public void setRemark(String remark) {
        et_remark.setText(remark);
    }

}
