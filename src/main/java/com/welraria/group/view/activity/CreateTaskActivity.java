/*
 * Lets the user fill in a title, content, start and end times and a record ("本子"), then sends the
 * task to QunTaskManager: it creates a new task for the extra "qunId", or updates the task passed
 * as "qunTaskOnAllModel". In edit mode the form is first filled from that model. The group's
 * records load on a background thread and are stored in qunRecordList. The record dialog is built
 * with this activity, and the public list and selection accessors at the bottom are exposed for
 * it. submit() checks every field on the UI thread, then sends the request on a worker thread and
 * closes the screen only on success.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.model.QunTaskOnAllModel;
import com.welraria.group.util.CustomDatePicker;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.dialog.DialogChooseQunRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建群任务（extra "qunId"），或修改任务（extra "qunTaskOnAllModel"）：标题、内容、起止时间和任务本子。
 */
public class CreateTaskActivity extends AActivityPenEvent {

    private EditText etTitle;
    private EditText etContent;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvRecord;

    private String qunId;
    /**
     * Non-null only in edit mode. It decides the bar title, whether the form is prefilled, which
     * record is preselected, and whether submit() modifies or adds.
     */
    private QunTaskOnAllModel qunTaskOnAllModel;
    /** 群内的本子，供选择 */
    private List<QunRecordModel> qunRecordList = new ArrayList<>();
    /**
     * Must be non-null before submit() sends anything. It is set by loadQunRecords() in edit mode,
     * or through the public setter.
     */
    private QunRecordModel selectedQunRecord;

    /**
     * Shared by prefill, the picker bounds and the picker's start value, so the "yyyy-MM-dd HH:mm"
     * text in the time views is what dateStringToTimestamp later parses.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public CreateTaskActivity() {
        super("建任务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task);
        initView();
        qunId = getIntent().getStringExtra("qunId");
        qunTaskOnAllModel = (QunTaskOnAllModel) getIntent().getSerializableExtra("qunTaskOnAllModel");
        if (qunTaskOnAllModel != null) {
            setBarTitle("修改任务");
            // In edit mode the group id comes from the task itself and replaces any "qunId" extra.
            // It must be set before loadQunRecords() reads qunId.
            qunId = qunTaskOnAllModel.getQunId();
            etTitle.setText(qunTaskOnAllModel.getTaskTitle());
            etContent.setText(qunTaskOnAllModel.getTaskContent());
            tvStartTime.setText(sdf.format(new Date(qunTaskOnAllModel.getBeginTime())));
            tvEndTime.setText(sdf.format(new Date(qunTaskOnAllModel.getEndTime())));
        }
        // Called after qunId and qunTaskOnAllModel are final, because the worker thread reads
        // both.
        loadQunRecords();

        findViewById(R.id.start_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime("开始时间", tvStartTime);
            }
        });
        findViewById(R.id.end_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime("结束时间", tvEndTime);
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogChooseQunRecord dialog = new DialogChooseQunRecord(CreateTaskActivity.this, R.style.dialog_style, CreateTaskActivity.this);
                dialog.setClickListener(new DialogChooseQunRecord.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The text changes only if a record is selected when the user confirms;
                        // otherwise the dialog just closes.
                        if (selectedQunRecord != null) {
                            tvRecord.setText(selectedQunRecord.getRecordName());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        ((Button) findViewById(R.id.publish_task_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initView() {
        etTitle = findViewById(R.id.task_title_et);
        etContent = findViewById(R.id.task_content_et);
        tvStartTime = findViewById(R.id.start_time_tv);
        tvEndTime = findViewById(R.id.end_time_tv);
        tvRecord = findViewById(R.id.book_select_tv);
        tvRecord.setHint("请选择任务本子");
        // 旧版任务没有附件、群与批阅人选择
        int[] unused = {R.id.group_select_tv, R.id.subject_iv, R.id.subject_tv, R.id.upload_iv, R.id.upload_tv, R.id.file_num_tv, R.id.file_rv};
        for (int id : unused) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * 群内未归档的本子（对话框里再筛选），修改时选中任务原来的本子
     */
    private void loadQunRecords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The call runs on the worker thread, and its result is copied into a new list
                // before being handed to the UI thread.
                final List<QunRecordModel> list = new ArrayList<QunRecordModel>(QunRecordManager.allList(qunId));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qunRecordList = list;
                        if (qunTaskOnAllModel != null) {
                            // The loop does not stop at the first match, so if several ids match,
                            // the last one stays selected.
                            for (QunRecordModel model : list) {
                                if (model.getId().equals(qunTaskOnAllModel.getQunRecordId())) {
                                    selectedQunRecord = model;
                                    tvRecord.setText(model.getRecordName());
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void pickTime(String title, final TextView tv) {
        Date now = new Date();
        // The picker opens at the time already shown, or at the current time when the view is
        // empty.
        String text = tv.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            now = new Date(ZBTimelineUtil.dateStringToTimestamp(text));
        }
        // Date.getYear() and this constructor both count years from 1900, so the range is 30 years
        // either side of the opening date. For example, with 2024 (124), it runs from 1994-01-01
        // to 2054-12-31.
        Date begin = new Date(now.getYear() - 30, 0, 1);
        Date end = new Date(now.getYear() + 30, 11, 31);
        CustomDatePicker datePicker = new CustomDatePicker(this, title, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv.setText(time);
            }
        }, sdf.format(begin).split(" ")[0] + " 00:00", sdf.format(end).split(" ")[0] + " 23:59");
        datePicker.showSpecificTime(true);
        datePicker.setIsLoop(false);
        datePicker.show(sdf.format(now));
    }

    private void submit() {
        final String title = etTitle.getText().toString().trim();
        final String content = etContent.getText().toString().trim();
        // Start and end are only checked for being non-empty. Their order is not compared here.
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入任务内容");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }
        if (selectedQunRecord == null) {
            showToast("请选择任务本子");
            return;
        }
        final long begin = ZBTimelineUtil.dateStringToTimestamp(startTime);
        final long end = ZBTimelineUtil.dateStringToTimestamp(endTime);
        final String qunRecordId = selectedQunRecord.getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result;
                // Modify keeps the task's existing review users and passes the task id. Add passes
                // the group id and null review users. Both send an empty FileModel list.
                if (qunTaskOnAllModel != null) {
                    result = QunTaskManager.modifyQunTask(begin, end, qunTaskOnAllModel.getReviewUsers(), "", qunTaskOnAllModel.getId(),
                            qunRecordId, content, title, new ArrayList<FileModel>());
                } else {
                    result = QunTaskManager.addQunTask(begin, end, "", null, qunId, qunRecordId, content, title, new ArrayList<FileModel>());
                }
                // If the call returns false, nothing is shown and the screen stays open.
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("提交成功");
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    public List<QunRecordModel> getQunRecordList() {
        return qunRecordList;
    }

    public QunRecordModel getSelectedQunRecord() {
        return selectedQunRecord;
    }

    public void setSelectedQunRecord(QunRecordModel selectedQunRecord) {
        this.selectedQunRecord = selectedQunRecord;
    }
}
