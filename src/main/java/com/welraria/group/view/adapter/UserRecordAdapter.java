/*
 * Shows one user record as a cover thumbnail, its name and a shared badge. The cover URL is built
 * from the record's resource id. showType is stored from the constructor and tested while binding
 * the name.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunUserRecordModel;

import java.util.List;

public class UserRecordAdapter extends BaseQuickAdapter<QunUserRecordModel,BaseViewHolder> {

   int showType = 0;
   List<QunUserRecordModel> data;
    public UserRecordAdapter(List<QunUserRecordModel> data,int showType) {
        super(R.layout.item_user_record, data);
        this.data = data;
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunUserRecordModel item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tvIsShare = helper.getView(R.id.tv_is_share);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        LinearLayout ll_total = helper.getView(R.id.ll_total);

        // Every record of a resource uses that resource's cover thumbnail, so two records from the
        // same book show the same cover.
        ZBBitmapUtil.setBitmapToImageView("https://assets.example/book/" + item.getResourceId() + "/img/cover.png_thumbnail",iv_cover);

        if(showType == 0){
            tv_name.setText(item.getRecordName());
        }else{
            tv_name.setText(item.getRecordName());
        }

        // The shared badge is visible only when isShare is exactly 1. Zero or any other value
        // hides it.
        if(item.getIsShare() == 1){
            tvIsShare.setVisibility(View.VISIBLE);
        }else{
            tvIsShare.setVisibility(View.GONE);
        }
    }
}
