/*
 * Shows the groups the user belongs to, with the group name, group avatar and the user's role in
 * each group.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class MineGroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    public MineGroupAdapter(@Nullable List<GroupBean> data) {
        super(R.layout.item_mine_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        helper.setText(R.id.name_tv, item.getQunName());
        ImageView groupIv = helper.getView(R.id.group_iv);
        // Appends the current time as a query string, so the URL differs on every bind and the
        // image loader sees a new address each time.
        String groupHeadURl = "https://groups.example/annex/" + item.getId() + ".png" + "?" + ZBTimelineUtil.getNowTime();
        GlideUtils.loadGroupAvar(MyApp.getInstance(), groupHeadURl, groupIv);
        // Role 0 shows group owner, 1 administrator and 2 inspector. Any other value falls through
        // to the plain member label.
        if (item.getQunRole() == 0) {
            helper.setText(R.id.role_tv, "群主");
        } else if (item.getQunRole() == 1) {
            helper.setText(R.id.role_tv, "管理员");
        } else if (item.getQunRole() == 2) {
            helper.setText(R.id.role_tv, "视查员");
        } else {
            helper.setText(R.id.role_tv, "成员");
        }
    }
}
