/*
 * Lists groups with a name, an avatar and a selection mark. The mark is shown only on the group
 * whose id equals the static UserManager.lastGroupId, which is state shared with the rest of the
 * app.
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
import com.welraria.group.util.HeadBitmapUtil;

import java.util.List;

public class GroupMenuAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {
    public GroupMenuAdapter(List<GroupModel> data) {
        super(R.layout.item_group_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupModel item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivSelected = helper.getView(R.id.iv_isSelected);
        RelativeLayout rl_total = helper.getView(R.id.rl_total);

        tvName.setText(item.getGroupName());

        // equals is called on the item's id, so that id must be non-null. A null lastGroupId just
        // leaves the row unselected. Both branches set visibility so that a recycled row never
        // keeps the mark from an earlier group.
        if(item.getId().equals(UserManager.lastGroupId)){
            ivSelected.setVisibility(View.VISIBLE);
        }else{
            ivSelected.setVisibility(View.GONE);
        }

        // The avatar URL is built from the group id.
        HeadBitmapUtil.setBitmapToImageView("https://assets.example/group/head/" + item.getId() + ".png_thumbnail",ivAvatar);
    }
}
