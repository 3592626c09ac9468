/*
 * Shows one row per finished task entry: member name, finish time, head image, written-page line
 * and a review badge. Whether the written-page line shows a count depends on the task, not the
 * entry: a task with an empty or null record id needs no writing. The badge has four looks keyed
 * on review status, with 0 drawn as plain grey text and every other value given the red button
 * background and primary text color. The modify view is hidden on every bind.
 */
package com.welraria.group.view.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class TaskFinishDetailAdapter extends BaseQuickAdapter<QunTaskFinishModel, BaseViewHolder> {

    private QunTaskModel qunTaskModel;

    public TaskFinishDetailAdapter(List<QunTaskFinishModel> list, QunTaskModel qunTaskModel) {
        super(R.layout.item_task_finish_detail, list);
        this.qunTaskModel = qunTaskModel;
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder holder, QunTaskFinishModel item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tv_modify = holder.getView(R.id.tv_modify);
        TextView tv_write = holder.getView(R.id.tv_write);
        ImageView iv_header = holder.getView(R.id.iv_header);

        // With no member attached, the name is cleared.
        if (item.getQunMember() != null) {
            tv_name.setText(item.getQunMember().getMemberName());
        } else {
            tv_name.setText("");
        }

        // Hidden up front; no branch below shows it again.
        tv_modify.setVisibility(View.GONE);
        // Finish time is formatted by ZBTimelineUtil.getTimeYMDHM.
        tv_time.setText("完成时间：" + ZBTimelineUtil.getTimeYMDHM(item.getFinishTime()));
        // The head image address is built from the entry's user id with a thumbnail suffix.
        HeadBitmapUtil.setBitmapToImageView("https://cdn.example/user/head/" + item.getUserId() + ".png_thumbnail", iv_header);
        // TextUtils.isEmpty is true for both null and "", so either leads to the no-writing text.
        if (!TextUtils.isEmpty(qunTaskModel.getQunRecordId())) {
            tv_write.setText("书写笔迹：共" + item.getWriteCount() + "页");
        } else {
            tv_write.setText("书写笔迹：无需书写");
        }
        // Status 0 clears any background a recycled row kept from an earlier badge.
        if (item.getReviewStatus() == 0) {
            tv_state.setText("未批阅");
            tv_state.setBackground(null);
            // Colors and drawables are read through the top activity, so a top activity must exist
            // while binding.
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.color_66));
        } else if (item.getReviewStatus() == 1) {
            tv_state.setText("已阅");
            tv_state.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
            tv_modify.setVisibility(View.GONE);
        } else if (item.getReviewStatus() == 2) {
            tv_state.setText("点赞");
            tv_state.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
            tv_modify.setVisibility(View.GONE);
        } else {
            tv_state.setText("出彩");
            tv_state.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.but_task_red));
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.colorPrimary));
            tv_modify.setVisibility(View.GONE);
        }
    }
}
