/*
 * Shows group records as rows with the record name and an image of the underlying resource; no
 * state is kept beyond the base adapter's list.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class DialogBookAdapter extends BaseQuickAdapter<GroupRecordModel, BaseViewHolder> {
    public DialogBookAdapter(List<GroupRecordModel> data) {
        super(R.layout.item_dialog_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRecordModel item) {
        ImageView image = helper.getView(R.id.note_iv);
        // Resource type 0 loads the thumbnail keyed by "cover"; any other type loads the
        // low-resolution form image of page "1".
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getResourceType() == 0 ? "cover" : "1", item.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, image);

        helper.setText(R.id.book_name_tv, item.getRecordName());

    }
}
