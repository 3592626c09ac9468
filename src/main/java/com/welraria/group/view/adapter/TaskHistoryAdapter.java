/*
 * Shows past tasks in three states chosen from status and review status. Status 0 gets the overdue
 * icon and end time. Otherwise, review status 2 gets the reviewed icon and review time, and any
 * other review status gets the to-review icon and finish time.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class TaskHistoryAdapter extends BaseQuickAdapter<GroupTaskModel, BaseViewHolder> {

    public TaskHistoryAdapter(List<GroupTaskModel> groupTaskModels) {
        super(R.layout.item_task_history, groupTaskModels);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupTaskModel groupTaskModel) {

        baseViewHolder.setText(R.id.task_title_tv, groupTaskModel.getTaskTitle());

        baseViewHolder.setText(R.id.task_content_tv, groupTaskModel.getTaskContent());

        baseViewHolder.setImageResource(R.id.status_iv, groupTaskModel.getStatus() == 0 ? R.mipmap.overdue_icon : (groupTaskModel.getReviewStatus() != 2 ? R.mipmap.to_subject_icon : R.mipmap.subjected_icon));

        // Each branch sets all three of complete_ll, subject_ll and finish_to_ll with exactly one
        // flag true, so a recycled row cannot keep its previous task's state.
        if (groupTaskModel.getStatus() == 0) {

            baseViewHolder.setGone(R.id.complete_ll, false);

            baseViewHolder.setGone(R.id.subject_ll, false);

            baseViewHolder.setGone(R.id.finish_to_ll, true);

            baseViewHolder.setText(R.id.finish_time_tv, ZBTimelineUtil.getTimeYMDHM(groupTaskModel.getEndTime()));

        } else {

            // For example, status 1 with review status 1 flags complete_ll and shows the finish
            // time, while the same task with review status 2 flags subject_ll and shows the review
            // time.
            if(groupTaskModel.getReviewStatus() != 2) {

                baseViewHolder.setGone(R.id.complete_ll, true);

                baseViewHolder.setGone(R.id.subject_ll, false);

                baseViewHolder.setGone(R.id.finish_to_ll, false);

                baseViewHolder.setText(R.id.complete_time_tv, ZBTimelineUtil.getTimeYMDHM(groupTaskModel.getFinishTime()));

            }else {

                baseViewHolder.setGone(R.id.complete_ll, false);

                baseViewHolder.setGone(R.id.subject_ll, true);

                baseViewHolder.setGone(R.id.finish_to_ll, false);

                baseViewHolder.setText(R.id.task_commit_tv, ZBTimelineUtil.getTimeYMDHM(groupTaskModel.getReviewTime()));

            }
        }
    }

}
