/*
 * Lists group members with avatar, name, join time and last write time. Times are formatted as
 * "yyyy/MM/dd HH:mm" by ZBTimeUtil.stampToDate, and a last write time of 0 is shown as the
 * no-record text instead of a date.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.fragment.TaskUndoneFragment;

import java.util.List;

public class TaskUndoneAdapter extends BaseQuickAdapter<QunMemberModel, BaseViewHolder> {
    TaskUndoneFragment taskUndoneFragment;

    public TaskUndoneAdapter(List<QunMemberModel> list) {
        super(R.layout.item_task_undone, list);
        this.taskUndoneFragment = taskUndoneFragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, QunMemberModel item) {
        TextView tv_trueName = holder.getView(R.id.tv_trueName);
        tv_trueName.setText(item.getMemberName());
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        // The avatar address is built from the member's user id with a thumbnail suffix.
        HeadBitmapUtil.setBitmapToImageView("https://cdn.example/user/head/" + item.getUserId() + ".png_thumbnail", iv_avatar);
        holder.setText(R.id.tv_join_time, "加入时间：" + ZBTimeUtil.stampToDate(item.getJoinTime(), "yyyy/MM/dd HH:mm"));
        // A stamp of 0 means no write is on record, so the "无" text replaces a formatted date.
        if (item.getLastWriteTime() == 0 ) {
            holder.setText(R.id.tv_last_write_time, "最近书写：" + "无");
        } else {
            holder.setText(R.id.tv_last_write_time, "最近书写：" + ZBTimeUtil.stampToDate(item.getLastWriteTime(), "yyyy/MM/dd HH:mm"));
        }
    }
}
