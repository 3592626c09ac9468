/*
 * Shows cloud book records as home-screen tiles with their name and image. Each tile routes taps
 * on its about frame through the adapter's child-click listener.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class HomeBookAdapter extends BaseQuickAdapter<CloudBookRecordBean, BaseViewHolder> {
    public HomeBookAdapter(List<CloudBookRecordBean> list){
        super(R.layout.item_home_book,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CloudBookRecordBean bean) {
        baseViewHolder.setText(R.id.book_name_tv,bean.getRecordName());
        baseViewHolder.addOnClickListener(R.id.about_fl);
        // Resource type 0 loads the "cover" Thumbnail; any other type loads page "1" in
        // FormIMgLow, the same choice GroupBookAdapter makes.
        BookBitmapUtil.setBitmapToImageView(bean.getResourceId(),bean.getResourceType()==0?"cover":"1",bean.getResourceType()==0? BookBitmapUtil.BookBitmapEnum.Thumbnail: BookBitmapUtil.BookBitmapEnum.FormIMgLow,baseViewHolder.getView(R.id.book_pic_iv));
    }
}
