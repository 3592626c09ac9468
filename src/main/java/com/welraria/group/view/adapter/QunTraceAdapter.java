/*
 * Renders a qun activity feed in which each QunTraceModel row shows the member's avatar, name,
 * action text, time and an underlined related-item name. The action description text drives both
 * styling and tap handling. Text mentioning a task, a book or a notice picks an icon and colour,
 * and dims the row when the text describes a deletion. Tapping opens the task review, task info or
 * record detail screen, or loads the notice on a background thread and shows it in a dialog. A
 * single dialog field shared by all rows holds at most one notice dialog at a time.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.business.QunTraceManager;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.model.QunTraceModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.QunRecordDetailActivity;
import com.welraria.group.view.activity.QunTaskInfoActivity;
import com.welraria.group.view.activity.QunTaskReviewActivity;
import com.welraria.group.view.dialog.DialogQunNotice;

import java.util.List;

public class QunTraceAdapter extends BaseQuickAdapter<QunTraceModel, BaseViewHolder> {
    List<QunTraceModel> data;
    /**
     * Shared by every row's click handler. It is replaced each time a notice opens, so it refers
     * only to the latest dialog.
     */
    private DialogQunNotice dialogQunNotice;
    public QunTraceAdapter( List<QunTraceModel> data) {
        super(R.layout.item_qun_trace, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunTraceModel item) {

      ImageView iv_avatar=helper.getView(R.id.iv_avatar);
      ImageView iv_icon=helper.getView(R.id.iv_icon);
      TextView tv_name=helper.getView(R.id.tv_name);
      TextView tv_content=helper.getView(R.id.tv_content);
      TextView tv_time=helper.getView(R.id.tv_time);
      TextView tv_relation_name=helper.getView(R.id.tv_relation_name);
      LinearLayout ll_start=helper.getView(R.id.ll_start);

      // The avatar address is derived from the row's user id plus a thumbnail suffix.
      HeadBitmapUtil.setBitmapToImageView("https://oss.example/user/head/"+ item.getUserId() +".png_thumbnail",iv_avatar);
      tv_name.setText(item.getMemberName());
      tv_content.setText(item.getActionDesc());
      tv_time.setText(ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));

      // setFlags overwrites the paint's whole flag set with the underline flag on each bind.
      tv_relation_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );





      // The branches are tested in order: task keyword, book keyword, action type 10, then notice
      // keyword. A description containing several keywords takes the first match, so text
      // mentioning both a task and a notice is styled as a task. Inside each keyword branch,
      // "delete" wording dims the icon to alpha 100 of 255 and the name to 0.4.
      if(item.getActionDesc().contains("任务")){
          iv_icon.setVisibility(View.VISIBLE);
          iv_icon.setImageResource(R.mipmap.icon_task);
          tv_relation_name.setTextColor(MyApp.getInstance().getColor(R.color.task_blue));
          if(item.getActionDesc().contains("删除任务")){
              iv_icon.setImageAlpha(100);
              tv_relation_name.setAlpha(0.4f);
          }else {
              iv_icon.setImageAlpha(255);
              tv_relation_name.setAlpha(100f);
          }
      }else if(item.getActionDesc().contains("本子")){
          iv_icon.setVisibility(View.VISIBLE);
          iv_icon.setImageResource(R.mipmap.icon_book);
          tv_relation_name.setTextColor(MyApp.getInstance().getColor(R.color.book_orange));
          if(item.getActionDesc().contains("删除本子")){
              iv_icon.setImageAlpha(100);
              tv_relation_name.setAlpha(0.4f);
          }else {
              iv_icon.setImageAlpha(255);
              tv_relation_name.setAlpha(100f);
          }
      }else if (item.getActionType()==10){ //如果是下发的电子教材
          tv_relation_name.setTextColor(MyApp.getInstance().getColor(R.color.electric));
          iv_icon.setVisibility(View.GONE);
          tv_relation_name.setAlpha(1f);
      }else if(item.getActionDesc().contains("公告")){
          iv_icon.setVisibility(View.VISIBLE);
          iv_icon.setImageResource(R.mipmap.icon_notice);
          tv_relation_name.setTextColor(MyApp.getInstance().getColor(R.color.colorPrimary));
          if(item.getActionDesc().contains("删除公告")){
              iv_icon.setImageAlpha(100);
              tv_relation_name.setAlpha(0.4f);
          }else {
              iv_icon.setImageAlpha(255);
              tv_relation_name.setAlpha(100f);
          }

      }else {
          // Any other action hides the icon and resets both alpha values, so a recycled row does
          // not keep a dimmed look from a previous item.
          tv_relation_name.setTextColor(MyApp.getInstance().getColor(R.color.color_66));
          iv_icon.setVisibility(View.GONE);
          iv_icon.setImageAlpha(255);
          tv_relation_name.setAlpha(100f);

      }

      // An empty or null relation name is written as an empty string, so a recycled row does not
      // keep old text.
      if (TextUtils.isEmpty(item.getRelationName())){
          tv_relation_name.setText("");
      }else {
          tv_relation_name.setText(item.getRelationName());
      }


        // The listener is replaced on each bind. Its keyword checks mirror the styling branches
        // but have no action-type-10 case, so such rows react only if their text carries the task,
        // book or notice keyword.
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body runs only when ZBClickLimitUtil.isFastClick() returns true, which gates
                // repeated taps.
                if(ZBClickLimitUtil.isFastClick()){
                    // For task rows, "complete task" opens the review screen for that task and
                    // user, and "delete task" only shows a toast. Any other task action opens task
                    // info with the relation id as qunTaskId.
                    if(item.getActionDesc().contains("任务")){//动态动作里包括任务时
                        if(item.getActionDesc().contains("完成任务")){//完成任务时跳转到任务回顾页
                            // Screens are started from AActivityBase.getTopActivity() rather than
                            // the adapter's context, so they launch from whichever activity is on
                            // top at tap time.
                            Intent intent=new Intent(AActivityBase.getTopActivity(),QunTaskReviewActivity.class);
                            intent.putExtra("qunTaskId",item.getRelationId());
                            intent.putExtra("userId",item.getUserId());
                            AActivityBase.getTopActivity().startActivity(intent);
                        }else if(item.getActionDesc().contains("删除任务")){//任务被删除时,进行对应的提示
                            AActivityBase.showToast("此任务已删除");
                        }else {
                            Intent intent=new Intent(AActivityBase.getTopActivity(), QunTaskInfoActivity.class);
                            intent.putExtra("qunTaskId",item.getRelationId());
                            AActivityBase.getTopActivity().startActivity(intent);
                        }
                    }else if(item.getActionDesc().contains("本子")){
                        if(item.getActionDesc().contains("删除本子")){
                            AActivityBase.showToast("此本子已删除");
                        }else {
                            // For book rows that are not deleted, the relation id is passed as
                            // qunRecordId to the record detail screen.
                            Intent intent=new Intent(AActivityBase.getTopActivity(), QunRecordDetailActivity.class);
                            intent.putExtra("qunRecordId",item.getRelationId());
                            LogUtils.e(item.getRelationId());
                            AActivityBase.getTopActivity().startActivity(intent);
                        }

                    }
                    else if(item.getActionDesc().contains("公告")){//如果是公告 展示公告详情

                            if(item.getActionDesc().contains("删除公告")){
                                AActivityBase.showToast("此公告已删除");
                            }else {
                                // The notice lookup and the read-marking run on a new background
                                // thread. Both outcomes are posted back through runOnUiThread,
                                // because the dialog and the toast are shown from the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null result is treated the same as a deleted notice
                                        // and ends in the same toast.
                                        QunNoticeModel qunNoticeModel=QunTraceManager.getQunNoticeInfo(item.getRelationId());
                                        if(qunNoticeModel!=null){
                                            // The notice is marked read before the dialog is
                                            // shown.
                                            QunNoticeManager.setNoticeRead(qunNoticeModel.getId());
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Any earlier dialog from this adapter, from any
                                                    // row, is dismissed first, so dialogs opened here do
                                                    // not stack.
                                                    if (dialogQunNotice != null) {
                                                        dialogQunNotice.dismiss();
                                                        dialogQunNotice = null;
                                                    }
                                                    dialogQunNotice = new DialogQunNotice(AActivityBase.getTopActivity(), R.style.dialog_style, qunNoticeModel);
                                                    dialogQunNotice.show();
                                                }
                                            });
                                        }else {
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AActivityBase.showToast("此公告已删除");
                                                }
                                            });
                                        }

                                    }
                                }).start();
                            }

                    }


                }

            }
        });



    }
}
