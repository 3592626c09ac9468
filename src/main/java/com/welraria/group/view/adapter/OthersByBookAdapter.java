/*
 * Shows other users' copies of a book, with the record name, owner name and cover image. Tapping a
 * row's detail icon opens BookDetailActivity and passes that record along with type 1.
 */
package com.welraria.group.view.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.BookDetailActivity;

import java.util.List;

public class OthersByBookAdapter extends BaseQuickAdapter<CloudBookRecordBean, BaseViewHolder> {

    public OthersByBookAdapter(List<CloudBookRecordBean> modelList) {
        super(R.layout.others_copy, modelList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudBookRecordBean item) {
        helper.setText(R.id.book_name_tv, item.getRecordName());
        helper.setText(R.id.group_to_tv, item.getUserName());
        // Resource type 0 shows the "cover" thumbnail and other types show page "1" as a low form
        // image.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getResourceType() == 0 ? "cover" : "1", item.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, (ImageView) helper.getView(R.id.book_pic_iv));
        // The listener is set again on every bind, replacing the old one, so a recycled row always
        // opens the record it currently shows.
        helper.getView(R.id.detail_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The record goes into the bundle as a Serializable under "userRecord", and "type"
                // is set to 1.
                bundle.putSerializable("userRecord", item);
                bundle.putInt("type", 1);
                AActivityBase.startActivity(BookDetailActivity.class, bundle);
            }
        });
    }
}
