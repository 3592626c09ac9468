/*
 * Lists groups by name. The group whose id equals UserManager.lastGroupId gets a check mark and a
 * red icon; every other group gets a black icon and no check.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.GroupModel;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {


    public GroupAdapter(List<GroupModel> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupModel item) {
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivIsSelect = (ImageView) holder.getView(R.id.iv_isSelected);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_total);

        tvName.setText(item.getGroupName());
        // Both branches set the check and the icon, so a recycled row never keeps another group's
        // selected look.
        if (item.getId().equals(UserManager.lastGroupId)) {
            ivIsSelect.setVisibility(View.VISIBLE);
            ivHead.setImageResource(R.mipmap.group_red);
        } else {
            ivIsSelect.setVisibility(View.GONE);
            ivHead.setImageResource(R.mipmap.group_black);
        }
    }
}
