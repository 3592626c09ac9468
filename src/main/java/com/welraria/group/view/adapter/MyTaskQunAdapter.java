/*
 * Binds each joined group to a row that holds a nested vertical list of the user's tasks in that
 * group. The tasks are filtered on every bind, by group id, from the full list given at
 * construction. The row's button opens the group detail screen on its task tab, and the new-trace
 * dot is always hidden here.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.QunTaskOnMyModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;
import java.util.stream.Collectors;

public class MyTaskQunAdapter extends BaseQuickAdapter<JoinQunModel, BaseViewHolder> {

    /**
     * The full task list for every group, shared by all rows; each bind takes only the tasks whose
     * qunId matches the row's group.
     */
    private final List<QunTaskOnMyModel> taskOnMyModelList;
    public MyTaskQunAdapter(@Nullable List<JoinQunModel> data, List<QunTaskOnMyModel> taskOnMyModelList) {
        super(R.layout.item_join_qun, data);
        this.taskOnMyModelList = taskOnMyModelList;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinQunModel item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        tv_name.setText(item.getQunName());

        AutoRecyclerView recyclerView = helper.getView(R.id.recycler_view);
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/qun/head/" + item.getId() + ".png_thumbnail", iv_icon);
        View v_newTrace = helper.getView(R.id.v_newTrace);
        LinearLayout enter_into = helper.getView(R.id.enter_into);

        // Tasks are refiltered on every bind. When none match, the nested list's adapter is
        // cleared here.
        List<QunTaskOnMyModel> data = taskOnMyModelList.stream().filter(p -> p.getQunId().equals(item.getId())).collect(Collectors.toList());
        // collect never returns null, so the size check decides. Clearing the adapter when no
        // tasks match keeps a reused row from showing another group's tasks.
        if (data != null && data.size() > 0) {
            MyTaskAdapter adapter = new MyTaskAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(null);
        }
        //群动态
        v_newTrace.setVisibility(View.INVISIBLE);
        enter_into.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_enter, "全部");
        enter_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when ZBClickLimitUtil.isFastClick() returns true.
                if (ZBClickLimitUtil.isFastClick()) {
                    Intent intent = new Intent(AActivityBase.getTopActivity(), JoinQunDetailActivity.class);
                    // The "task" tab value selects the tasks view in JoinQunDetailActivity; the
                    // record adapter passes "trace" instead.
                    intent.putExtra("tab", "task");
                    intent.putExtra("qunId", item.getId());
                    intent.putExtra("qunName", item.getQunName());
                    AActivityBase.getTopActivity().startActivity(intent);
                }
            }
        });

    }
}
