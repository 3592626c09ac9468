/*
 * Lists members with their task completion state. Status 0 shows the unfinished text in the first
 * color of each pair and an empty date. Any other status shows the finished text, the second color
 * and the formatted finish time.
 */
package com.welraria.group.view.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupTaskFinishModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class TaskFinishAdapter extends BaseQuickAdapter<GroupTaskFinishModel, BaseViewHolder> {

    public TaskFinishAdapter( List<GroupTaskFinishModel> groupTaskModels) {
        super(R.layout.item_finish_condition, groupTaskModels);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupTaskFinishModel groupMemberModel) {

        baseViewHolder.setText(R.id.name_tv, groupMemberModel.getMemberName());

        TextView statusTv = baseViewHolder.getView(R.id.status_tv);

        // Both color pairs go through AppUtils.getColorOrBg, picked by the same status test as the
        // text.
        statusTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(groupMemberModel.getStatus() == 0 ? R.color.color_FF643A : R.color.color_38B865,groupMemberModel.getStatus() == 0 ? R.color.party_color : R.color.color_1AA44B)));

        statusTv.setText(groupMemberModel.getStatus() == 0 ? "未完成" : "已完成");

        // The date is cleared for status 0 so a recycled row does not keep another member's finish
        // time.
        if (groupMemberModel.getStatus() != 0) {

            baseViewHolder.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMDHM(groupMemberModel.getFinishTime()));
        } else {
            baseViewHolder.setText(R.id.date_tv, "");
        }
    }

}
