/*
 * Lists group books as cover thumbnails with names and checks the one that CreateRecordActivity
 * reports as selected. The selection lives in the activity, not in this adapter, so a row's icon
 * changes only when that row is bound again.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunResourceModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.CreateRecordActivity;

import java.util.List;

public class QunBookAdapter extends BaseQuickAdapter<QunResourceModel, BaseViewHolder> {
    CreateRecordActivity createRecordActivity;

    public QunBookAdapter(List<QunResourceModel> data, CreateRecordActivity createRecordActivity) {
        super(R.layout.item_qun_book, data);
        this.createRecordActivity = createRecordActivity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QunResourceModel item) {
        ImageView iv_cover = baseViewHolder.getView(R.id.iv_cover);
        ImageView iv_checkbox = baseViewHolder.getView(R.id.iv_checkbox);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail,iv_cover);
        tv_name.setText(item.getResourceName());
        // This is a reference comparison: only the exact instance held by the activity shows as
        // checked, not an equal copy.
        if (item == createRecordActivity.getSelectedBook()) {
            iv_checkbox.setImageResource(R.mipmap.icon_slices);
        }else {
            iv_checkbox.setImageResource(R.mipmap.icon_slicesno);
        }
    }
}
