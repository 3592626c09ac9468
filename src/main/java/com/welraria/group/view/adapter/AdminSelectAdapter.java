/*
 * Binds one group member per row for an admin picker: the name, the username, and an avatar loaded
 * by Glide from a URL built from the user id. A selected member gets the theme's highlight
 * background and a visible check icon, while an unselected one gets the plain background and no
 * icon.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;

import java.util.List;

public class AdminSelectAdapter extends BaseQuickAdapter<GroupMemberModel, BaseViewHolder> {
    public AdminSelectAdapter(List<GroupMemberModel> list) {
        super(R.layout.item_admin_select, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberModel item) {
        helper.setImageResource(R.id.select_iv, AppUtils.getColorOrBg(R.mipmap.group_check, R.mipmap.group_check_party));
        helper.setText(R.id.admin_name_tv, item.getMemberName());
        helper.setText(R.id.admin_phone_tv, item.getUsername());
        ImageView avar = helper.getView(R.id.admin_iv);
        // The avatar URL is the user id placed between a fixed prefix and suffix, for example id
        // 42 gives ".../user/head/42.png_thumbnail".
        String url = "https://cdn.example/user/head/" + item.getUserId() + ".png_thumbnail";
        GlideUtils.loadAvar(MyApp.getInstance(), url, avar);
        // The highlight drawable is picked by theme only for selected rows; unselected rows always
        // use shape_edit.
        helper.setBackgroundRes(R.id.admin_select_ll, item.isSelect() ? AppUtils.getColorOrBg(R.drawable.shape_edit_select, R.drawable.shape_edit_select_party) : R.drawable.shape_edit);
        helper.setVisible(R.id.select_iv, item.isSelect());
    }
}
