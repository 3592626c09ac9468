/*
 * Shows the management summary of one group, identified by the "qunId" intent extra, and opens its
 * apply, notice, member, record, task, trace and information screens. onCreate and initView bind
 * the views and click handlers once. bindQunInfo then fetches a ManageQunModel on a background
 * thread, on each onResume and each pull-to-refresh, and applies it on the UI thread. The last
 * non-null model is kept in manageQunModel. Its authority list sets the "isShow" flag the rows
 * pass on, and decides whether the three create shortcuts open a screen or only show a toast. The
 * rename row opens a DialogEdit whose confirm runs a background update.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.ManageQunModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.dialog.DialogEdit;

public class ManageQunDetailActivity extends AActivityPenEvent {
    private RelativeLayout rlNotice, rlMember, rlRecord, rlTask, rlQunTrace, rlQunName;
    private ImageView ivAvatar;
    private TextView tvQunName, tvManagerApply, tvMember, tvNotice, tvRecord, tvTask, tvTrace, tvQunCode, tvRecordType, tvMemberType, tvTaskType,tvViewType, tvNoticeType, tvQunNameMy;
    /**
     * Read from the intent after initView has run. This works because the handlers set up there
     * read it only when clicked, not when bound.
     */
    private String qunId;

    /**
     * Null until the first successful load. A later null result keeps the previous model, so only
     * before any successful load do the row handlers always send isShow false.
     */
    private ManageQunModel manageQunModel;
    private LinearLayout llInformation;
    private SmartRefreshLayout smartRefresh;
    /**
     * Holds at most one rename dialog. The rename row dismisses and drops any earlier one before
     * creating the next, and the confirm and cancel callbacks dismiss the dialog this field points
     * to.
     */
    private DialogEdit dialogEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_detail);
        // initView must follow setContentView because it looks up views in this layout. It must
        // also precede the listeners below, which are set on the row fields it fills.
        initView();
        setBarTitle("群管理");
        qunId = getIntent().getStringExtra("qunId");

        smartRefresh = findViewById(R.id.smart_refresh);
        // Load-more is off, so a pull only reloads the whole summary through bindQunInfo.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindQunInfo();
            }
        });

        // This handler is bound without any authority check. In bindQunInfo, the "member"
        // authority controls only whether tv_apply and cv_apply are visible.
        findViewById(R.id.rl_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunApplyActivity.class);
                intent.putExtra("qunId", qunId);
                startActivity(intent);
            }
        });
        rlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunNoticeActivity.class);
                intent.putExtra("qunId", qunId);
                // isShow is true only when a model has loaded and its authority list contains
                // "notice". Before the first load it is always false. The record and task rows
                // below apply the same rule with "record" and "task".
                if (manageQunModel != null && manageQunModel.getQunManagerAuthoritys().contains("notice")) {
                    intent.putExtra("isShow", true);
                } else {
                    intent.putExtra("isShow", false);
                }
                startActivity(intent);
            }
        });
        rlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunMemberActivity.class);
                intent.putExtra("qunId", qunId);
                startActivity(intent);
            }
        });
        rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunRecordActivity.class);
                intent.putExtra("qunId", qunId);

                intent.putExtra("qunId", qunId);
                if (manageQunModel != null && manageQunModel.getQunManagerAuthoritys().contains("record")) {
                    intent.putExtra("isShow", true);
                } else {
                    intent.putExtra("isShow", false);
                }
                startActivity(intent);
            }
        });
        rlTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunTaskActivity.class);
                intent.putExtra("qunId", qunId);
                if (manageQunModel != null && manageQunModel.getQunManagerAuthoritys().contains("task")) {
                    intent.putExtra("isShow", true);
                } else {
                    intent.putExtra("isShow", false);
                }
                startActivity(intent);
            }
        });
        rlQunTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, ManageQunTraceActivity.class);
                intent.putExtra("qunId", qunId);
                startActivity(intent);
            }
        });


    }

    /**
     * Puts the trace label into the same no-new state that bindQunInfo uses for a zero trace
     * count: placeholder text, size 12, no background and color_66 text.
     */
    public void clearTrace() {
        tvTrace.setText("无最新");
        tvTrace.setTextSize(12);
        tvTrace.setBackground(null);
        tvTrace.setTextColor(getColor(R.color.color_66));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. That covers the first display after onCreate and each return from
        // a child screen, so counts changed there appear without a manual pull.
        bindQunInfo();
    }

    private void bindQunInfo() {
        // Each call starts its own thread because the fetch blocks. Overlapping calls, such as a
        // pull during a resume load, each post their own result, and whichever posts last sets the
        // views and manageQunModel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ManageQunModel model = QunManager.getManageQunInfo(qunId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves every view as it already was. The refresh
                        // indicator is finished either way.
                        smartRefresh.finishRefresh();
                        if (model != null) {
                            manageQunModel = model;
                            tvQunName.setText(manageQunModel.getQunName());
                            tvQunCode.setText(manageQunModel.getQunCode());
                            tvMember.setText(manageQunModel.getMemberCount() + "");
                            tvTrace.setText(manageQunModel.getNewTraceCount() + "");
                            tvRecord.setText(manageQunModel.getRecordCount() + "");
                            tvTask.setText(manageQunModel.getTaskCount() + "");
                            tvQunNameMy.setText(manageQunModel.getManagerName());
                            HeadBitmapUtil.setBitmapToImageView("https://files.example/qun/head/" + manageQunModel.getId() + ".png_thumbnail", ivAvatar);
                            // A non-zero apply count turns the label into a badge: size 10,
                            // circle_red background and white text. Zero resets it to the
                            // placeholder at size 12 with no background. Both branches set all
                            // four properties because the same view is reused across reloads; a
                            // count going from 3 to 0 must also drop the red background.
                            if (manageQunModel.getMemberApplyCount() == 0) {
                                tvManagerApply.setText("无");
                                tvManagerApply.setTextSize(12);
                                tvManagerApply.setBackground(null);
                                tvManagerApply.setTextColor(getColor(R.color.color_66));
                            } else {
                                tvManagerApply.setTextSize(10);
                                tvManagerApply.setText(manageQunModel.getMemberApplyCount() + "");
                                tvManagerApply.setBackground(getDrawable(R.drawable.circle_red));
                                tvManagerApply.setTextColor(getColor(R.color.white));
                            }

                            // These checks decide the final text of the count labels. For example,
                            // a member count of 0 shows the placeholder and 5 shows "5".
                            if (manageQunModel.getMemberCount() == 0) {
                                tvMember.setText("无");
                            } else {
                                tvMember.setText(manageQunModel.getMemberCount() + "");
                            }

                            if (manageQunModel.getNoticeCount() == 0) {
                                tvNotice.setText("无");
                            } else {
                                tvNotice.setText(manageQunModel.getNoticeCount() + "");
                            }

                            if (manageQunModel.getRecordCount() == 0) {
                                tvRecord.setText("无");
                            } else {
                                tvRecord.setText(manageQunModel.getRecordCount() + "");
                            }

                            if (manageQunModel.getTaskCount() == 0) {
                                tvTask.setText("无");
                            } else {
                                tvTask.setText(manageQunModel.getTaskCount() + "");
                            }

                            // Same badge rule as the apply label: zero gives the plain placeholder
                            // state that clearTrace also sets, and any other count gives the small
                            // white-on-red badge with the number.
                            if (manageQunModel.getNewTraceCount() == 0) {
                                tvTrace.setText("无最新");
                                tvTrace.setTextSize(12);
                                tvTrace.setBackground(null);
                                tvTrace.setTextColor(getColor(R.color.color_66));
                            } else {
                                tvTrace.setTextSize(10);
                                tvTrace.setText(manageQunModel.getNewTraceCount() + "");
                                tvTrace.setBackground(getDrawable(R.drawable.circle_red));
                                tvTrace.setTextColor(getColor(R.color.white));
                            }

                            // "member" controls this label and, further down, the visibility of
                            // the apply entry views.
                            if (manageQunModel.getQunManagerAuthoritys().contains("member")) {
                                tvMemberType.setVisibility(View.VISIBLE);
                            } else {
                                tvMemberType.setVisibility(View.GONE);
                            }

                            // Each shortcut gets a new listener on every successful load,
                            // replacing the earlier one, so a change in authorities takes effect
                            // at the next reload. With the authority, the shortcut is fully opaque
                            // and opens its create screen. Without it, the shortcut is dimmed to
                            // alpha 0.5 and a click only shows a toast. In both cases the action
                            // runs only when ZBClickLimitUtil.isFastClick() returns true.
                            if (manageQunModel.getQunManagerAuthoritys().contains("notice")) {
                                findViewById(R.id.ll_new_notice).setAlpha(1);
                                findViewById(R.id.ll_new_notice).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Intent intent = new Intent(ManageQunDetailActivity.this, CreateNoticeActivity.class);
                                            // The notice screen receives the id under the key
                                            // "qunIds", while the other screens receive it under
                                            // "qunId".
                                            intent.putExtra("qunIds", qunId);
                                            startActivity(intent);
                                        }

                                    }
                                });
                                tvNoticeType.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_new_notice).setAlpha((float) 0.5);
                                findViewById(R.id.ll_new_notice).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Toast.makeText(ManageQunDetailActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                tvNoticeType.setVisibility(View.GONE);
                            }

                            // Same pattern as the notice shortcut, keyed on "record", opening
                            // CreateRecordActivity with the "qunId" key.
                            if (manageQunModel.getQunManagerAuthoritys().contains("record")) {
                                findViewById(R.id.ll_new_book).setAlpha(1);
                                findViewById(R.id.ll_new_book).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Intent intent = new Intent(ManageQunDetailActivity.this, CreateRecordActivity.class);
                                            intent.putExtra("qunId", qunId);
                                            startActivity(intent);
                                        }

                                    }
                                });
                                tvRecordType.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_new_book).setAlpha((float) 0.5);
                                findViewById(R.id.ll_new_book).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Toast.makeText(ManageQunDetailActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                tvRecordType.setVisibility(View.GONE);
                            }

                            // Same pattern again, keyed on "task", opening CreateTaskActivity.
                            if (manageQunModel.getQunManagerAuthoritys().contains("task")) {
                                findViewById(R.id.ll_new_task).setAlpha(1);
                                findViewById(R.id.ll_new_task).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Intent intent = new Intent(ManageQunDetailActivity.this, CreateTaskActivity.class);
                                            intent.putExtra("qunId", qunId);
                                            startActivity(intent);
                                        }

                                    }
                                });
                                tvTaskType.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_new_task).setAlpha((float) 0.5);
                                findViewById(R.id.ll_new_task).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            Toast.makeText(ManageQunDetailActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                tvTaskType.setVisibility(View.GONE);
                            }

                            // "view" only toggles this label; no click behaviour depends on it.
                            if (manageQunModel.getQunManagerAuthoritys().contains("view")) {
                                tvViewType.setVisibility(View.VISIBLE);
                            } else {
                                tvViewType.setVisibility(View.GONE);
                            }

                            if (manageQunModel.getQunManagerAuthoritys().contains("member")) {
                                findViewById(R.id.tv_apply).setVisibility(View.VISIBLE);
                                findViewById(R.id.cv_apply).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.tv_apply).setVisibility(View.GONE);
                                findViewById(R.id.cv_apply).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void initView() {
        rlNotice = findViewById(R.id.rl_notice);
        rlMember = findViewById(R.id.rl_member);
        rlRecord = findViewById(R.id.rl_record);
        rlTask = findViewById(R.id.rl_task);
        rlQunTrace = findViewById(R.id.rl_qun_trace);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvQunName = findViewById(R.id.tv_qun_name);
        tvManagerApply = findViewById(R.id.tv_manager_apply);
        tvMember = findViewById(R.id.tv_member);
        tvNotice = findViewById(R.id.tv_notice);
        tvRecord = findViewById(R.id.tv_record);
        tvTask = findViewById(R.id.tv_task);
        tvTrace = findViewById(R.id.tv_trace);
        tvQunCode = findViewById(R.id.tv_qun_code);
        tvQunNameMy = findViewById(R.id.tv_qun_name_my);
        tvRecordType = findViewById(R.id.tv_record_type);
        tvMemberType = findViewById(R.id.tv_member_type);
        tvTaskType = findViewById(R.id.tv_task_type);
        tvNoticeType = findViewById(R.id.tv_notice_type);
        tvViewType=findViewById(R.id.tv_view_type);
        llInformation = findViewById(R.id.ll_information);
        // Opens the information screen for the same group whether or not a model has loaded.
        llInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunDetailActivity.this, GroupManagerInformationActivity.class);
                intent.putExtra("qunId", qunId);
                startActivity(intent);
            }
        });
        rlQunName = findViewById(R.id.rl_qun_name);
        rlQunName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and dropping the earlier dialog first keeps a single dialog on screen
                // and keeps the field pointing at it.
                if (dialogEdit != null) {
                    dialogEdit.dismiss();
                    dialogEdit = null;
                }
                dialogEdit = new DialogEdit(ManageQunDetailActivity.this, R.style.dialog_style, "修改群内名称", "请输入新名称");
                dialogEdit.show();
                dialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String name) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the trimmed name together with the current user's id. The
                                // request blocks, so it runs on its own thread, and the outcome is
                                // posted back to the UI thread.
                                boolean success = QunManager.modifyQunManagerName(qunId, name.trim(), UserManager.getUserInfo().getUserId());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only on success is the label updated, a toast shown and
                                        // the dialog closed. On failure nothing is shown and the
                                        // dialog stays open for another try. The label gets the
                                        // untrimmed input, so "  abc " is sent as "abc" but
                                        // displayed with its spaces.
                                        if (success) {
                                            tvQunNameMy.setText(name);
                                            AActivityBase.showToast("修改群内名称成功");
                                            dialogEdit.dismiss();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void doCancel() {
                        // Cancel only closes the dialog; no request is made and the label keeps
                        // its current text.
                        dialogEdit.dismiss();
                    }
                });
            }
        });
    }
}
