/*
 * Shows each group with a nested list of the user's unfinished tasks in that group. The tasks are
 * taken from the static GroupManager.myUnFinishTaskList by matching the qun id. Each bind builds a
 * fresh MyUnFinishTaskAdapter for the group. Tapping a task row opens QunTaskFinishCountActivity
 * with that task's id.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.QunTaskFinishCountActivity;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;
import java.util.stream.Collectors;

public class MyUnFinishTaskQunAdapter extends BaseQuickAdapter<QunInfoModel, BaseViewHolder> {
    public MyUnFinishTaskQunAdapter(List<QunInfoModel> data) {
        super(R.layout.item_qun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunInfoModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        tvName.setText(item.getQunName());
        AutoRecyclerView recycler_view = helper.getView(R.id.recycler_view);
        HeadBitmapUtil.setBitmapToImageView("https://assets.example/qun/head/" + item.getId() + ".png_thumbnail",iv_icon);

        // The whole shared list is scanned once per bound group. Each task's qun id must be
        // non-null because equals is called on it.
        List<QunTaskModel> data = GroupManager.myUnFinishTaskList.stream().filter(qunTaskModel -> qunTaskModel.getQunId().equals(item.getId())).collect(Collectors.toList());
        if(data!=null && data.size() > 0){
            MyUnFinishTaskAdapter adapter = new MyUnFinishTaskAdapter(data);
            recycler_view.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));
            recycler_view.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tap is acted on only when ZBClickLimitUtil.isFastClick() returns true.
                    if (ZBClickLimitUtil.isFastClick()) {
                        QunTaskModel qunTaskModel = (QunTaskModel) adapter.getItem(position);
                        Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskFinishCountActivity.class);
                        intent.putExtra("taskId",qunTaskModel.getId());
                        AActivityBase.getTopActivity().startActivity(intent);
                    }
                }
            });
            // The adapter was just created with its data, so this refresh only re-confirms its
            // contents.
            adapter.notifyDataSetChanged();
        } else {
            // When a group has no tasks the nested adapter is removed, so a recycled row does not
            // show another group's tasks.
            recycler_view.setAdapter(null);
        }
    }
}
