/*
 * Binds group task rows, showing the title, the start and end time, and a round progress ring for
 * the share of members who finished. Edit and delete taps are forwarded with the row's task to
 * AdapterActionInterface. The operate area is shown or hidden according to the group's role.
 */
package com.welraria.group.view.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunTaskOnAllModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.PercentUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.util.view.RoundProgressBarWidthNumber;

import java.util.List;

public class QunTaskAdapter extends BaseQuickAdapter<QunTaskOnAllModel, BaseViewHolder> {

    private final AdapterActionInterface adapterActionInterface;
    /**
     * Group whose role controls the operate area; it may be null, and convert then leaves those
     * views as they are.
     */
    private GroupBean mGroupBean ;

    public QunTaskAdapter(List<QunTaskOnAllModel> data, GroupBean groupBean, AdapterActionInterface adapterActionInterface) {
        super(R.layout.item_qun_task,data);
        this.adapterActionInterface = adapterActionInterface;
        mGroupBean = groupBean;
    }
    @Override
    protected void convert(BaseViewHolder helper, QunTaskOnAllModel item) {

        if(mGroupBean != null) {
            // Roles 0 and 1 hide the divider and the edit and delete area, and every other role
            // shows them.
            if(mGroupBean.getQunRole() == 0 || mGroupBean.getQunRole() == 1){
                helper.setGone(R.id.line,true);
                helper.setGone(R.id.operate_ll,true);
            }else{
                helper.setGone(R.id.line,false);
                helper.setGone(R.id.operate_ll,false);
            }
        }

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_finish_time = helper.getView(R.id.tv_finish_time);
        LinearLayout edit_ll = helper.getView(R.id.edit_ll);
        LinearLayout delete_ll = helper.getView(R.id.delete_ll);

        // Each icon and text color comes from one of two resources picked by
        // AppUtils.getColorOrBg.
        helper.setImageResource(R.id.edit_iv, AppUtils.getColorOrBg(R.mipmap.member_edit,R.mipmap.member_edit_party));
        helper.setTextColor(R.id.edit_tv, ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_66)));
        helper.setImageResource(R.id.delete_iv,AppUtils.getColorOrBg(R.mipmap.task_delete_icon,R.mipmap.task_delete_icon_party));
        helper.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_FF643A,R.color.party_color)));

        tv_title.setText(item.getTaskTitle());
        // The begin and end times are both formatted by ZBTimelineUtil.getTimeYMDHM.
        tv_start_time.setText(ZBTimelineUtil.getTimeYMDHM(item.getBeginTime()));
        tv_finish_time.setText(ZBTimelineUtil.getTimeYMDHM(item.getEndTime()));

        RoundProgressBarWidthNumber round_pg = helper.getView(R.id.round_pg);
        // Skips the percentage when there are no members, which avoids dividing by zero. In that
        // case the ring is reset to zero.
        if(item.getMemberCount() != 0){
            // PercentUtil.get1 takes the finished count and the member count, and its result is
            // parsed with Integer.valueOf. It must therefore be a plain integer string, or a
            // NumberFormatException ends the bind.
            String percent = PercentUtil.get1(item.getFinishCount(),item.getMemberCount());
            Log.e("---p","convert: "+percent);
            round_pg.setProgress(Integer.valueOf(percent));
        }else{
            round_pg.setProgress(0);
        }
        // Both taps pass the row's task to the listener given at construction. The listener is
        // called directly, so a non-null one is needed.
        edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterActionInterface.editAction(item);
            }
        });

        delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterActionInterface.deleteAction(item);
            }
        });
    }

    /**
     * Implemented by the owning screen to handle the edit and the deletion of a task.
     */
    public interface AdapterActionInterface {
        /** 编辑 */
        void editAction(QunTaskOnAllModel model);

        /** 删除 */
        void deleteAction(QunTaskOnAllModel model);
    }

}
