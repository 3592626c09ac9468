/*
 * Shows the handwritten pages recorded for one group task in a three-column grid, lets the user
 * tick pages, and submits the ticked page numbers to finish the task. initView reads the task from
 * the intent and matches it against BookManager's cached cloud records by group record id. It then
 * builds one unselected NoteBean per written page, in ascending order. Tapping a cell opens that
 * page's image, while tapping a child view toggles its selection and mirrors it into mList. toTask
 * later joins mList and sends it on a worker thread, closing this screen and the task detail
 * screen on success.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityNoteListBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.NoteBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.NoteListAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class NoteListActivity extends AActivityBase<ActivityNoteListBinding> implements View.OnClickListener {

    private GroupTaskModel mGroupTaskModel;
    private List<NoteBean> mList;
    private NoteListAdapter mNoteListAdapter;
    private List<Integer> mStrokes;
    /**
     * Set before a submit starts and cleared only when the server call fails, so repeated confirm
     * taps send at most one request at a time; it is volatile because the worker thread writes it.
     */
    private volatile boolean mSubmitting;
    CloudBookRecordBean cloudBookRecordBean;
    /**
     * Stays null when no cloud record with written pages matches the task, yet it is still handed
     * to the adapter and to NoteImgActivity.
     */
    BookModel bookModel = null;

    public NoteListActivity() {
        super("笔记列表");
    }

    @Override
    protected ActivityNoteListBinding getViewBinding() {
        return ActivityNoteListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.noteLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mList = new ArrayList<>();
        mStrokes = new ArrayList<>();
        mBinding.confirmBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        mBinding.confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTask();
            }
        });
        mGroupTaskModel = (GroupTaskModel) getIntent().getSerializableExtra("groupTaskModel");
        if (mGroupTaskModel == null) {
            // Without a task the screen keeps its empty lists and no adapter or click handlers are
            // attached.
            return;
        }
        List<NoteBean> list;
        list = new ArrayList<>();
        cloudBookRecordBean = BookManager.mCloudBookBeanList.stream().filter(cloudBookBean->cloudBookBean.getQunRecordId().equals(mGroupTaskModel.getQunRecordId())).findAny().orElse(null);
        if(cloudBookRecordBean!=null&&cloudBookRecordBean.getWritePageList().size()>0){
            // Sorting fixes grid order, e.g. written pages [5, 2, 9] show as 2, 5, 9, so grid
            // position i maps to the i-th sorted page.
            mStrokes=cloudBookRecordBean.getWritePageList().stream().sorted().collect(Collectors.toList());
            for (int i = 0; i < mStrokes.size(); i++) {
                list.add(new NoteBean(mStrokes.get(i), false));
            }
            bookModel =  BookManager.findBookById(cloudBookRecordBean.getResourceId());
        }

        mBinding.noteRv.setLayoutManager(new GridLayoutManager(NoteListActivity.this, 3));
        mNoteListAdapter = new NoteListAdapter(list, cloudBookRecordBean, bookModel);
        mBinding.noteRv.setAdapter(mNoteListAdapter);
        View v = LayoutInflater.from(NoteListActivity.this).inflate(R.layout.empty_data, null, false);
        // Shown by the adapter when no matching record has pages and the list stays empty.
        mNoteListAdapter.setEmptyView(v);
        mNoteListAdapter.notifyDataSetChanged();

        mNoteListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the local list captured by the listener, the same list the adapter
                // was built from, so the position matches the tapped cell.
                bundle.putInt("pageNum", list.get(position).getPageNum());
                bundle.putSerializable("bookModel", bookModel);
                bundle.putSerializable("record", cloudBookRecordBean);
                NoteListActivity.this.startActivity(NoteImgActivity.class, bundle);
            }
        });
        mNoteListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The toggle runs only when ZBClickLimitUtil.isFastClick returns true, so that
                // result gates every selection change.
                if (ZBClickLimitUtil.isFastClick()) {
                    list.get(position).setSelect(!list.get(position).isSelect());
                    mNoteListAdapter.notifyDataSetChanged();
                    if (list.get(position).isSelect()) {
                        // mList keeps pages in the order they were ticked, not page order, and
                        // that order is what toTask sends.
                        mList.add(list.get(position));
                    } else if (mList.contains(list.get(position))) {
                        mList.remove(list.get(position));
                    }
                    Log.e("----xx", "onItemClick:= " + mList.size());
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Clears BookBitmapUtil's shared image view map once this screen closes.
        BookBitmapUtil.clearImageViewMap();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 完成指定任务
     */
    private void toTask() {
        if (mList.size() <= 0) {
            NoteListActivity.this.showToast("请选择笔记");
            return;
        }
        if (mSubmitting) {
            return;
        }
        mSubmitting = true;
        StringBuffer stringBuffer = new StringBuffer();
        // Each page number is followed by a comma, so pages 2 then 9 give the string "2,9,".
        for (int j = 0; j < mList.size(); j++) {
            stringBuffer.append(mList.get(j).getPageNum() + ",");
        }
        ThreadTaskObject submitTask = new ThreadTaskObject() {
            @Override
            public void run() {
                // finishQunTask runs off the UI thread, and only its boolean result decides
                // whether the screen closes.
                if (QunTaskManager.finishQunTask(mGroupTaskModel.getId(),
                        mGroupTaskModel.getUserRecordId(),
                        stringBuffer.toString())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NoteListActivity.this.showToast("完成任务");
                            // Posts the task id so EventBus subscribers can react to this task
                            // being finished.
                            EventBus.getDefault().post(mGroupTaskModel.getId());
                            NoteListActivity.this.finish();
                            // Also closes the task detail screen that led here, returning the user
                            // past it.
                            NoteListActivity.this.finishActivity(ToDoTaskDetailActivity.class);
                        }
                    });
                } else {
                    mSubmitting = false;
                }
            }
        };
        submitTask.start();
    }
}
