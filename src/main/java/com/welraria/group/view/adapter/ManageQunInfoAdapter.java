/*
 * Renders each managed group as a card with its head image, name, and member, record and task
 * counts, plus badges for pending applications and new traces. Each card wires three actions:
 * inviting through a share dialog, and opening the application screen or the trace screen for that
 * group. All three launch from AActivityBase.getTopActivity() rather than a stored context. The
 * application entry is shown only when the group's manager authorities include "member".
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.ManageQunModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ManageQunApplyActivity;
import com.welraria.group.view.activity.ManageQunTraceActivity;
import com.welraria.group.view.dialog.DialogShare;

import java.util.List;

public class ManageQunInfoAdapter extends BaseQuickAdapter<ManageQunModel, BaseViewHolder> {


    public ManageQunInfoAdapter(List<ManageQunModel> data) {
        super(R.layout.item_manage_qun_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ManageQunModel item) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/qun/head/"
                + item.getId() + ".png_thumbnail", ivAvatar);
        // Numbers are appended to an empty string so setText gets text rather than an int, which
        // would be read as a resource id.
        holder.setText(R.id.tv_member_num, item.getMemberCount() + "");
        holder.setText(R.id.tv_record_num, item.getRecordCount() + "");
        holder.setText(R.id.tv_qun_task_num, item.getTaskCount() + "");
        holder.setText(R.id.tv_name, item.getQunName() + "");

        // Without the "member" authority the apply entry is GONE and takes no space. With it, the
        // entry shows, and only its count badge depends on the pending number.
        if (item.getQunManagerAuthoritys().contains("member")) {
            holder.getView(R.id.rl_apply).setVisibility(View.VISIBLE);
            if (item.getMemberApplyCount() > 0) {
                holder.getView(R.id.rl_apply_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_apply_num, item.getMemberApplyCount() + "");
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift when the count drops to zero.
                holder.getView(R.id.rl_apply_num).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getView(R.id.rl_apply).setVisibility(View.GONE);
        }
        if (item.getNewTraceCount() > 0) {
            holder.getView(R.id.rl_trace_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_trace_num, item.getNewTraceCount() + "");
        } else {
            holder.getView(R.id.rl_trace_num).setVisibility(View.INVISIBLE);
        }


        holder.getView(R.id.rl_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare dialogShare = new DialogShare(AActivityBase.getTopActivity(), R.style.dialog_style);
                dialogShare.show();
                dialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int method) {
                        // Only share method 0 acts; any other method leaves the dialog open.
                        if (method == 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The head image is fetched on a new thread because it is a
                                    // network download. The share call is then posted back to the
                                    // top activity's UI thread.
                                    Bitmap URLBitmap = ZBBitmapUtil.getUrlImageUnCache("https://oss.example/qun/head/"
                                            + item.getId() + ".png_thumbnail");
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String title = item.getQunName();
                                            // The message text is built from the current user's
                                            // nickname, the link carries the group id, and the
                                            // fetched bitmap serves as the share thumbnail.
                                            String content = "您的好友" + UserManager.currentUserInfo.getNickName() + "邀请您入群";
                                            WXShareUtil.getInstance().WebViewShare(title, content, "https://group.example/joinGroup?id=" + item.getId(), URLBitmap, 0);
                                            dialogShare.dismiss();
                                        }
                                    });
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void doCancel() {
                        dialogShare.dismiss();
                    }
                });
            }
        });

        holder.getView(R.id.rl_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries pass the group id to their screen under the "qunId" extra.
                Intent intent = new Intent(AActivityBase.getTopActivity(), ManageQunApplyActivity.class);
                intent.putExtra("qunId", item.getId());
                AActivityBase.getTopActivity().startActivity(intent);
            }
        });

        holder.getView(R.id.rl_trace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AActivityBase.getTopActivity(), ManageQunTraceActivity.class);
                intent.putExtra("qunId", item.getId());
                AActivityBase.getTopActivity().startActivity(intent);
            }
        });
    }
}
