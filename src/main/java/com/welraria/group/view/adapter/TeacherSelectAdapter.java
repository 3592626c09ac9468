/*
 * Binds group members into selectable rows that show the member name, the username and an avatar
 * loaded from a URL built from the member's user id. A single row can be marked as selected by its
 * adapter position.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

/**
 * 管理员选择适配器
 */
public class TeacherSelectAdapter extends BaseQuickAdapter<GroupMemberModel, BaseViewHolder> {

    /**
     * Stays null until selectItem is called. While it is null, convert returns before the
     * highlight step, so rows keep the background and check-icon visibility they already had.
     */
    private Integer mSelectPosition;//选中的索引值

    public TeacherSelectAdapter(List<GroupMemberModel> data) {
        super(R.layout.item_admin_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberModel item) {
        helper.setImageResource(R.id.select_iv, AppUtils.getColorOrBg(R.mipmap.group_check, R.mipmap.group_check_party));
        helper.setText(R.id.admin_name_tv, item.getMemberName());
        helper.setText(R.id.admin_phone_tv, item.getUsername());
        ImageView admin_iv = helper.getView(R.id.admin_iv);
        String url = "https://oss.example/user/head/" + item.getUserId() + ".png_thumbnail";
        GlideUtils.loadAvar(AActivityBase.getTopActivity(), url, admin_iv);

        if (mSelectPosition == null) {
            return;
        }
        // Compares the holder's absolute adapter position with the stored index. For example, with
        // mSelectPosition 2, only the third row gets the selected background and a visible check
        // icon, and every other row gets shape_edit.
        helper.setBackgroundRes(R.id.admin_select_ll, helper.getAbsoluteAdapterPosition() == mSelectPosition ? AppUtils.getColorOrBg(R.drawable.shape_edit_select, R.drawable.shape_edit_select_party) : R.drawable.shape_edit);
        helper.setVisible(R.id.select_iv, helper.getAbsoluteAdapterPosition() == mSelectPosition ? true : false);
    }

    /**
     * 选中某一项
     *
     * @param position 索引值
     */
    public void selectItem(int position) {
        // Stores the index and nothing more. Rows show the new highlight only when convert binds
        // them again.
        mSelectPosition = position;

    }

}
