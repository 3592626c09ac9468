/*
 * Renders one group card: avatar, name, member and record counts, a pending-apply count for
 * managers, and three unread-count badges. When the group list reports canScrollable(), the bind
 * wires five click targets: task, trace, notice, a "more" toggle and an invite-share flow.
 * Otherwise it clears all five listeners so the card cannot be tapped. Two fragment references are
 * kept. fragment supplies the activity for the share dialog, and qunListFragment provides the
 * scroll check. The adapter also keeps per-adapter state that every row shares: the last bound
 * row's three detail views and a single isShow flag for the slide menu.
 */
package com.welraria.group.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.SlideRecyclerView;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.QunDetailActivity;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.fragment.QunListFragment;

import java.util.List;

public class QunInfoAdapter extends BaseQuickAdapter<QunInfoModel, BaseViewHolder> {
    /**
     * This is the source of the activity for the share dialog and for returning to the UI thread
     * after the head image loads. It is read again at tap time, not at bind time.
     */
    QunListFragment fragment;
    public QunInfoAdapter(List<QunInfoModel> data,QunListFragment fragment,SlideRecyclerView recyclerView,QunListFragment qunListFragment) {
        super(R.layout.item_qun_info, data);
        this.fragment = fragment;
        this.slideRecyclerView = recyclerView;
        this.qunListFragment = qunListFragment;
    }

    /**
     * These fields are overwritten on every bind, so they only ever hold the most recently bound
     * row's views. The listeners are attached during that same bind, so each row still gets its
     * own.
     */
    private RelativeLayout rl_task,rl_trace,rl_notice;
    private SlideRecyclerView slideRecyclerView;
    private final QunListFragment qunListFragment;
    /**
     * There is one flag for the whole adapter, toggled by any row's "more" view. From false, a tap
     * sets it true and scrolls the slide view open. The next tap on any row sets it false and
     * calls closeMenu.
     */
    boolean isShow = false;

