/*
 * Lists join applications in two layouts chosen by each model's item type. Type 0 is a pending
 * request with refuse and agree buttons, and type 1 is a handled request with a result icon. Apply
 * time, name, username and avatar are bound before the type switch, so both layouts need those
 * views.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupSubjectModel;
import com.welraria.group.util.GlideUtils;

import java.util.List;
import java.util.Objects;

public class GroupSubjectAdapter extends BaseMultiItemQuickAdapter<GroupSubjectModel, BaseViewHolder> {
    public GroupSubjectAdapter(List<GroupSubjectModel> data) {
        super(data);
        // Item types not registered here have no layout, so models must report type 0 or 1.
        addItemType(0, R.layout.item_group_subject);
        addItemType(1, R.layout.item_subject_normal);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupSubjectModel groupMemberModel) {
        // A missing apply time makes requireNonNull throw a NullPointerException while binding.
        baseViewHolder.setText(R.id.date_tv, ZBTimeUtil.stampToDate(Objects.requireNonNull(groupMemberModel.getApplyTime()), "yyyy-MM-dd HH:mm"));
        baseViewHolder.setText(R.id.name_tv, groupMemberModel.getMemberName());
        baseViewHolder.setText(R.id.mobile_tv, groupMemberModel.getUsername());
        GlideUtils.loadAvar(MyApp.getInstance(), "https://storage.example/user/head/" + groupMemberModel.getUserId() + ".png_thumbnail", baseViewHolder.getView(R.id.avar_iv));
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                // Only pending rows route refuse and agree taps to the child-click listener.
                baseViewHolder.addOnClickListener(R.id.refuse_rl, R.id.agree_rl);
                break;
            case 1:
                // A deal result of 1 shows the agree icon; any other value, including 0 or 2,
                // shows the refuse icon.
                baseViewHolder.setImageResource(R.id.status_iv, groupMemberModel.getDealResult() == 1 ? R.mipmap.agree_icon : R.mipmap.refuse_icon);

                break;
            default:
                break;
        }
    }
}
