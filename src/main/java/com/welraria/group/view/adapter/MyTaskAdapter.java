/*
 * Binds one task assigned to the user. It shows the title, the begin and end times, and a state
 * icon chosen by comparing those times with the current clock. An action label reflects the task's
 * finish and review status, and a tag appears when the task carries a record id. A row tap opens
 * the task info, finish or review screen depending on the same time and finish checks. Times are
 * compared directly with System.currentTimeMillis(), so they are epoch milliseconds.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.QunTaskOnMyModel;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.QunTaskFinishActivity;
import com.welraria.group.view.activity.QunTaskInfoActivity;
import com.welraria.group.view.activity.QunTaskReviewActivity;

import java.util.List;

public class MyTaskAdapter extends BaseQuickAdapter<QunTaskOnMyModel, BaseViewHolder> {


    public MyTaskAdapter(@Nullable List<QunTaskOnMyModel> data) {
        super(R.layout.item_my_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunTaskOnMyModel item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivTaskState = helper.getView(R.id.iv_task_state);
        TextView tvStartTime = helper.getView(R.id.tv_start_time);
        TextView tvToFinish = helper.getView(R.id.tv_to_finish);
        TextView tvFianshTime = helper.getView(R.id.tv_finish_time);

        tvTitle.setText(item.getTaskTitle());
        tvStartTime.setText("开始时间:" + ZBTimelineUtil.getTimeYMDHM(item.getBeginTime()));
        tvFianshTime.setText("结束时间:" + ZBTimelineUtil.getTimeYMDHM(item.getEndTime()));

        //任务状态处理
        if (item.getBeginTime() > System.currentTimeMillis()) {
            ivTaskState.setImageResource(R.mipmap.task_nobegin);
        } else if (item.getEndTime() < System.currentTimeMillis()) {
            ivTaskState.setImageResource(R.mipmap.task_end);
        } else {
            ivTaskState.setImageResource(R.mipmap.task_run);
        }

        // Reset to visible on each bind, because the not-yet-begun branch below hides it on a
        // reused holder.
        tvToFinish.setVisibility(View.VISIBLE);
        //完成状态处理
        if (item.getIsFinish() == 0) {
            // An unfinished task has no label before it begins. After its end it shows a plain
            // label with no background, and while running it shows the red call-to-action style.
            if (item.getBeginTime() > System.currentTimeMillis()) {
                tvToFinish.setVisibility(View.GONE);
            } else if (item.getEndTime() < System.currentTimeMillis()) {
                tvToFinish.setText("未完成");
                tvToFinish.setBackground(null);
                tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.color_33));
            } else {
                tvToFinish.setText("去完成");
                tvToFinish.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.tv_bg_red));
                tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.white));
            }
        } else {
            //0:未批阅 1:已阅  2:点赞   3:出彩
            switch (item.getReviewStatus()) {
                case 0:
                    tvToFinish.setText("未批阅");
                    tvToFinish.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_gray));
                    tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.color_33));
                    break;
                case 1:
                    tvToFinish.setText("已阅");
                    tvToFinish.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
                    tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
                    break;
                case 2:
                    tvToFinish.setText("点赞");
                    tvToFinish.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
                    tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
                    break;
                case 3:
                    tvToFinish.setText("出彩");
                    tvToFinish.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
                    tvToFinish.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
                    break;
            }
        }

        // The need-write tag shows only when qunRecordId is neither null nor empty.
        if (TextUtils.isEmpty(item.getQunRecordId())) {
            helper.getView(R.id.tv_need_write).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_need_write).setVisibility(View.VISIBLE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // A task that has not begun, or that ended unfinished, opens only the info
                    // screen. For example, a finished task past its end skips this branch and
                    // opens the review screen.
                    if (item.getBeginTime() > System.currentTimeMillis() || (item.getEndTime() < System.currentTimeMillis() && item.getIsFinish() == 0)) {
                        Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskInfoActivity.class);
                        intent.putExtra("qunTaskId", item.getId());
                        AActivityBase.getTopActivity().startActivity(intent);
                        return;
                    }
                    // A started, unfinished task still within its time opens the finish screen. A
                    // finished task opens the review screen for the current user.
                    if (item.getIsFinish() == 0) {
                        Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskFinishActivity.class);
                        intent.putExtra("qunTaskId", item.getId());
                        AActivityBase.getTopActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskReviewActivity.class);
                        intent.putExtra("qunTaskId", item.getId());
                        intent.putExtra("userId", UserManager.currentUserInfo.getUserId());
                        AActivityBase.getTopActivity().startActivity(intent);
                    }
                }
            }
        });

    }
}
