/*
 * Binds shared voice items to item_voice_share_list rows, showing the title, page label, formatted
 * creation time and a cover loaded through GlideUtils. The delete icon and text color follow
 * AppUtils.getColorOrBg. When the constructor's type is 0, the operate row is shown and its edit,
 * share and delete ids are registered for child clicks.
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
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class MyShareVoiceAdapter extends BaseQuickAdapter<ShareModel, BaseViewHolder> {
    private int mType;

    public MyShareVoiceAdapter(List<ShareModel> dataList, int type) {
        super(R.layout.item_voice_share_list, dataList);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareModel item) {
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.page_num_tv, "第" + item.getPages() + "页");
        // duration_tv is filled with the creation time in year-month-day hour-minute form.
        holder.setText(R.id.duration_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
        // The application context is used for loading, so the request is not tied to any one
        // screen.
        GlideUtils.loadImg(MyApp.getInstance(), item.getCoverUrl(), (ImageView) holder.getView(R.id.iv_cover));
        ((ImageView) holder.getView(R.id.delete_iv)).setImageResource(AppUtils.getColorOrBg(R.mipmap.task_delete_icon, R.mipmap.task_delete_icon_party));
        holder.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)));
        // Any type other than 0 hides the operate row and registers no child clicks, so its rows
        // are read-only.
        if (mType == 0) {
            holder.setGone(R.id.operate_ll, true);
            holder.addOnClickListener(R.id.edit_ll, R.id.share_ll, R.id.delete_ll);
        } else {
            holder.setGone(R.id.operate_ll, false);
        }
    }
}
