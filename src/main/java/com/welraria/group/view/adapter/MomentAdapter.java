/*
 * Binds one timeline section per MomentModel: a colored date header plus a nested list of that
 * model's records. Every bind builds a fresh TimeLineAdapter for the section's records and
 * attaches it to the row's inner AutoRecyclerView.
 */
package com.welraria.group.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.MomentModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class MomentAdapter extends BaseQuickAdapter<MomentModel, BaseViewHolder> {

    private Context mContext;
    /**
     * Overwritten on every bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private TimeLineAdapter mTimeLineAdapter;

    public MomentAdapter(@Nullable List<MomentModel> data, Context context) {
        super(R.layout.item_moment, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentModel item) {

        holder.setTextColor(R.id.date_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));

        // The header date comes from the model's last time, formatted as year-month-day.
        holder.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMD(item.getLastTime()));
        AutoRecyclerView timeRv = holder.getView(R.id.time_rv);
        // Scrolling of the nested list is turned off through setScrollable(false).
        timeRv.setScrollable(false);

        // A new inner adapter is created on each bind, so a recycled row drops the records of the
        // model it showed before.
        mTimeLineAdapter = new TimeLineAdapter(item.getRecords(), mContext);
        timeRv.setLayoutManager(new LinearLayoutManager(mContext));
        timeRv.setAdapter(mTimeLineAdapter);
        mTimeLineAdapter.notifyDataSetChanged();
    }
}
