/*
 * Shows one expired or submitted group task, looked up by the qunTaskId extra. initView loads the
 * task on a worker thread and then, on the UI thread, fills the labels and wires the attachment
 * list. When the task is not expired it calls finishDetailQunTask, which loads the submitted
 * stroke pages on another worker thread into a three-column grid. Both handlers touch views only
 * inside runOnUiThread, and a null load result leaves the screen unfilled with no message.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityHistoryTaskDetailBinding;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.FileUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.adapter.FileAdapter2;
import com.welraria.group.view.adapter.TaskFinishNoteAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

public class HistoryTaskDetailActivity extends AActivityBase<ActivityHistoryTaskDetailBinding> {

    /**
     * Written on the worker thread in initView and read afterwards by the UI-thread callbacks,
     * including the detailLl click handler.
     */
    GroupTaskModel mGroupTaskModel;
    private FileAdapter2 mFileAdapter;
    private TaskFinishNoteAdapter mTaskFinishNoteAdapter;

    public HistoryTaskDetailActivity() {
        super("任务详情");
    }

    @Override
    protected ActivityHistoryTaskDetailBinding getViewBinding() {
        return ActivityHistoryTaskDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.mainLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.taskBg.setImageResource(AppUtils.getColorOrBg(R.mipmap.task_bg, R.mipmap.task_bg_party));
        Bundle bundle = this.getIntent().getExtras();
        // Throws if the activity was started without extras; the id is passed unchanged to
        // QunTaskManager.dealInfoList.
        String qunTaskId = bundle.getString("qunTaskId");
        new ThreadTaskObject() {
            @Override
            public void run() {
                mGroupTaskModel = QunTaskManager.dealInfoList(qunTaskId);
                if (mGroupTaskModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 shows 已过期 whatever the review state; any other status shows
                            // 已审批 only when reviewStatus is 2, else 待审批. Example: status 1 with
                            // reviewStatus 0 gives 待审批.
                            mBinding.statusTv.setText(mGroupTaskModel.getStatus() == 0 ? "已过期" : (mGroupTaskModel.getReviewStatus() != 2 ? "待审批" : "已审批"));
                            // The submission area is hidden only for status 0, but the review
                            // section below needs both status 1 and reviewStatus 2, so status 2
                            // with reviewStatus 2 shows 已审批 without the review section.
                            mBinding.commitContentLl.setVisibility(mGroupTaskModel.getStatus() == 0 ? View.GONE : View.VISIBLE);
                            mBinding.subjectCl.setVisibility(mGroupTaskModel.getStatus() == 1 && mGroupTaskModel.getReviewStatus() == 2 ? View.VISIBLE : View.GONE);
                            mBinding.titleTv.setText(mGroupTaskModel.getTaskTitle());
                            // Start and end are each formatted by ZBTimelineUtil and joined with
                            // 至.
                            mBinding.periodTv.setText(ZBTimelineUtil.getTimeYMDHM(mGroupTaskModel.getBeginTime()) + "至" + ZBTimelineUtil.getTimeYMDHM(mGroupTaskModel.getEndTime()));
                            mBinding.contentTv.setText(mGroupTaskModel.getTaskContent());
                            mBinding.bookTv.setText(mGroupTaskModel.getRecordName());

                            List<FileModel> list = mGroupTaskModel.getFileList();
                            // A null file list leaves fileRv without an adapter, while an empty
                            // list sets an adapter with no rows.
                            if (list != null) {
                                mFileAdapter = new FileAdapter2(list);
                                mBinding.fileRv.setLayoutManager(new LinearLayoutManager(HistoryTaskDetailActivity.this));
                                mBinding.fileRv.setScrollable(false);
                                mBinding.fileRv.setAdapter(mFileAdapter);
                                mFileAdapter.notifyDataSetChanged();

                                mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The String switch is case-sensitive, so JPG or PDF in
                                        // capitals matches no case and the click does nothing, as
                                        // for any unlisted type; a null type throws
                                        // NullPointerException from the switch.
                                        switch (list.get(position).getFileType()) {
                                            case "jpg":
                                            case "png":
                                            case "jpeg":
                                                // Images go to WpsActivity with the FileModel itself
                                                // as a Serializable extra, so FileModel must
                                                // implement Serializable for the cast to succeed.
                                                startActivity(new Intent(HistoryTaskDetailActivity.this, WpsActivity.class).putExtra("file", (Serializable) list.get(position)));
                                                break;
                                            case "doc":
                                            case "docx":
                                            case "xlsx":
                                            case "xls":
                                            case "pptx":
                                            case "ppt":
                                            case "pdf":
                                            case "txt": {
                                                // Office, PDF and text files are resolved as
                                                // MyApp.DataPath() plus / plus the stored file name,
                                                // and FileUtil builds the view intent for that local
                                                // file.
                                                Intent wordIntent = FileUtil.getViewIntent(HistoryTaskDetailActivity.this, FileUtil.getFileByPath(MyApp.DataPath() + "/" + list.get(position).getFileName()));
                                                startActivity(wordIntent);
                                            }
                                            break;
                                        }
                                    }
                                });
                            }
                            // Expired tasks skip the submission query entirely, which matches
                            // commitContentLl being hidden for status 0.
                            if (mGroupTaskModel.getStatus() != 0) {
                                finishDetailQunTask(mGroupTaskModel.getId());
                            }
                            if (mGroupTaskModel.getStatus() == 1 && mGroupTaskModel.getReviewStatus() == 2) {
                                // A null or empty review comment is shown as 无.
                                mBinding.commentTv.setText(TextUtils.isEmpty(mGroupTaskModel.getReviewComment()) ? "无" : mGroupTaskModel.getReviewComment());

                                mBinding.detailLl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The launch happens only when
                                        // ZBClickLimitUtil.isFastClick returns true; this opener
                                        // passes taskId without a pageNum, unlike the grid items
                                        // below.
                                        if (ZBClickLimitUtil.isFastClick()) {
                                            startActivity(new Intent(HistoryTaskDetailActivity.this, StrokeCommonActivity.class).putExtra("taskId", mGroupTaskModel.getId()));
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Loads the submission for taskId off the UI thread and binds its stroke list to commitRv; a
     * null model or a null stroke list leaves the grid empty.
     */
    private void finishDetailQunTask(String taskId) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                FinishDetailQunTaskModel finishDetailQunTaskModel = QunTaskManager.finishDetailQunTask(taskId);
                if (finishDetailQunTaskModel != null && finishDetailQunTaskModel.getTaskStrokeList() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<FinishDetailQunTaskModel.TaskStrokeListBean> taskStrokeListBeans = finishDetailQunTaskModel.getTaskStrokeList();

                            // The adapter receives the whole model as well as its stroke list.
                            mTaskFinishNoteAdapter = new TaskFinishNoteAdapter(finishDetailQunTaskModel, taskStrokeListBeans);
                            // Three columns, so seven strokes fill three rows and the last row
                            // holds one item.
                            mBinding.commitRv.setLayoutManager(new GridLayoutManager(HistoryTaskDetailActivity.this, 3));
                            mBinding.commitRv.setAdapter(mTaskFinishNoteAdapter);
                            mTaskFinishNoteAdapter.notifyDataSetChanged();

                            mTaskFinishNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Each grid item opens StrokeCommonActivity at its own page
                                    // number, read back from the adapter by position, and only
                                    // when isFastClick returns true.
                                    if (ZBClickLimitUtil.isFastClick()) {
                                        startActivity(new Intent(HistoryTaskDetailActivity.this, StrokeCommonActivity.class)
                                                .putExtra("taskId", taskId)
                                                .putExtra("pageNum", mTaskFinishNoteAdapter.getItem(position).getPageNum()));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }
}
