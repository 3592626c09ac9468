/*
 * Shows a group's join applications and lets an admin accept or reject each pending one. A row's
 * state comes from dealtResults when the admin has acted through this adapter; otherwise it comes
 * from the item's dealResult, where 0 means pending and 1 means accepted. Accept and reject each
 * call QunApplyManager.qunMemberApplyDealApply on a new thread with 1 or 0. Only a true reply
 * records the outcome and swaps the buttons for a state label on the UI thread.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.QunApplyManager;
import com.welraria.group.model.QunApplyModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QunApplyAdapter extends BaseQuickAdapter<QunApplyModel, BaseViewHolder> {
    /**
     * Keyed by application id and written only on the UI thread: true records an accept and false
     * a reject. Entries last as long as the adapter does.
     */
    private final Map<Object, Boolean> dealtResults = new HashMap<>();

    public QunApplyAdapter(List<QunApplyModel> data){
        super(R.layout.item_qun_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QunApplyModel item) {
        TextView tvName=baseViewHolder.getView(R.id.tv_name);
        TextView tvTime=baseViewHolder.getView(R.id.tv_time);
        TextView tvNumber=baseViewHolder.getView(R.id.tv_number);
        TextView tv_state=baseViewHolder.getView(R.id.tv_state);
        TextView tv_reject=baseViewHolder.getView(R.id.tv_reject);
        TextView tv_agree=baseViewHolder.getView(R.id.tv_agree);
        ImageView ivHeader=baseViewHolder.getView(R.id.iv_header);

        // The avatar location is built from the applicant's user id with a thumbnail suffix.
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/user/head/"+item.getUserId()+".png_thumbnail",ivHeader);
        tvName.setText(item.getMemberName());
        tvNumber.setText(item.getUsername());
        tvTime.setText(ZBTimelineUtil.getTimeYMDHM(item.getApplyTime()));
        // Null when the admin has not handled this application through this adapter.
        Boolean dealt = dealtResults.get(item.getId());
        // A row counts as pending only when no local outcome exists and the server value is 0, so
        // a local entry overrides a dealResult of 0.
        if(dealt==null && item.getDealResult()==0){
            tv_state.setVisibility(View.GONE);
            tv_agree.setVisibility(View.VISIBLE);
            tv_reject.setVisibility(View.VISIBLE);
            // Listeners are set only in this branch; the other branches hide both buttons, so a
            // listener left from an earlier bind cannot be clicked.
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A false return leaves the row unchanged with both buttons still
                            // shown, so the admin can try again.
                            boolean flag=QunApplyManager.qunMemberApplyDealApply(item.getId(),1);
                            if(flag){
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The item's dealResult is not modified. The outcome is
                                        // recorded in the adapter, so a later rebind draws the
                                        // row as handled.
                                        dealtResults.put(item.getId(), true);
                                        tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.electric));
                                        tv_state.setText("已同意");
                                        tv_state.setVisibility(View.VISIBLE);
                                        tv_agree.setVisibility(View.GONE);
                                        tv_reject.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });

            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean flag=QunApplyManager.qunMemberApplyDealApply(item.getId(),0);
                            if(flag){
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealtResults.put(item.getId(), false);
                                        tv_state.setText("已拒绝");
                                        tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.color_66));
                                        tv_state.setVisibility(View.VISIBLE);
                                        tv_agree.setVisibility(View.GONE);
                                        tv_reject.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        }else if(dealt!=null ? dealt : item.getDealResult()==1){
            tv_state.setText("已同意");
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.electric));
            tv_state.setVisibility(View.VISIBLE);
            tv_agree.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
        }else {
            tv_state.setText("已拒绝");
            tv_state.setTextColor(AActivityBase.getTopActivity().getColor(R.color.color_66));
            tv_state.setVisibility(View.VISIBLE);
            tv_agree.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
        }
    }
}
