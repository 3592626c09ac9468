/*
 * Shows cloud book records with an image, the record and group names, and a remaining-pages count.
 * The image is chosen as in the plain book list, and the page count comes from a local BookModel
 * found by resource id.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class MyCloudBookAdapter extends BaseQuickAdapter<CloudBookRecordBean, BaseViewHolder> {
    public MyCloudBookAdapter(@Nullable List<CloudBookRecordBean> data) {
        super(R.layout.item_my_cloud_book, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudBookRecordBean item) {

        // Type 0 loads the "cover" page as a Thumbnail; other types load page "1" as FormIMgLow.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getResourceType() == 0?"cover":"1", item.getResourceType() == 0?BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, holder.getView(R.id.my_book_iv));

        holder.setText(R.id.book_name_tv, item.getRecordName());
        holder.setText(R.id.group_name_tv, item.getQunName());
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        // A book that is not found locally clears the remaining-pages text on this bind.
        if(bookModel !=null)  {
            // The subtraction runs before the string joins. For example, a 48-page book with 10
            // written pages shows "38/48".
            holder.setText(R.id.remain_tv, bookModel.getPageCount() - item.getWritePageList().size() + "/" + bookModel.getPageCount());
        } else {
            holder.setText(R.id.remain_tv, "");
        }
    }
}
