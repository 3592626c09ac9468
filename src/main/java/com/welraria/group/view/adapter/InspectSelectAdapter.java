/*
 * Lists users for an inspector pick. Each row shows a themed check icon, the user's nickname and
 * username, and an avatar thumbnail loaded by user id. The selected look follows each model's
 * isSelect flag, so callers flip that flag and refresh to change the marks.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;

import java.util.List;

public class InspectSelectAdapter extends BaseQuickAdapter<UserInfoModel, BaseViewHolder> {
    public InspectSelectAdapter(List<UserInfoModel> data) {
        super(R.layout.item_admin_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoModel userInfoModel) {
        baseViewHolder.setImageResource(R.id.select_iv,AppUtils.getColorOrBg(R.mipmap.group_check,R.mipmap.group_check_party));
        baseViewHolder.setText(R.id.admin_name_tv, userInfoModel.getNickName());
        baseViewHolder.setText(R.id.admin_phone_tv,userInfoModel.getUsername());
        ImageView imageView = baseViewHolder.getView(R.id.admin_iv);
        // The avatar URL is built from the user id, so each user's thumbnail lives at a fixed
        // address.
        String url = "https://storage.example/user/head/" + userInfoModel.getUserId() + ".png_thumbnail";
        GlideUtils.loadAvar(MyApp.getInstance(),url,imageView);
        // Selected users get the themed select shape; unselected ones always get the plain
        // shape_edit.
        baseViewHolder.setBackgroundRes(R.id.admin_select_ll,userInfoModel.isSelect()?AppUtils.getColorOrBg(R.drawable.shape_edit_select,R.drawable.shape_edit_select_party):R.drawable.shape_edit);
        // The check is hidden without collapsing, so rows keep one size.
        baseViewHolder.setVisible(R.id.select_iv,userInfoModel.isSelect());
    }

}
