/*
 * Binds a user's shared items to item_share_my rows, showing the title, page, view count, creation
 * time and a type icon. The constructor's type decides whether each row shows its edit, share and
 * delete controls. Clicks on those controls go through the adapter's child-click listener.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.ShareModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class MyShareAdapter extends BaseQuickAdapter<ShareModel, BaseViewHolder> {
    private int mType;

    public MyShareAdapter(List<ShareModel> dataList, int type) {
        super(R.layout.item_share_my, dataList);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareModel item) {
        holder.setText(R.id.title_tv, item.getTitle());
        // The page count is wrapped in a fixed Chinese label, for example pages 5 gives "第5页".
        holder.setText(R.id.page_tv, "第" + item.getPages() + "页");
        holder.setText(R.id.look_num_tv, item.getReadCount() + "次观看");
        holder.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
        // Share type 3 gets the note icon and every other value gets the voice icon.
        holder.setImageResource(R.id.type_icon_iv, item.getShareType() == 3 ? R.mipmap.note_item_icon : R.mipmap.voice_item_icon);
        ((ImageView) holder.getView(R.id.delete_iv)).setImageResource(AppUtils.getColorOrBg(R.mipmap.task_delete_icon, R.mipmap.task_delete_icon_party));
        holder.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)));
        // Only type 0 shows the operate row and registers the three child ids, so other types get
        // neither the controls nor the click events.
        if (mType == 0) {
            //可以编辑,取消,分享
            holder.setGone(R.id.operate_ll, true);
            // Registered ids report to the adapter's OnItemChildClickListener, so the screen that
            // owns the adapter tells edit, share and delete apart by view id.
            holder.addOnClickListener(R.id.edit_ll, R.id.share_ll, R.id.delete_ll);
        } else {
            //不能操作
            holder.setGone(R.id.operate_ll, false);
        }
    }
}
