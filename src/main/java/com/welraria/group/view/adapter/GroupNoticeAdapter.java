/*
 * Lists group notices with title, content and creation time, each row offering edit and delete
 * through the child-click listener. The held group's role decides the action bar. Roles 0 and 1
 * get themed edit and delete controls with the divider and bar passed true. Any other role, or no
 * group at all, gets false for both.
 */
package com.welraria.group.view.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.AppUtils;

import java.util.List;
import java.util.Objects;

public class GroupNoticeAdapter extends BaseQuickAdapter<QunNoticeModel, BaseViewHolder> {
    /**
     * May be null; then every row's divider and action bar get false.
     */
    private GroupBean mGroupBean;
    public GroupNoticeAdapter(List<QunNoticeModel> noticeModel, GroupBean groupBean) {
        super(R.layout.item_group_notice, noticeModel);
        mGroupBean = groupBean;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QunNoticeModel qunModel) {
        if (mGroupBean != null) {
            // Only roles 0 and 1 reach the else branch. For example, role 2 lands here with the
            // bar off, while role 1 gets the themed controls.
            if (mGroupBean.getQunRole() != 0&&mGroupBean.getQunRole()!=1){
                baseViewHolder.setGone(R.id.line, false);
                baseViewHolder.setGone(R.id.operate_ll,false);
            }else {
                // Icons and text colours are only refreshed in this branch, since the other
                // branches turn the bar off.
                baseViewHolder.setImageResource(R.id.edit_iv, AppUtils.getColorOrBg(R.mipmap.member_edit, R.mipmap.member_edit_party));
                baseViewHolder.setTextColor(R.id.edit_tv, ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_66)));
                baseViewHolder.setImageResource(R.id.delete_iv, AppUtils.getColorOrBg(R.mipmap.member_delete, R.mipmap.member_delete_party));
                baseViewHolder.setTextColor(R.id.delete_tv,ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)) );
                baseViewHolder.setGone(R.id.line, true);
                baseViewHolder.setGone(R.id.operate_ll,true);
            }
        }else {
            baseViewHolder.setGone(R.id.line, false);
            baseViewHolder.setGone(R.id.operate_ll,false);
        }
        baseViewHolder.setText(R.id.title_tv, qunModel.getNoticeTitle());
        baseViewHolder.setText(R.id.content_tv, qunModel.getNoticeContent());
        // requireNonNull throws a NullPointerException for a notice with no creation time instead
        // of formatting it.
        baseViewHolder.setText(R.id.date_tv, ZBTimeUtil.stampToDate(Objects.requireNonNull(qunModel.getCreateTime()),"yyyy-MM-dd HH:mm"));
        // Edit and delete taps arrive through the adapter's child-click listener; binding runs for
        // every row, and the listener only gets used when the bar is visible.
        baseViewHolder.addOnClickListener(R.id.edit_ll,R.id.delete_ll);
    }
}
