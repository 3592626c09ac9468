/*
 * Shows one group task found by the "qunTaskId" intent extra. initView styles the page and calls
 * initContent, which loads the task on a background ThreadTaskObject and fills the views back on
 * the UI thread. Type 0 tasks show a remaining-time countdown, plus a returned block with back
 * count and review comment when reviewStatus is 1. Other types instead show submitted notes,
 * fetched by finishDetailQunTask into a three-column grid. mGroupTaskModel is shared between the
 * worker thread and the click handlers, and the finish button acts only once it is loaded.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBTimeUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityTaskDetailBinding;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 待执行任务详情
 */
public class ToDoTaskDetailActivity extends AActivityBase<ActivityTaskDetailBinding> implements View.OnClickListener {

    /**
     * Written by the worker thread in initContent. It stays null until the load finishes, or for
     * good if the lookup returns null, which is why onClick checks it.
     */
    GroupTaskModel mGroupTaskModel;

    /**
     * Replaced by the loaded task's file list. The item click handler reads positions from it, so
     * it must stay the same list that mFileAdapter shows.
     */
    private List<FileModel> mList;
    private FileAdapter2 mFileAdapter;

    /**
     * Created only once finishDetailQunTask receives a non-null stroke list. Its own click handler
     * reads the tapped item's page number from it.
     */
    private TaskFinishNoteAdapter mTaskFinishNoteAdapter;

    public ToDoTaskDetailActivity(){
        super("任务详情");
    }

    @Override
    protected ActivityTaskDetailBinding getViewBinding() {
        return ActivityTaskDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setCommonWhite();
        // Top padding equals the status bar height, so the content starts below the status bar.
        mBinding.mainLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.taskBg.setImageResource(AppUtils.getColorOrBg(R.mipmap.task_bg, R.mipmap.task_bg_party));
        mBinding.finishBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        initContent();
        // This runs on the UI thread before any runnable posted by the loader can run, so it never
        // overwrites the loaded file list.
        mList = new ArrayList<>();
    }

