/*
 * Binds one member record into a grid cell. The archived label shows only when isStoraged is 1,
 * and the cover thumbnail is loaded from the record's resource id. The record name is set as the
 * title.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class MyRecordAdapter extends BaseQuickAdapter<QunMemberRecordModel, BaseViewHolder> {
    /**
     * Keeps the same list reference that the base adapter was given.
     */
    List<QunMemberRecordModel> data;
    /**
     * Chosen at construction. Values 0 and non-zero both set the record name as the title.
     */
    int showType = 0;
    public MyRecordAdapter(@Nullable List<QunMemberRecordModel> data, int showType) {
        super(R.layout.item_my_record, data);
        this.data = data;
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunMemberRecordModel item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_guidang = helper.getView(R.id.tv_guidang);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        LinearLayout ll_total = helper.getView(R.id.ll_total);
        // The label's visibility is set in both branches so that a reused cell does not keep
        // another record's archived state.
        if (item.getIsStoraged() == 1) {
            tv_guidang.setVisibility(View.VISIBLE);
        } else {
            tv_guidang.setVisibility(View.GONE);
        }
        // The cover is requested as the "cover" image of the record's resource id, at thumbnail
        // size.
        BookBitmapUtil.setBitmapToImageView(item.getQunRecord().getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_cover);
        if (showType == 0) {
            tv_name.setText(item.getQunRecord().getRecordName());
        } else {
            tv_name.setText(item.getQunRecord().getRecordName());
        }
    }
}
