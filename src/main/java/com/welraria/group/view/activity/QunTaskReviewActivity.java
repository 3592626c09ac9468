/*
 * Shows one member's completion of a group task and lets a reviewer grade it and attach a comment.
 * onCreate reads the task id and member id from the launching intent. A background thread then
 * loads the task and finds that member's completion record. Only when both exist does it inflate
 * the layout, wire the views in initView and fill them in bindFinishDetail; otherwise it shows a
 * hint dialog. Grading and commenting run on worker threads guarded by the shared isWorking flag,
 * and on success they update the in-memory record, rebuild the screen and ask an open
 * QunTaskFinishCountActivity to refresh.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBBaseActivity;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.model.QunTaskInfoModel;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.TaskStrokeAdapter;
import com.welraria.group.view.dialog.DialogHint;
import com.welraria.group.view.fragment.TaskStrokeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QunTaskReviewActivity extends AActivityPenEvent {


    /**
     * The task id and member id come from the intent extras "qunTaskId" and "userId".
     */
    private String qunTaskId;
    private String userId;
    /**
     * Holds the completion record of userId for this task. It is edited in place after a
     * successful grade or comment, so bindFinishDetail can redraw without reloading.
     */
    private QunTaskFinishModel taskFinishModel;
    private QunTaskModel qunTaskModel;
    private QunRecordModel qunRecordModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qunTaskId = getIntent().getStringExtra("qunTaskId");
        userId = getIntent().getStringExtra("userId");
        // The loading calls run off the main thread, and every view change goes back through
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupTaskModel qunTaskInfo = QunTaskManager.infoQunTask(qunTaskId);
                if (qunTaskInfo == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogHint(QunTaskReviewActivity.this, R.style.dialog_style, "任务不存在", true).show();
                        }
                    });
                } else {
                    qunTaskModel = qunTaskInfo;
                    qunRecordModel = qunTaskInfo.getQunRecord();
                    // Picks any entry of the task's completion list whose user id matches userId.
                    // If several match, which one is returned is not fixed, and if none matches
                    // the result is null. userId must be non-null here, since equals is called on
                    // it.
                    taskFinishModel = QunTaskManager.getTaskFinishList(qunTaskId).stream().filter(i -> userId.equals(i.getUserId())).findAny().orElse(null);
                    if (taskFinishModel == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new DialogHint(QunTaskReviewActivity.this, R.style.dialog_style, "完成详细不存在", true).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The layout is inflated only here, after both records are found,
                                // so until this runs every view field is still null.
                                setContentView(R.layout.activity_qun_task_review);
                                initView();
                                setBarTitle("完成详情");
                                bindFinishDetail();
                            }
                        });
                    }
                }
            }
        }).start();


    }

    private ImageView iv_icon;
    private TextView tv_member_name;
    private TextView tv_task_title;
    private TextView tv_review, tv_review_comment;
    private TextView tv_write_page_num, tv_finish_remark, tv_alreay_selected;
    private TextView tv_btn_review, tv_btn_review_comment;
    private RecyclerView recyclerView;
    private LinearLayout ll_review_comment, ll_need_write;
    private RelativeLayout rl_viewpager;
    private EditText et_review_comment;
    private PaintingViewPager viewpagerStroke;
    private CardView cd_review, cd_review_comment;

    /**
     * Looks up every view the screen uses and attaches the click handlers. It must run after
     * setContentView and before bindFinishDetail, which writes into these fields.
     */
    private void initView() {
        tv_task_title = (TextView) findViewById(R.id.tv_task_title);
        // The underline marks the title as tappable; bindFinishDetail makes it open the task
        // detail screen.
        tv_task_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        tv_btn_review = (TextView) findViewById(R.id.tv_btn_review);
        tv_review = (TextView) findViewById(R.id.tv_review);
        tv_btn_review_comment = (TextView) findViewById(R.id.tv_btn_review_comment);
        tv_review_comment = (TextView) findViewById(R.id.tv_review_comment);

        ll_need_write = (LinearLayout) findViewById(R.id.ll_need_write);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tv_finish_remark = (TextView) findViewById(R.id.tv_finish_remark);
        tv_write_page_num = (TextView) findViewById(R.id.tv_write_page_num);
        rl_viewpager = (RelativeLayout) findViewById(R.id.rl_viewpager);
        tv_alreay_selected = (TextView) findViewById(R.id.tv_alreay_selected);
        viewpagerStroke = (PaintingViewPager) findViewById(R.id.viewpager_stroke);
        cd_review = (CardView) findViewById(R.id.cd_review);
        cd_review_comment = (CardView) findViewById(R.id.cd_review_comment);
        et_review_comment = (EditText) findViewById(R.id.et_review_comment);
        ll_review_comment = (LinearLayout) findViewById(R.id.ll_review_comment);
        findViewById(R.id.tv_close_rl_viewpager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_viewpager.setVisibility(View.GONE);
            }
        });

        // The review button uses its own label as its state. When it reads the cancel label, the
        // grade picker card is hidden and the label goes back to modify if a grade exists (status
        // not 0) or to review if not. Otherwise the picker opens and the label becomes cancel.
        tv_btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_btn_review.getText().equals("取消")) {
                    tv_review.setVisibility(View.VISIBLE);
                    cd_review.setVisibility(View.GONE);
                    tv_btn_review.setTextColor(getColor(R.color.colorPrimary));
                    if (taskFinishModel.getReviewStatus() != 0) {
                        tv_btn_review.setText("修改");
                    } else {
                        tv_btn_review.setText("批阅");
                    }
                } else {
                    tv_review.setVisibility(View.GONE);
                    cd_review.setVisibility(View.VISIBLE);
                    tv_btn_review.setTextColor(getColor(R.color.color_66));
                    tv_btn_review.setText("取消");
                }
            }
        });
        // Uses the same label-driven toggle for the comment editor. Opening it preloads the saved
        // comment into the edit box, and closing it restores add or modify depending on whether a
        // comment is saved.
        tv_btn_review_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_btn_review_comment.getText().equals("取消")) {
                    tv_review_comment.setVisibility(View.VISIBLE);
                    cd_review_comment.setVisibility(View.GONE);

                    tv_btn_review_comment.setTextColor(getColor(R.color.colorPrimary));
                    if (TextUtils.isEmpty(taskFinishModel.getReviewComment())) {
                        tv_btn_review_comment.setText("添加");
                    } else {
                        tv_btn_review_comment.setText("修改");
                    }

                } else {
                    et_review_comment.setText(taskFinishModel.getReviewComment());
                    tv_review_comment.setVisibility(View.GONE);
                    cd_review_comment.setVisibility(View.VISIBLE);
                    tv_btn_review_comment.setTextColor(getColor(R.color.color_66));
                    tv_btn_review_comment.setText("取消");
                }
            }
        });

        findViewById(R.id.tv_review_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each grade button must pass ZBClickLimitUtil.isFastClick before calling
                // taskReview. The three buttons send statuses 1, 2 and 3, matching the cases that
                // bindFinishDetail displays.
                if (ZBClickLimitUtil.isFastClick()) {
                    taskReview(1);
                }
            }
        });
        findViewById(R.id.tv_review_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    taskReview(2);
                }
            }
        });
        findViewById(R.id.tv_review_super).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    taskReview(3);
                }
            }
        });
        findViewById(R.id.tv_submit_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    String s = et_review_comment.getText().toString();
                    // An empty comment is refused with a toast and never sent.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showShort("请输入批阅备注");
                    } else {
                        taskReviewComment(s);
                    }
                }
            }
        });

    }

    /**
     * Fills every view from qunTaskModel and taskFinishModel. It runs once after loading and again
     * after each successful grade or comment, so each branch sets visibility and text explicitly
     * instead of relying on the previous state.
     */
    private void bindFinishDetail() {
        tv_task_title.setText(qunTaskModel.getTaskTitle());
        tv_task_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QunTaskReviewActivity.this, QunTaskInfoActivity.class);
                intent.putExtra("qunTaskId", qunTaskModel.getId());
                startActivity(intent);
            }
        });
        // The avatar address is built from the member's user id plus a thumbnail suffix.
        HeadBitmapUtil.setBitmapToImageView("https://head-images.example/user/head/" + taskFinishModel.getUserId() + ".png_thumbnail", iv_icon);
        if (taskFinishModel.getQunMember() != null) {
            tv_member_name.setText(taskFinishModel.getQunMember().getMemberName());
        } else {
            tv_member_name.setText("null");
        }

        /**
         * 设置批阅相关
         */
        cd_review_comment.setVisibility(View.GONE);
        // Both editor cards are closed and the plain labels shown, which also resets an open
        // editor when this method reruns after a submit.
        cd_review.setVisibility(View.GONE);
        tv_review.setVisibility(View.VISIBLE);
        tv_btn_review.setTextColor(getColor(R.color.colorPrimary));
        // Status 0 means not yet graded and hides the comment row, while 1, 2 and 3 are the three
        // grades and show it. Any other value matches no case, so the label keeps whatever text it
        // already had.
        switch (taskFinishModel.getReviewStatus()) {
            case 0: {
                tv_review.setText("未批阅");
                tv_review.setTextColor(getColor(R.color.color_33));
                tv_review.setBackground(getDrawable(R.drawable.bg_gray));
                tv_btn_review.setText("批阅");
                ll_review_comment.setVisibility(View.GONE);
                break;
            }
            case 1: {
                tv_review.setText("已阅");
                tv_review.setBackground(getDrawable(R.drawable.but_task_red));
                tv_review.setTextColor(getColor(R.color.colorPrimary));
                tv_btn_review.setText("修改");
                ll_review_comment.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                tv_review.setText("点赞");
                tv_review.setBackground(getDrawable(R.drawable.but_task_red));
                tv_review.setTextColor(getColor(R.color.colorPrimary));
                tv_btn_review.setText("修改");
                ll_review_comment.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                tv_review.setText("出彩");
                tv_review.setBackground(getDrawable(R.drawable.but_task_red));
                tv_review.setTextColor(getColor(R.color.colorPrimary));
                tv_btn_review.setText("修改");
                ll_review_comment.setVisibility(View.VISIBLE);
                break;
            }
        }
        tv_review_comment.setVisibility(View.VISIBLE);
        tv_btn_review_comment.setTextColor(getColor(R.color.colorPrimary));
        // With no saved comment, the label shows a placeholder and the button offers add;
        // otherwise it shows the comment and offers modify.
        if (TextUtils.isEmpty(taskFinishModel.getReviewComment())) {
            tv_btn_review_comment.setText("添加");
            tv_review_comment.setText("无");
        } else {
            tv_review_comment.setText("" + taskFinishModel.getReviewComment());
            tv_btn_review_comment.setText("修改");
        }

        /**
         * 设置完成备注
         */

        if (TextUtils.isEmpty(taskFinishModel.getRemark())) {
            tv_finish_remark.setText("无");
        } else {
            tv_finish_remark.setText(taskFinishModel.getRemark());
        }

        /**
         * 设置是否需要书写汉字
         */
        if (TextUtils.isEmpty(qunTaskModel.getQunRecordId())) {
            // A task without a record id has no writing part, so the whole writing section is
            // hidden and no adapters are built.
            ll_need_write.setVisibility(View.GONE);
        } else {

            /**
             * 设置是否需要书写汉字
             */
            ll_need_write.setVisibility(View.VISIBLE);
            // The page count here comes from getWriteCount, while the count set further down is
            // the size of the stroke list.
            tv_write_page_num.setText("共" + taskFinishModel.getWriteCount() + "页");

            /**
             * 设置写字列表
             */
            TaskStrokeAdapter taskStrokeAdapter = new TaskStrokeAdapter(taskFinishModel.getTaskStrokeList());
            taskStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ZBClickLimitUtil.isFastClick()) {
                        rl_viewpager.setVisibility(View.VISIBLE);
                        // Grid positions and pager pages line up because both are built from the
                        // same stroke list in the same order.
                        viewpagerStroke.setCurrentItem(position);
                    }
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));
            recyclerView.setAdapter(taskStrokeAdapter);
            taskStrokeAdapter.notifyDataSetChanged();
            tv_alreay_selected.setText("共" + taskFinishModel.getTaskStrokeList().size() + "页");

            /**
             * 设置写字展示界面
             */
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < taskFinishModel.getTaskStrokeList().size(); i++) {
                // Pages are numbered from 1, so stroke entry 0 is shown as page 1.
                fragmentList.add(new TaskStrokeFragment(taskFinishModel.getTaskStrokeList().get(i), i + 1));
            }
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<>(fragmentList));
            viewpagerStroke.setAdapter(fragmentAdapter);
        }

        /**
         * 根据qunId设置是否允许批阅任务
         */
        String qunAuthority = QunManager.getQunAuthority(qunTaskModel.getQunId());
        // The review and comment buttons appear only when this group's authority string contains
        // "task". An empty or null string hides them.
        if (!TextUtils.isEmpty(qunAuthority) && qunAuthority.contains("task")) {
            tv_btn_review.setVisibility(View.VISIBLE);
            tv_btn_review_comment.setVisibility(View.VISIBLE);
        } else {
            tv_btn_review.setVisibility(View.GONE);
            tv_btn_review_comment.setVisibility(View.GONE);
        }

        // The modify-completion button starts hidden. It is shown only to the member who owns this
        // completion, only while the task is open (begin time before now, end time after now), and
        // only before the completion has been graded.
        findViewById(R.id.tv_modify_finish).setVisibility(View.GONE);
        LogUtils.e(userId, taskFinishModel.getUserId());
        if (userId.equals(UserManager.currentUserInfo.getUserId())) {
            if ((qunTaskModel.getBeginTime() < System.currentTimeMillis())
                    && (qunTaskModel.getEndTime() > System.currentTimeMillis())
                    && taskFinishModel.getReviewStatus() == 0) {
                findViewById(R.id.tv_modify_finish).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_modify_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZBClickLimitUtil.isFastClick()) {
                            Intent intent = new Intent(AActivityBase.getTopActivity(), QunTaskFinishActivity.class);
                            intent.putExtra("qunTaskId", qunTaskModel.getId());
                            AActivityBase.getTopActivity().startActivity(intent);
                            // finish closes this screen after launching the completion editor, so
                            // going back does not return to a stale detail.
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by taskReview and taskReviewComment so only one submit runs at a time. It is cleared
     * at the end of the worker thread whether the call succeeded or failed.
     */
    boolean isWorking = false;

    /**
     * Sends the grade through QunTaskManager on a worker thread. A second call made while one is
     * in flight returns at once without doing anything.
     */
    private void taskReview(int review_status) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = QunTaskManager.qunTaskReview(qunTaskModel.getId(), review_status, "", new ArrayList<>());
                if (b) {
                    // The local record is updated only after the call reports success, and
                    // bindFinishDetail then redraws from it.
                    taskFinishModel.setReviewStatus(review_status);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindFinishDetail();
                            // If the completion count screen is still open, it is told to reload
                            // so its list shows the new grade.
                            QunTaskFinishCountActivity qunTaskFinishCountActivity = ZBBaseActivity.findActivity(QunTaskFinishCountActivity.class);
                            if (qunTaskFinishCountActivity != null) {
                                qunTaskFinishCountActivity.smart_refresh.autoRefresh();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("批阅失败");
                        }
                    });
                }
                isWorking = false;
            }
        }).start();
    }


    /**
     * Follows the same flow as taskReview but for the comment, sending the completion owner's user
     * id along with the task id.
     */
    private void taskReviewComment(String review_comment) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = QunTaskManager.qunTaskReviewComment(qunTaskModel.getId(), review_comment, taskFinishModel.getUserId());
                if (b) {
                    taskFinishModel.setReviewComment(review_comment);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindFinishDetail();
                            QunTaskFinishCountActivity qunTaskFinishCountActivity = ZBBaseActivity.findActivity(QunTaskFinishCountActivity.class);
                            if (qunTaskFinishCountActivity != null) {
                                qunTaskFinishCountActivity.smart_refresh.autoRefresh();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("批阅备注失败");
                        }
                    });
                }
                isWorking = false;
            }
        }).start();
    }

    /**
     * Back first closes the full-screen stroke pager if it is showing. Only when the pager is gone
     * does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        // the views only exist once the detail has loaded
        if (rl_viewpager != null && rl_viewpager.getVisibility() != View.GONE) {
            rl_viewpager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
