/*
 * Binds one statistic row: title, a count with a person suffix, the percent value and a bar chart.
 * The item's color string is parsed with Color.parseColor, which throws IllegalArgumentException
 * for an unknown string, and the result tints the chart, the percent text and the underscore view.
 * The chart receives the percent as its data after its color is set.
 */
package com.welraria.group.view.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.TaskStatisticalModel;
import com.welraria.group.view.control.MyBarChartView;

import java.util.List;

public class TaskStatisticalAdapter extends BaseQuickAdapter<TaskStatisticalModel, BaseViewHolder> {

    public TaskStatisticalAdapter(List<TaskStatisticalModel> list) {
        super(R.layout.item_task_statistical, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskStatisticalModel item) {

        MyBarChartView chart = holder.getView(R.id.my_chart);
        chart.setColor(Color.parseColor(item.getColor()));
        // Logs the raw color string, its parsed int and the percent on every bind.
        LogUtils.e(item.getColor(), Color.parseColor(item.getColor()), item.getPercent());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_count, item.getCount() + "人");
        // Concatenating with "" turns the numeric percent into text, e.g. 42 shows "42".
        holder.setText(R.id.tv_percent, item.getPercent() + "");

        holder.setTextColor(R.id.tv_percent, Color.parseColor(item.getColor()));
        holder.setTextColor(R.id.tv_underscore, Color.parseColor(item.getColor()));
        chart.setData(item.getPercent());
    }
}
