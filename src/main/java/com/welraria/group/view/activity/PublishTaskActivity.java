/*
 * Lets the user publish a new group task or edit an existing one; edit mode is chosen when the
 * intent carries a non-empty qunTaskId. initView reads the group from the intent and wires the
 * click handlers. It then starts background loads of the group's records and managers, plus the
 * task itself when editing, and posts the results back to the UI thread. The user picks times, a
 * record, reviewers and up to six attachments; createTask checks the fields and then calls
 * modifyQunTask or addQunTask on a worker thread, closing the screen on success. mList,
 * reviewUsers, mSelectMemberBeans and mGroupTaskModel are shared between the loaders, the dialogs
 * and createTask.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBTimeUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.MemberBean;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityPublishTaskBinding;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.CustomDatePicker;
import com.welraria.group.util.FileUtil;
import com.welraria.group.util.GetFilePathFromUri;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.adapter.FileAdapter;
import com.welraria.group.view.dialog.DialogBook;
import com.welraria.group.view.dialog.DialogGroupSelect;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PublishTaskActivity extends AActivityBase<ActivityPublishTaskBinding> implements View.OnClickListener {

    /**
     * Group passed in the "groupBean" extra; initView dereferences it without a null check, so the
     * extra must be present.
     */
    private GroupBean mGroupBean;
    /**
     * Backs the file adapter and mixes existing attachments, which carry a fileId, with newly
     * picked ones, which have none; selectFile caps it at six entries.
     */
    private List<FileModel> mList;
    private FileAdapter mFileAdapter;
    /**
     * Record picked in the book dialog; createTask needs it only when creating a task.
     */
    private String mQunRecordId;
    List<GroupRecordModel> mQunRecordModelList;
    /**
     * Cached record dialog; the loader sets it to null so that the next open rebuilds it from the
     * loaded records.
     */
    private DialogBook mDialogBook;

    /**
     * Group managers offered as reviewer candidates; it stays the empty initial list until the
     * loader replaces it.
     */
    List<MemberBean> mMemberBeanList;
    List<MemberBean> mSelectMemberBeans;
    /**
     * Reviewer ids in the comma-separated form split by the loader; null means nothing has been
     * chosen yet, and only then does the loader fill it in.
     */
    private String reviewUsers;
    private DialogGroupSelect mDialogGroupSelect;
    /**
     * Non-null means edit mode: createTask calls modify, the record selector is locked and removed
     * server files are tracked for deletion.
     */
    private GroupTaskModel mGroupTaskModel;
    String qunTaskId;
    /**
     * Ids of removed server files, each followed by a comma, for example "7,9,".
     */
    private StringBuffer mDeleteFileIds;

    /**
     * The base class receives the title for a new task; edit mode replaces it with setBarTitle.
     */
    public PublishTaskActivity() {
        super("发布任务");
    }

    @Override
    protected ActivityPublishTaskBinding getViewBinding() {
        return ActivityPublishTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        // Top padding equal to the status bar height pushes the layout below the status bar area.
        mBinding.taskLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // Each getColorOrBg call picks one of two alternative resources for the icons, text colour
        // and button background.
        mBinding.startIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.time_icon, R.mipmap.time_icon_party));
        mBinding.endIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.time_icon, R.mipmap.time_icon_party));
        mBinding.uploadIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.upload_icon, R.mipmap.upload_icon_party));
        mBinding.uploadTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.publishTaskBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        qunTaskId = getIntent().getStringExtra("qunTaskId");

        mList = new ArrayList<>();
        mQunRecordModelList = new ArrayList<>();
        mMemberBeanList = new ArrayList<>();
        mSelectMemberBeans = new ArrayList<>();
        mDeleteFileIds = new StringBuffer();
        mBinding.startLl.setOnClickListener(this);
        mBinding.endLl.setOnClickListener(this);
        mBinding.bookSelectTv.setOnClickListener(this);
        mBinding.subjectTv.setOnClickListener(this);
        mBinding.subjectIv.setOnClickListener(this);
        mBinding.uploadIv.setOnClickListener(this);
        mBinding.uploadTv.setOnClickListener(this);
        mBinding.publishTaskBt.setOnClickListener(this);
        // requireNonNull throws if the group has no name, so the screen fails at once instead of
        // showing an empty label.
        mBinding.groupSelectTv.setText(Objects.requireNonNull(mGroupBean.getQunName()));

        mFileAdapter = new FileAdapter("123", mList);
        mBinding.fileRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.fileRv.setScrollable(false);
        mBinding.fileRv.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();
        // With a task id, the screen switches to edit mode and fetches the task off the UI thread,
        // then fills the form through runOnUiThread.
        if (!TextUtils.isEmpty(qunTaskId)) {
            setBarTitle("编辑任务");
            mBinding.publishTaskBt.setText("修改任务");
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // 根据qunTaskId查询到要编辑的任务bean
                    mGroupTaskModel = QunTaskManager.infoQunTask(qunTaskId);
                    if (mGroupTaskModel != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.taskTitleEt.setText(mGroupTaskModel.getTaskTitle());
                                // Timestamps are formatted as "yyyy-MM-dd HH:mm", the same pattern
                                // getTime uses, so createTask can parse them back.
                                mBinding.startTimeTv.setText(ZBTimeUtil.stampToDate(mGroupTaskModel.getBeginTime(), "yyyy-MM-dd HH:mm"));
                                mBinding.endTimeTv.setText(ZBTimeUtil.stampToDate(mGroupTaskModel.getEndTime(), "yyyy-MM-dd HH:mm"));
                                mBinding.taskContentEt.setText(mGroupTaskModel.getTaskContent());
                                if (mGroupTaskModel.getFileList() != null && mGroupTaskModel.getFileList().size() > 0) {
                                    mList.addAll(mGroupTaskModel.getFileList());
                                    mFileAdapter.notifyDataSetChanged();
                                    // The counter shows the count against the limit of six; for
                                    // example, two files give "(2/6)".
                                    mBinding.fileNumTv.setText("("+mList.size()+"/6)");
                                }
                                mBinding.groupSelectTv.setText(mGroupBean.getQunName());
                                mBinding.bookSelectTv.setText(mGroupTaskModel.getRecordName());
                            }
                        });
                    }
                }
            }.start();
        }
        // Loads the records and managers that the dialogs need, independently of the edit-mode
        // loader above.
        new ThreadTaskObject() {
            @Override
            public void run() {
                mQunRecordModelList = QunRecordManager.allList(mGroupBean.getId());
                mMemberBeanList = QunMemberManager.queryQunManagers(mGroupBean.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops any dialog built from the empty initial record list, so that
                        // bookSelectDialog rebuilds it with the loaded records.
                        mDialogBook = null;
                    }
                });

                // 编辑任务时，任务可能还没被另一个线程查到：此时在这里查询，批阅人员才不会漏掉
                if (!TextUtils.isEmpty(qunTaskId) && mGroupTaskModel == null) {
                    mGroupTaskModel = QunTaskManager.infoQunTask(qunTaskId);
                }
                // 如果mGroupTaskModel不为空 代表为编辑任务的赋值
                if (mGroupTaskModel != null) {
                    // Captured here so that the UI runnable below stores the exact string read
                    // from the task.
                    String loadedReviewUsers = mGroupTaskModel.getReviewUsers();
                    List<MemberBean> selected = new ArrayList<>();
                    String[] reviewUsersList = mGroupTaskModel.getReviewUsers().split(",");
                    StringBuffer reviewerNames = new StringBuffer();
                    // The nested loop keeps the manager order, not the id order, and ignores ids
                    // that match no manager; for ids "u2,u1" and managers [u1,u2,u3], selected is
                    // [u1,u2].
                    for (int i = 0; i < mMemberBeanList.size(); i++) {
                        for (int a = 0; a < reviewUsersList.length; a++) {
                            if (mMemberBeanList.get(i).getUserId().equals(reviewUsersList[a])) {
                                selected.add(mMemberBeanList.get(i));
                            }
                        }
                    }

                    // Joins the names with commas and no trailing comma; for example, [A,B] gives
                    // "A,B".
                    for (int i = 0; i < selected.size(); i++) {
                        if (i == selected.size() - 1) {
                            reviewerNames.append(selected.get(i).getManagerName());
                        } else {
                            reviewerNames.append(selected.get(i).getManagerName()).append(",");
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Applies the loaded reviewers only if the user has not already picked
                            // some in the dialog, so a choice made before loading finished is
                            // kept.
                            if (reviewUsers == null) {
                                reviewUsers = loadedReviewUsers;
                                mSelectMemberBeans = selected;
                                mBinding.subjectTv.setText(reviewerNames);
                            }
                        }
                    });
                }
            }
        }.start();

        // Tapping a row opens office, pdf and text files with a view intent and images in
        // WpsActivity; other types do nothing.
        mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mList.get(position).getFileType()) {
                    case "doc":
                    case "docx":
                    case "xls":
                    case "xlsx":
                    case "ppt":
                    case "pptx":
                    case "pdf":
                    case "txt":
                        // The file is looked up by name under MyApp.DataPath(), not by the model's
                        // own path.
                        Intent intent = FileUtil.getViewIntent(PublishTaskActivity.this, FileUtil.getFileByPath(MyApp.DataPath() + "/" + mList.get(position).getFileName()));
                        startActivity(intent);
                        break;
                    case "png":
                    case "jpg":
                    case "jpeg":
                        startActivity(new Intent(PublishTaskActivity.this, WpsActivity.class).putExtra("file", (Serializable) mList.get(position)));
                        break;
                    default:
                        break;
                }
            }
        });

        // The row's child view removes the attachment; in edit mode, a file that already has a
        // fileId is also queued in mDeleteFileIds so that the modify call deletes it on the
        // server.
        mFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mGroupTaskModel != null && !TextUtils.isEmpty(mList.get(position).getFileId())) {
                    mDeleteFileIds.append(mList.get(position).getFileId()).append(",");
                }
                // The item is removed from mList before the adapter is notified, so the adapter
                // and the list stay the same size.
                mList.remove(position);
                mFileAdapter.notifyItemRemoved(position);
                mFileAdapter.notifyDataSetChanged();
                mBinding.fileNumTv.setText("("+mList.size()+"/6)");
                Log.e("----po", "onItemChildClick:= " + position + "---" + view.getId());
            }
        });

        mBinding.taskContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when ZBClickLimitUtil.isFastClick() returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.end_ll:
                    getTime("结束时间", mBinding.endTimeTv);
                    break;
                case R.id.start_ll:
                    getTime("开始时间", mBinding.startTimeTv);
                    break;
                case R.id.subject_tv:
                case R.id.subject_iv:
                    // The reviewer dialog opens only when a group is set.
                    if (mGroupBean != null) {
                        groupSelectDialog();
                    }
                    break;
                case R.id.book_select_tv:
                    // 编辑任务之后 选项记录被禁止
                    if (mGroupTaskModel == null) {
                        bookSelectDialog();
                    }
                    break;
                case R.id.upload_tv:
                case R.id.upload_iv:
                    // selectFile returns without opening the picker once six files are attached.
                    selectFile();
                    break;
                case R.id.publish_task_bt:
                    createTask();
                    break;
            }

        }
    }

    /**
     * Reads the form and checks each field in order, showing a toast and stopping at the first
     * missing one, then saves on a worker thread.
     */
    private void createTask() {
        String taskTitle = mBinding.taskTitleEt.getText().toString().trim();
        String content = mBinding.taskContentEt.getText().toString().trim();
        String startTime = mBinding.startTimeTv.getText().toString().trim();
        String endTime = mBinding.endTimeTv.getText().toString().trim();
        // Both times are parsed before the empty checks, but the values are used only after all
        // checks pass.
        long startTime1 = ZBTimelineUtil.dateStringToTimestamp(startTime);
        long endTime1 = ZBTimelineUtil.dateStringToTimestamp(endTime);
        if (TextUtils.isEmpty(taskTitle)) {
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
        // A record is required only for a new task; an edit reuses
        // mGroupTaskModel.getQunRecordId().
        if (TextUtils.isEmpty(mQunRecordId) & mGroupTaskModel == null) {
            showToast("请选择任务本子");
            return;
        }
        // Reviewers come either from the edit-mode loader or from the reviewer dialog.
        if (TextUtils.isEmpty(reviewUsers)) {
            showToast("请选择批阅人员");
            return;
        }

        new ThreadTaskObject() {
            @Override
            public void run() {
                List<FileModel> collect = null;
                if (mGroupTaskModel != null) {
                    // 只上传新添加的文件
                    collect = mList.stream().filter(model -> {
                        if (TextUtils.isEmpty(model.getFileId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }).collect(Collectors.toList());
                }

                boolean result = true;
                if (mGroupTaskModel != null) {
                    // The modify call receives the joined delete ids, the task id, the task's
                    // existing record id and only the new files.
                    result = QunTaskManager.modifyQunTask(startTime1, endTime1, reviewUsers, mDeleteFileIds.toString(), qunTaskId, mGroupTaskModel.getQunRecordId(), content, taskTitle, collect);
                } else {
                    // A new task uploads every file in mList under the chosen record.
                    result = QunTaskManager.addQunTask(startTime1, endTime1, reviewUsers, null, mGroupBean.getId(), mQunRecordId, content, taskTitle, mList);
                }

                // On a false result nothing is shown and the screen stays open, so the user can
                // submit again.
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupTaskModel != null) {
                                showToast("创建修改成功");
                            } else {
                                showToast("创建任务成功");
                            }
                            // The screen closes only after the save call has returned true.
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one selectFile uses.
        if (requestCode == 2) {
            if (data != null) {
                String filePath = GetFilePathFromUri.getFileAbsolutePath(this, data.getData());
                Log.e("----data", "onActivityResult: =" + filePath);
                // An empty path or a path ending in ".mp4" is rejected with a toast instead of
                // being added.
                if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(".mp4")) {
                    String[] split = filePath.split("/");
                    // The name is the last path segment and the type is the text after its last
                    // dot; "/x/report.v2.pdf" gives the name "report.v2.pdf" and the type "pdf". A
                    // name without a dot becomes its own type.
                    String fileName = split[split.length - 1];
                    // The new FileModel has no fileId, so createTask treats it as a new upload in
                    // both modes.
                    mList.add(new FileModel(fileName, AppUtils.getFileLength(this, filePath), fileName.split("\\.")[fileName.split("\\.").length - 1], filePath));
                    mFileAdapter.notifyDataSetChanged();
                    mBinding.fileNumTv.setText("("+mList.size()+"/6)");
                } else {
                    showToast("不支持的文件");
                }
            }
        }
    }

    public void selectFile() {
        if (mList.size() >= 6) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted here; filtering happens in onActivityResult.
        intent.setType("*/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the date-time picker for one of the two time fields and writes the chosen value back
     * into that field.
     */
    private void getTime(String type, TextView tv) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dangqian = new Date();
        // The field's current text seeds the picker unless it is empty or equal to the label; if
        // parsing throws, the picker starts at the current time.
        if (!TextUtils.isEmpty(tv.getText()) && !tv.getText().equals(type)) {
            try {
                long time = ZBTimelineUtil.dateStringToTimestamp((String) tv.getText());
                dangqian = new Date(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 可选范围：前后30年
        Date qian = new Date(new Date().getYear() - 30, 0, 1);
        Date hou = new Date(new Date().getYear() + 30, 11, 31);
        String beginTime = sdf.format(qian);
        String endTime = sdf.format(hou);
        // The range runs from the first bound's day at 00:00 to the last bound's day at 23:59, and
        // the picked string goes straight into the field.
        CustomDatePicker mDatePicker = new CustomDatePicker(this, type, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv.setText(time);
            }
        }, beginTime.split(" ")[0] + " 00:00", endTime.split(" ")[0] + " 23:59");
        mDatePicker.showSpecificTime(true);
        mDatePicker.setIsLoop(false);
        mDatePicker.setMonthClear(false);
        mDatePicker.setDayClear(true);
        mDatePicker.setHourClear(true);
        mDatePicker.setMinClear(true);
        // The picker opens at the seeded date, formatted in the same pattern as its bounds.
        mDatePicker.show(sdf.format(dangqian));
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the cached record dialog reference once the screen is finishing.
        mDialogBook = null;

    }

    // 弹出框 选择任务本子
    private void bookSelectDialog() {
        // The dialog is built on first opening, and again after the records finish loading, keeping
        // only records whose isStoraged is 0.
        if (mDialogBook == null) {
            // 编辑任务的时候 关闭了 选择任务本子的功能 所以只是新建任务的时候自然进入这个方法  所以不用写 mGroupTaskModel == null;
            mDialogBook = new DialogBook(this, mQunRecordModelList.stream().filter(model -> model.getIsStoraged() == 0).collect(Collectors.toList()));
        }
        // The loader may reset mDialogBook while this dialog is open, so the listener keeps its own
        // reference.
        final DialogBook dialogBook = mDialogBook;
        // The dialog is shown first and its listener attached afterwards.
        dialogBook.show();

        dialogBook.setListener(new DialogBook.onSelectBookListener() {
            @Override
            public void onSelectClick(GroupRecordModel model) {
                mBinding.bookSelectTv.setText(model.getRecordName());
                // Stores the chosen record id that createTask requires for a new task.
                mQunRecordId = model.getId();
                dialogBook.dismiss();
            }
        });
    }

    /**
     * Dismisses any open reviewer dialog and builds a fresh one from the current manager list and
     * selection, so earlier choices appear preselected.
     */
    private void groupSelectDialog() {
        if (null != mDialogGroupSelect) {
            mDialogGroupSelect.dismiss();
            mDialogGroupSelect = null;
        }

        // Uses whatever manager list has loaded by now; before the loader finishes, that list is
        // empty.
        mDialogGroupSelect = new DialogGroupSelect(mMemberBeanList, mSelectMemberBeans, "选择批阅人员");
        mDialogGroupSelect.show();
        mDialogGroupSelect.setListener(new DialogGroupSelect.onGroupSelectListener() {
            @Override
            public void onSelect(String userIds, String userNames, List<MemberBean> list) {
                // Saves the chosen members, their ids for the save call and their names for
                // display.
                mSelectMemberBeans = list;
                reviewUsers = userIds;
                mBinding.subjectTv.setText(userNames);
                mDialogGroupSelect.dismiss();
                mDialogGroupSelect = null;
            }

            @Override
            public void onClose() {
                // Closing discards the dialog without changing the current reviewer selection.
                mDialogGroupSelect.dismiss();
                mDialogGroupSelect = null;
            }

        });
    }
}
