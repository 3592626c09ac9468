/*
 * Shows group members as selectable rows. Each row loads a circular-style avatar thumbnail by user
 * id and shows the manager name. A selected member gets the themed select background and a visible
 * check icon. Selection state is read from each MemberBean, so callers change isSelect and then
 * refresh the adapter.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.MemberBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;

import java.util.List;

public class GroupSelectAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public GroupSelectAdapter(List<MemberBean> data) {
        super(R.layout.item_subject_admin_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberBean memberBean) {
        GlideUtils.loadAvar(MyApp.getInstance(),"https://storage.example/user/head/" + memberBean.getUserId() + ".png_thumbnail",baseViewHolder.getView(R.id.group_iv));
        // The check icon is re-themed on every bind, even for unselected rows where it is hidden.
        baseViewHolder.setImageResource(R.id.select_iv,AppUtils.getColorOrBg(R.mipmap.group_check,R.mipmap.group_check_party));
        baseViewHolder.setText(R.id.group_name_tv, memberBean.getManagerName());
        // A selected row uses the themed select shape; an unselected row always falls back to the
        // plain shape_edit.
        baseViewHolder.setBackgroundRes(R.id.group_select_ll, memberBean.isSelect()? AppUtils.getColorOrBg(R.drawable.shape_edit_select,R.drawable.shape_edit_select_party):R.drawable.shape_edit);
        // setVisible hides the check without collapsing it, so row layout stays the same whether
        // selected or not.
        baseViewHolder.setVisible(R.id.select_iv, memberBean.isSelect());
    }
}
