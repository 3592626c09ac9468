/*
 * Shows one group task's details, found by the "qunTaskId" intent extra. onCreate fetches the task
 * through QunTaskManager on a worker thread. It then posts back to the UI thread to inflate the
 * layout, bind the views in initView and fill them in refresh. If no task comes back, only a hint
 * dialog is shown and the layout is never set. Both model fields are written on the worker thread
 * before the UI-thread post that reads them.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.model.QunTaskInfoModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.dialog.DialogHint;

public class QunTaskInfoActivity extends AActivityPenEvent {

    /**
     * Holds the fetched GroupTaskModel, which the assignment shows is a QunTaskModel subtype; it
     * stays null until a load succeeds.
     */
    private QunTaskModel qunTaskModel;
    /**
     * The record attached to the task; it can stay null even when a task loads.
     */
    private QunRecordModel qunRecordModel;

    private TextView tvTitle, tvContent, tvStartTime, tvEndTime, tvName, tvTime;
    private ImageView ivCover, iv_task_state;
    private TextView tvIsShare, tvIsOnScreen;
    private String qunTaskId;
    private RelativeLayout rlWrite;
    private LinearLayout ll_need_write;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the extra is absent; it is passed to infoQunTask unchanged.
        qunTaskId = getIntent().getStringExtra("qunTaskId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so the lookup does not block the UI.
                GroupTaskModel qunTaskInfoModel =  QunTaskManager.infoQunTask(qunTaskId);
                if(qunTaskInfoModel == null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogHint(QunTaskInfoActivity.this, R.style.dialog_style, "任务不存在", true).show();
                        }
                    });
                    return;
                }
                // Both fields are set before runOnUiThread, so the posted runnable sees them.
                qunTaskModel = qunTaskInfoModel;
                qunRecordModel = qunTaskInfoModel.getQunRecord();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The layout is set only here, so the views exist only after a successful
                        // load.
                        setContentView(R.layout.activity_qun_task_info);
                        initView();
                        setBarTitle("任务详情");
                        refresh();
                    }
                });
            }
        }).start();

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        ll_need_write = findViewById(R.id.ll_need_write);
        rlWrite = findViewById(R.id.rl_write);
        ivCover = findViewById(R.id.iv_cover);
        iv_task_state = findViewById(R.id.iv_task_state);
        tvName = findViewById(R.id.tv_name);
        tvIsShare = findViewById(R.id.tv_is_share);
        tvIsOnScreen = findViewById(R.id.tv_is_on_screen);
        tvTime = findViewById(R.id.tv_time);

    }

    /**
     * Needs initView to have run and qunTaskModel to be non-null, or the first setText throws.
     */
    public void refresh() {
        tvTitle.setText(qunTaskModel.getTaskTitle());
        tvContent.setText(qunTaskModel.getTaskContent());
        tvStartTime.setText(""+ ZBTimelineUtil.getTimeYMDHM(qunTaskModel.getBeginTime()));
        tvEndTime.setText(""+ZBTimelineUtil.getTimeYMDHM(qunTaskModel.getEndTime()));

        // Times are compared with currentTimeMillis, so they are epoch milliseconds. For example,
        // with begin 1000 and end 2000, now 500 gives not begun, 2500 gives ended and 1500 gives
        // running. A now exactly equal to either bound also counts as running.
        if (qunTaskModel.getBeginTime() > System.currentTimeMillis()){
            iv_task_state.setImageResource(R.mipmap.task_nobegin);
        } else if (qunTaskModel.getEndTime() < System.currentTimeMillis()){
            iv_task_state.setImageResource(R.mipmap.task_end);
        } else {
            iv_task_state.setImageResource(R.mipmap.task_run);
        }

        // The record section shows only when the task has a non-empty record id. If that id is set
        // but qunRecordModel is null, the section shows with its fields left unfilled.
        if (TextUtils.isEmpty(qunTaskModel.getQunRecordId())) {
            rlWrite.setVisibility(View.GONE);
            ll_need_write.setVisibility(View.GONE);
        } else {
            rlWrite.setVisibility(View.VISIBLE);
            ll_need_write.setVisibility(View.VISIBLE);
            if (qunRecordModel != null) {
                tvName.setText(qunRecordModel.getRecordName());
                // Both flags treat 0 as off and any other value as on.
                if (qunRecordModel.getIsOnScreen() == 0) {
                    tvIsOnScreen.setVisibility(View.GONE);
                } else {
                    tvIsOnScreen.setVisibility(View.VISIBLE);
                }
                if (qunRecordModel.getIsShare() == 0) {
                    tvIsShare.setVisibility(View.GONE);
                } else {
                    tvIsShare.setVisibility(View.VISIBLE);
                }
                String time = ZBTimelineUtil.getTimeYMDHM(qunRecordModel.getCreateTime());
                tvTime.setText("创建时间:" + time);

                // The cover is a thumbnail loaded from the record's resource id.
                BookBitmapUtil.setBitmapToImageView(qunRecordModel.getResourceId(), "cover",
                        BookBitmapUtil.BookBitmapEnum.Thumbnail, ivCover);
            }
        }

    }
}
