/*
 * Renders one unfinished task row: its title, start and end times, completion and review counts,
 * and two state badges. Tapping the "to finish" view opens QunTaskFinishActivity with the whole
 * task and type 1. MyUnFinishTaskQunAdapter creates this adapter for each group's nested list.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.QunTaskFinishActivity;

import java.util.List;

public class MyUnFinishTaskAdapter extends BaseQuickAdapter<QunTaskModel, BaseViewHolder> {
    public MyUnFinishTaskAdapter(List<QunTaskModel> data) {
        super(R.layout.item_un_finish_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunTaskModel item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_finish_time = helper.getView(R.id.tv_finish_time);
        TextView tv_finish_num = helper.getView(R.id.tv_finish_num);
        TextView tv_person_num = helper.getView(R.id.tv_person_num);

        tvTitle.setText(item.getTaskTitle());
        tv_start_time.setText("开始时间:" + ZBTimelineUtil.getTimeYMDHM(item.getBeginTime()));
        tv_finish_time.setText("结束时间:" + ZBTimelineUtil.getTimeYMDHM(item.getEndTime()));
        // The completion ratio is finished count over member count, so 3 of 10 members shows
        // "完成:3/10".
        tv_finish_num.setText("完成:" + item.getFinishCount() + "/" + item.getMemberCount());
        // Reviews are counted against finished submissions, so 2 reviewed out of 3 finished shows
        // "批阅:2/3".
        tv_person_num.setText("批阅:" + item.getReviewCount()+ "/" + item.getFinishCount());

        // The begin time is compared with the current wall-clock time in milliseconds. A task that
        // starts later shows the not-started badge in place of the action view. Both views are set
        // on every bind because rows are recycled.
        if(item.getBeginTime() > System.currentTimeMillis()){
            helper.getView(R.id.tv_to_finish).setVisibility(View.GONE);
            helper.getView(R.id.tv_no_start).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_to_finish).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_no_start).setVisibility(View.GONE);
        }

        // The need-write badge appears only when the task carries a record id. A null or empty id
        // hides it.
        if(TextUtils.isEmpty(item.getQunRecordId())){
            helper.getView(R.id.tv_need_write).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_need_write).setVisibility(View.VISIBLE);
        }

        // The listener is reattached on each bind so that it captures this row's item. The view is
        // hidden for tasks that have not started, so they cannot be opened from here.
        helper.getView(R.id.tv_to_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top activity serves as the context. Passing the task as an extra requires
                // QunTaskModel to be Serializable or Parcelable.
                Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskFinishActivity.class);
                intent.putExtra("qunTaskModel", item);
                intent.putExtra("type",1);
                AActivityBase.getTopActivity().startActivity(intent);
            }
        });
    }
}