    private void initContent(){
        // The task id comes from the launching intent's extras.
        String qunTaskId = getIntent().getExtras().getString("qunTaskId");

        // The task lookup runs off the main thread. Every view change is posted back through
        // runOnUiThread because views may only be touched on the UI thread.
        new ThreadTaskObject() {
            @Override
            public void run() {
                mGroupTaskModel = QunTaskManager.dealInfoList(qunTaskId);
                ToDoTaskDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.remainDelayTv.setText("剩余时间");
                        mBinding.dayTv.setBackgroundResource(R.drawable.time_bg_white);
                        mBinding.hourTv.setBackgroundResource(R.drawable.time_bg_white);
                        mBinding.minuteTv.setBackgroundResource(R.drawable.time_bg_white);

                        // When the lookup returns null, only the label and white digit backgrounds
                        // above are applied, and the rest of the page keeps its layout defaults.
                        if (mGroupTaskModel != null) {

                            // Type 0 shows the countdown and hides the committed-notes section;
                            // any other type does the reverse.
                            mBinding.timeLl.setVisibility(mGroupTaskModel.getType() == 0 ? View.VISIBLE : View.GONE);
                            mBinding.commitContentLl.setVisibility(mGroupTaskModel.getType() == 0 ? View.GONE : View.VISIBLE);
                            if(mGroupTaskModel.getType() == 0) {
                                // For type 0, reviewStatus 1 overrides the countdown visibility
                                // set just above and hides it. It also switches the background
                                // image, digit colors and button background to their
                                // returned-state resources.
                                mBinding.timeLl.setVisibility(mGroupTaskModel.getReviewStatus() != 1 ? View.VISIBLE : View.GONE);
                                mBinding.taskBg.setImageResource(mGroupTaskModel.getReviewStatus() != 1 ? AppUtils.getColorOrBg(R.mipmap.task_bg, R.mipmap.task_bg_party) : R.mipmap.task_bg1);
                                mBinding.dayTv.setTextColor(ContextCompat.getColor(ToDoTaskDetailActivity.this, AppUtils.getColorOrBg(mGroupTaskModel.getReviewStatus() != 1 ? R.color.color_697EFD : R.color.color_FF643A, R.color.party_color)));
                                mBinding.hourTv.setTextColor(ContextCompat.getColor(ToDoTaskDetailActivity.this, AppUtils.getColorOrBg(mGroupTaskModel.getReviewStatus() != 1 ? R.color.color_697EFD : R.color.color_FF643A, R.color.party_color)));
                                // This picks the same color as the day and hour digits, written
                                // with the test reversed.
                                mBinding.minuteTv.setTextColor(ContextCompat.getColor(ToDoTaskDetailActivity.this, AppUtils.getColorOrBg(mGroupTaskModel.getReviewStatus() == 1 ? R.color.color_FF643A : R.color.color_697EFD, R.color.party_color)));
                                mBinding.finishBt.setBackgroundResource(mGroupTaskModel.getReviewStatus() != 1 ? AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party) : R.drawable.refuse_bt_bg);
                                // The result is read as three strings: days, hours and minutes
                                // left from now until the task's end time.
                                String[] times = ZBTimelineUtil.getRemainTime(System.currentTimeMillis(), mGroupTaskModel.getEndTime());
                                mBinding.dayTv.setText(times[0]);
                                mBinding.hourTv.setText(times[1]);
                                mBinding.minuteTv.setText(times[2]);
                                if (mGroupTaskModel.getReviewStatus() != 1) {
                                    mBinding.returnCl.setVisibility(View.GONE);
                                } else {
                                    mBinding.returnCl.setVisibility(View.VISIBLE);
                                    // The back count is shown with the suffix "次", so a count of 2
                                    // displays as "2次".
                                    mBinding.returnCountTv.setText(mGroupTaskModel.getBackCount() + "次");
                                    mBinding.returnIdeaTv.setText(mGroupTaskModel.getReviewComment());
                                    // The detail row is wired only in the returned state. It opens
                                    // StrokeCommonActivity for this task id.
                                    mBinding.detailLl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(ToDoTaskDetailActivity.this, StrokeCommonActivity.class).putExtra("taskId",
                                                    mGroupTaskModel.getId()));
                                        }
                                    });
                                }
                            } else {
                                mBinding.statusTv.setText("待批阅");
                                mBinding.finishBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
                                mBinding.finishBt.setText("去批阅");
                                // Non-type-0 tasks load their submitted notes with a second
                                // background fetch keyed by the task id.
                                finishDetailQunTask(mGroupTaskModel.getId());
                            }
                            mBinding.titleTv.setText(mGroupTaskModel.getTaskTitle());
                            // The period shows begin and end timestamps as "yyyy-MM-dd HH:mm"
                            // joined by "至".
                            mBinding.periodTv.setText(ZBTimeUtil.stampToDate(mGroupTaskModel.getBeginTime(), "yyyy-MM-dd HH:mm") +"至"+ ZBTimeUtil.stampToDate(mGroupTaskModel.getEndTime(), "yyyy-MM-dd HH:mm"));
                            mBinding.contentTv.setText(mGroupTaskModel.getTaskContent());
                            mBinding.bookTv.setText(mGroupTaskModel.getRecordName());
                            // mList is reassigned here so positions in the click handler match the
                            // adapter's data.
                            mList = mGroupTaskModel.getFileList();
                            mFileAdapter = new FileAdapter2(mList);
                            mBinding.fileRv.setLayoutManager(new LinearLayoutManager(ToDoTaskDetailActivity.this));
                            mBinding.fileRv.setScrollable(false);
                            mBinding.fileRv.setAdapter(mFileAdapter);
                            mFileAdapter.notifyDataSetChanged();
                            mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The switch dispatches on the file type string. Office, PDF
                                    // and text files open through a viewer intent on the local
                                    // copy at MyApp.DataPath() plus the file name. png, jpg and
                                    // jpeg pass the FileModel to WpsActivity. Matching is exact
                                    // and case-sensitive, so "PDF" or "JPG" fall to default and
                                    // nothing opens.
                                    switch (mList.get(position).getFileType()){
                                        case "doc":
                                        case "xls":
                                        case "ppt":
                                        case "docx":
                                        case "xlsx":
                                        case "pptx":
                                        case "pdf":
                                        case "txt":
                                            Intent viewIntent = FileUtil.getViewIntent(ToDoTaskDetailActivity.this,  FileUtil.getFileByPath(MyApp.DataPath() + "/" + mList.get(position).getFileName()));
                                            startActivity(viewIntent);
                                            break;
                                        case "png":
                                        case "jpg":
                                        case "jpeg":
                                            startActivity(new Intent(ToDoTaskDetailActivity.this, WpsActivity.class).putExtra("file", (Serializable) mList.get(position)));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }.start();

        // The listener is attached straight away, before the background load completes; onClick
        // guards against the still-null model.
        mBinding.finishBt.setOnClickListener(this);
    }

    /**
     * The fetch runs on a background thread. If the result or its stroke list is null, nothing is
     * posted and commitRv stays empty.
     */
    private void finishDetailQunTask(String taskId) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                final FinishDetailQunTaskModel finishDetailQunTaskModel = QunTaskManager.finishDetailQunTask(taskId);
                if(finishDetailQunTaskModel != null && finishDetailQunTaskModel.getTaskStrokeList() != null){
                    ToDoTaskDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTaskFinishNoteAdapter = new TaskFinishNoteAdapter(finishDetailQunTaskModel, finishDetailQunTaskModel.getTaskStrokeList());
                            // The notes grid uses three columns.
                            mBinding.commitRv.setLayoutManager(new GridLayoutManager(ToDoTaskDetailActivity.this, 3));
                            mBinding.commitRv.setAdapter(mTaskFinishNoteAdapter);
                            mTaskFinishNoteAdapter.notifyDataSetChanged();
                            mTaskFinishNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Navigation happens only when ZBClickLimitUtil.isFastClick()
                                    // returns true. It opens StrokeCommonActivity with the task id
                                    // and the tapped item's page number.
                                    if(ZBClickLimitUtil.isFastClick())
                                        startActivity(new Intent(ToDoTaskDetailActivity.this, StrokeCommonActivity.class).putExtra("taskId",
                                                taskId).putExtra("pageNum",
                                                mTaskFinishNoteAdapter.getItem(position).getPageNum()));
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the task has loaded. Type 0 passes the whole model to
        // NoteListActivity as "groupTaskModel". Any other type passes only the id to
        // ReViewActivity.
        if(mGroupTaskModel != null && v.getId() == R.id.finish_bt){
            if(mGroupTaskModel.getType() == 0) {
                startActivity(new Intent(this, NoteListActivity.class).putExtra("groupTaskModel", mGroupTaskModel));
            } else {
                startActivity(new Intent(this, ReViewActivity.class).putExtra("taskId", mGroupTaskModel.getId()));
            }
        }
    }

}
