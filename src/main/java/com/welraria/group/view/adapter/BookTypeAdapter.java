/*
 * Binds book resource rows with a name and a cover thumbnail loaded by resource id. A check
 * overlay is shown only on the row chosen through selectItem.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunResourceModel;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class BookTypeAdapter extends BaseQuickAdapter<QunResourceModel, BaseViewHolder> {
    /**
     * Stays null until selectItem is first called; while it is null no row's check overlay is
     * touched.
     */
    private Integer selectPosition;
    private BaseViewHolder mHelper;

    public BookTypeAdapter(List<QunResourceModel> list) {
        super(R.layout.item_book_type, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunResourceModel item) {
        mHelper = helper;
        helper.setText(R.id.page_num_tv, item.getResourceName());

        // The cover thumbnail is loaded by resource id using the "cover" key.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail, (ImageView) helper.getView(R.id.note_iv));

        if (selectPosition == null) return;
        // The overlay is visible only where the binding position equals the selection, for example
        // selectItem(2) marks the third row.
        helper.setGone(R.id.check_fl, selectPosition.intValue() == helper.getBindingAdapterPosition());
    }

    /**
     * Stores the position and rebinds every row, so the old mark clears and the new one appears.
     */
    public void selectItem(int pos) {
        selectPosition = pos;
        notifyDataSetChanged();
    }
}
