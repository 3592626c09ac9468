/*
 * Binds a flat list of CloudBookByGroup entries in which type 0 rows are group headers and type 1
 * rows are books, each mapped to its own layout in the constructor. The row's data object is cast
 * by type: a header carries a dash-joined string and a book carries a CloudBookRecordBean. A
 * detail tap on a book opens BookDetailActivity for that record.
 */
package com.welraria.group.view.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookByGroup;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.BookDetailActivity;

import java.util.List;

public class OthersByGroupAdapterCopy extends BaseMultiItemQuickAdapter<CloudBookByGroup, BaseViewHolder> {


    public OthersByGroupAdapterCopy(List<CloudBookByGroup> data) {
        super(data);
        // The type each entry reports picks both this layout and the matching case in convert.
        addItemType(0, R.layout.item_group_title);
        addItemType(1, R.layout.others_copy);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CloudBookByGroup cloudBookByGroup) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                // group header data is "<groupId>-<groupName>"
                String name = (String) cloudBookByGroup.getData();
                // The string is split on every dash: for "12-Math-A" the id is "12" and the name
                // shown is "Math". A string with no dash has no index 1 and throws.
                baseViewHolder.setText(R.id.group_name_tv, name.split("-")[1]);
                String url = "https://group.example/annex/" + name.split("-")[0] + ".png?" + ZBTimelineUtil.getNowTime();

                GlideUtils.loadGroupAvar(MyApp.getInstance(), url, (ImageView) baseViewHolder.getView(R.id.avar));
                break;
            case 1:
                CloudBookRecordBean cloudBookBean = (CloudBookRecordBean) cloudBookByGroup.getData();
                baseViewHolder.setText(R.id.book_name_tv, cloudBookBean.getRecordName());
                baseViewHolder.setText(R.id.group_to_tv, cloudBookBean.getUserName());
                // The cover thumbnail is loaded only for resourceType 0. For any other type this
                // image view is cleared.
                if (cloudBookBean.getResourceType() == 0) {
                    // Rows are recycled, so without the clearing branch a row of non-zero type
                    // would keep the previous row's cover.
                    BookBitmapUtil.setBitmapToImageView(cloudBookBean.getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail, (ImageView) baseViewHolder.getView(R.id.book_pic_iv));
                } else {
                    ((ImageView) baseViewHolder.getView(R.id.book_pic_iv)).setImageDrawable(null);
                }
                // The listener is set on every bind and captures this row's record, so a recycled
                // row opens its current record; type 1 is passed along with the id.
                baseViewHolder.getView(R.id.detail_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userRecordId", cloudBookBean.getId());
                        bundle.putInt("type", 1);
                        AActivityBase.startActivity(BookDetailActivity.class, bundle);
                    }
                });
                break;
        }
    }
}