    @Override
    protected void convert(BaseViewHolder helper, QunInfoModel item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_notice_num = helper.getView(R.id.tv_notice_num);
        TextView tv_qun_apply = helper.getView(R.id.tv_qun_apply);
        TextView tv_member = helper.getView(R.id.tv_member);
        TextView tv_qun_apply_num = helper.getView(R.id.tv_qun_apply_num);
        TextView tvApply = helper.getView(R.id.tv_apply);
        TextView tv_dongtai = helper.getView(R.id.tv_dongtai);
        RelativeLayout rl_notice_num = helper.getView(R.id.rl_notice_num);
        RelativeLayout rl_dongtai_num = helper.getView(R.id.rl_dongtai_num);
        RelativeLayout rl_shenqing_num = helper.getView(R.id.rl_shenqing_num);

        rl_task = helper.getView(R.id.rl_task);
        rl_trace = helper.getView(R.id.rl_trace);
        rl_notice = helper.getView(R.id.rl_notice);

        tv_name.setText(item.getQunName());

        TextView tvMemberNum = helper.getView(R.id.tv_member_num);
        TextView tvInvite = helper.getView(R.id.tv_invite);
        tvMemberNum.setText(item.getMemberCount()+"");

        TextView tvBookNum = helper.getView(R.id.tv_record_num);
        tvBookNum.setText(item.getRecordCount()+"");

        LinearLayout ivMore = helper.getView(R.id.iv_more);

        // Both apply views start hidden on every bind so that recycled rows do not keep them. They
        // become visible only for a manager whose authorities contain "member".
        tv_qun_apply_num.setVisibility(View.GONE);
        tv_qun_apply.setVisibility(View.GONE);
        // A value of 1 marks the user as a manager of this group and shows the member entry. If
        // the authorities are null, the apply views stay hidden from the reset above.
        if(item.getIsQunManager() == 1){
            tv_member.setVisibility(View.VISIBLE);
            if(item.getQunManagerAuthoritys() != null){
                if(item.getQunManagerAuthoritys().contains("member")){
                    tv_qun_apply_num.setVisibility(View.VISIBLE);
                    tv_qun_apply.setVisibility(View.VISIBLE);
                    // Zero shows "0" in color_6. A nonzero count such as 4 shows "+4" in
                    // colorPrimary.
                    if(item.getMemberApplyCount() == 0){
                        tv_qun_apply_num.setText(item.getMemberApplyCount()+"");
                        tv_qun_apply_num.setTextColor(AActivityBase.getTopActivity().getResources().getColor(R.color.color_6));
                    }else{
                        tv_qun_apply_num.setText("+"+item.getMemberApplyCount());
                        tv_qun_apply_num.setTextColor(AActivityBase.getTopActivity().getResources().getColor(R.color.colorPrimary));
                    }
                }else{
                    tv_qun_apply_num.setVisibility(View.GONE);
                    tv_qun_apply.setVisibility(View.GONE);
                }
            }
        }else{
            tv_member.setVisibility(View.GONE);
        }

        HeadBitmapUtil.setBitmapToImageView("https://assets.example/qun/head/" + item.getId() + ".png_thumbnail",iv_avatar);

        // Whatever canScrollable() returns at bind time decides whether this card's five click
        // targets get listeners here or are all cleared below.
        if(qunListFragment.recyclerview_group_info.canScrollable()){
            rl_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three detail entries differ only in the type extra: task passes 3, trace
                    // passes 4 and notice passes 0, each with the group id.
                    Intent intent = new Intent(AActivityBase.getTopActivity(), QunDetailActivity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("qunId",item.getId());
                    AActivityBase.getTopActivity().startActivity(intent);
                }
            });
            rl_trace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AActivityBase.getTopActivity(), QunDetailActivity.class);
                    intent.putExtra("type",4);
                    intent.putExtra("qunId",item.getId());
                    AActivityBase.getTopActivity().startActivity(intent);
                }
            });
            rl_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AActivityBase.getTopActivity(), QunDetailActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("qunId",item.getId());
                    AActivityBase.getTopActivity().startActivity(intent);
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isShow){
                        isShow = false;
                        slideRecyclerView.closeMenu();
                    }else{
                        isShow = true;
                        // This scrolls the view held in slideRecyclerView.mFlingView, not a view
                        // taken from this row. It moves 70dp, converted to pixels, along x.
                        slideRecyclerView.mFlingView.scrollTo(ZBDensityUtil.dip2px(MyApp.getInstance(),70),0);
                    }
                }
            });
            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提示框
                    DialogShare dialogShare = new DialogShare(fragment.getActivity(),R.style.dialog_style);

                    dialogShare.show();
                    dialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
                        @Override
                        public void doConfirm(int type) {
                            // Only confirm type 0 does anything. Any other type leaves the dialog
                            // open with no share.
                            if(type == 0){
                                // load the group head image off the main thread, then share on the UI thread
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The head image is fetched on a background thread. The
                                        // activity is read after the fetch because getActivity()
                                        // returns null once the fragment has detached. If the
                                        // image or the activity is null, nothing is shared and the
                                        // dialog stays open.
                                        Bitmap bitmap = ZBBitmapUtil.getUrlImageUnCache("https://assets.example/qun/head/" + item.getId() + ".png_thumbnail");
                                        Activity activity = fragment.getActivity();
                                        if(bitmap!=null && activity != null){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //分享url
                                                    WXShareUtil.getInstance().WebViewShare(item.getQunName(),"您的好友"+ UserManager.currentUserInfo.getNickName() + "邀请您入群","https://invite.example/joinGroup?id=" + item.getId(),bitmap,0);
                                                    dialogShare.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            }
                        }
                        @Override
                        public void doCancel(){
                            dialogShare.dismiss();
                        }
                    });
                }
            });
        }else{
            // Clearing every listener stops a recycled card from keeping handlers bound to another
            // group.
            rl_task.setOnClickListener(null);
            rl_trace.setOnClickListener(null);
            rl_notice.setOnClickListener(null);
            ivMore.setOnClickListener(null);
            tvInvite.setOnClickListener(null);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout, so a zero count does
        // not shift the neighbouring views.
        if(item.getNoticeNoReadCount() == 0){
            rl_notice_num.setVisibility(View.INVISIBLE);
        }else{
            rl_notice_num.setVisibility(View.VISIBLE);
            tv_notice_num.setText(item.getNoticeNoReadCount()+"");
        }

        if(item.getNewTraceCount() == 0){
            rl_dongtai_num.setVisibility(View.INVISIBLE);
        }else{
            rl_dongtai_num.setVisibility(View.VISIBLE);
            tv_dongtai.setText(item.getNewTraceCount()+"");
        }

        // This badge shows the group's unfinished-task count, and a count of zero hides it.
        if(item.getNoFinishTaskCount() == 0){
            rl_shenqing_num.setVisibility(View.INVISIBLE);
        }else{
            rl_shenqing_num.setVisibility(View.VISIBLE);
            tvApply.setText(item.getNoFinishTaskCount()+"");
        }
    }
}
