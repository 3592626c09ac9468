/*
 * Binds one offline date to a row. The row has a date heading and a three-column grid of that
 * day's pages, shown through a new OfflineStrokeAdapter that shares the host
 * OfflineStrokeActivity.
 */
package com.welraria.group.view.adapter;

import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.OfflineDateModel;
import com.welraria.group.view.activity.OfflineStrokeActivity;

import java.util.List;

public class OfflineTimeLineAdapter extends BaseQuickAdapter<OfflineDateModel, BaseViewHolder> {

    OfflineStrokeActivity offlineStrokeActivity;

    public OfflineTimeLineAdapter(@Nullable List<OfflineDateModel> data, OfflineStrokeActivity offlineStrokeActivity) {
        super(R.layout.item_offline_timeline, data);
        this.offlineStrokeActivity = offlineStrokeActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineDateModel item) {

        String[] date = item.getDate().split("/");
        // The date string is split on "/" into year, month and day parts and shown in day, month,
        // year order. parseInt drops leading zeros, so "07" shows as 7. A string with fewer than
        // three parts, or with non-numeric parts, throws here.
        helper.setText(R.id.tv_date, Integer.parseInt(date[2]) + "日" + Integer.parseInt(date[1]) + "月" + Integer.parseInt(date[0]) + "年");

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        OfflineStrokeAdapter adapter = new OfflineStrokeAdapter(item.getPageList(), offlineStrokeActivity);

        // The empty view is inflated with the application context and shows when the day has no
        // pages.
        adapter.setEmptyView(LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false));

        // A new layout manager and adapter are set on every bind, so a reused row never keeps
        // another date's pages.
        recyclerView.setLayoutManager(new GridLayoutManager(offlineStrokeActivity, 3));
        recyclerView.setAdapter(adapter);

    }
}
