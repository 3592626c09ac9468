/*
 * Binds each group record to a title row holding the group avatar, the group name and a nested
 * three-column grid of that group's books. Every bind builds a new GridLayoutManager and
 * OthersByBookAdapter for the inner AutoRecyclerView. A tap on a book opens the painting screen at
 * that book's last written page.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.OtherCloudBookRecordBean;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class OthersByGroupAdapter extends BaseQuickAdapter<OtherCloudBookRecordBean, BaseViewHolder> {


    public OthersByGroupAdapter(List<OtherCloudBookRecordBean> data) {
        super(R.layout.item_group_title, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, OtherCloudBookRecordBean cloudBookRecordBean) {
        // The avatar address is the group id with the value of ZBTimelineUtil.getNowTime() as its
        // query, so the URL differs from one bind to the next.
        String url = "https://group.example/annex/" + cloudBookRecordBean.getQunId() + ".png?" + ZBTimelineUtil.getNowTime();

        GlideUtils.loadGroupAvar(MyApp.getInstance(), url, (ImageView) baseViewHolder.getView(R.id.avar));
        baseViewHolder.setText(R.id.group_name_tv, cloudBookRecordBean.getQunName());
        AutoRecyclerView recyclerView = baseViewHolder.getView(R.id.other_rv);
        // A null book list becomes an empty list, so the inner grid shows no cells instead of
        // failing on null.
        List<CloudBookRecordBean> list = Optional.ofNullable(cloudBookRecordBean.getBookList()).orElse(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AActivityBase.getTopActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        OthersByBookAdapter othersByBookAdapter = new OthersByBookAdapter(list);
        recyclerView.setAdapter(othersByBookAdapter);
        othersByBookAdapter.notifyDataSetChanged();

        // The listener reads the list captured in this bind, so position indexes the same books
        // the inner adapter shows. It acts only when isFastClick() returns true.
        othersByBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    AActivityBase.start2OthersPaintingActivity(list.get(position), list.get(position).getLastWritePage());
                }
            }
        });

    }
}
