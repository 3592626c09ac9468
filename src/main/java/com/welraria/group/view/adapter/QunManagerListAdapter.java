/*
 * Binds each group manager row to a name, an avatar and one tag per permission held. Each tag is
 * shown when getAuthoritys() contains its keyword. Each tag is set to VISIBLE or GONE on every
 * bind, so recycled rows never keep another manager's tags.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunMangerListModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.control.SquareCardView;

import java.util.List;

public class QunManagerListAdapter extends BaseQuickAdapter<QunMangerListModel, BaseViewHolder> {
    /**
     * These view fields are overwritten on each convert call, so they hold only the most recently
     * bound row's views.
     */
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvViewType;
    private TextView tvMemberType;//成员
    private TextView tvNoticeType;//通知
    private TextView tvRecordType;//记录
    private TextView tvTaskType;
    private SquareCardView scImage;

    public QunManagerListAdapter(List<QunMangerListModel> managerListModels) {
        super(R.layout.item_mamnager_list, managerListModels);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QunMangerListModel item) {
        scImage = baseViewHolder.getView(R.id.sc_image);
        ivAvatar = baseViewHolder.getView(R.id.iv_avatar);
        tvName = baseViewHolder.getView(R.id.tv_name);
        tvViewType = baseViewHolder.getView(R.id.tv_view_type);
        tvMemberType = baseViewHolder.getView(R.id.tv_member_type);
        tvNoticeType = baseViewHolder.getView(R.id.tv_notice_type);
        tvRecordType = baseViewHolder.getView(R.id.tv_record_type);
        tvTaskType = baseViewHolder.getView(R.id.tv_task_type);

        tvName.setText(item.getManagerName());

        // 设置权限相关的UI元素
        if (item.getAuthoritys().contains("member")) {
            tvMemberType.setVisibility(View.VISIBLE);
        } else {
            tvMemberType.setVisibility(View.GONE);
        }
        if (item.getAuthoritys().contains("notice")) {
            tvNoticeType.setVisibility(View.VISIBLE);
        } else {
            tvNoticeType.setVisibility(View.GONE);
        }
        if (item.getAuthoritys().contains("record")) {
            tvRecordType.setVisibility(View.VISIBLE);
        } else {
            tvRecordType.setVisibility(View.GONE);
        }
        if (item.getAuthoritys().contains("task")) {
            tvTaskType.setVisibility(View.VISIBLE);
        } else {
            tvTaskType.setVisibility(View.GONE);
        }
        if (item.getAuthoritys().contains("view")) {
            tvViewType.setVisibility(View.VISIBLE);
        } else {
            tvViewType.setVisibility(View.GONE);
        }
        // The avatar is loaded from the manager's user id with a thumbnail suffix, after the name
        // and tags are set.
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/user/head/"+item.getUserId()+".png_thumbnail", ivAvatar);
    }
}
