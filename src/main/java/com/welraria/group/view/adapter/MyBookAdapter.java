/*
 * Shows the user's books as a name plus an image fetched through BookBitmapUtil. Resource type 0
 * asks for the "cover" page at Thumbnail size; any other type asks for page "1" at FormIMgLow.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class MyBookAdapter extends BaseQuickAdapter<CloudBookRecordBean, BaseViewHolder> {
    public MyBookAdapter(@Nullable List<CloudBookRecordBean> data) {
        super(R.layout.item_my_book, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudBookRecordBean item) {

        holder.setText(R.id.my_book_tv, item.getRecordName());

        // Both the page key and the size enum switch together on getResourceType() == 0, so a
        // cover is always paired with Thumbnail.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getResourceType() == 0?"cover":"1", item.getResourceType() == 0?BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, holder.getView(R.id.book_iv));

    }
}
