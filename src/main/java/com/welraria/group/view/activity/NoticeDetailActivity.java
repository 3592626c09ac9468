/*
 * Shows one group notice. initView takes the notice id from the intent extras and fetches the
 * notice on a worker thread through QunTraceManager. On the UI thread it then fills the title, the
 * content and a non-scrolling list of attached files. Tapping an attachment opens it by its file
 * type: document types go to an external viewer built from a file in the app data directory, and
 * image types go to WpsActivity.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.business.QunTraceManager;
import com.welraria.group.databinding.ActivityNoticeDetailBinding;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.FileUtil;
import com.welraria.group.view.adapter.FileAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class NoticeDetailActivity extends AActivityBase<ActivityNoticeDetailBinding> {
    private String mQunNoticeId;

    public NoticeDetailActivity() {
        super("公告详情");
    }

    @Override
    protected ActivityNoticeDetailBinding getViewBinding() {
        return ActivityNoticeDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.noticeLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // An empty or missing id ends setup early, leaving the layout without text or an adapter.
        mQunNoticeId = getIntent().getExtras().getString("noticeId");
        if (TextUtils.isEmpty(mQunNoticeId)) {
            return;
        }
        ThreadTaskObject loadNoticeTask = new ThreadTaskObject() {
            @Override
            public void run() {
                // Called on the worker thread; a null result leaves the screen unfilled and no
                // message is shown.
                QunNoticeModel qunNoticeModel = QunTraceManager.getQunNoticeInfo(mQunNoticeId);
                if(qunNoticeModel!=null) {
                    // View changes are posted back to the UI thread because this code runs inside
                    // the worker task.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.titleTv.setText(qunNoticeModel.getNoticeTitle());
                            mBinding.contentTv.setText(qunNoticeModel.getNoticeContent());

                            mBinding.fileRv.setScrollable(false);
                            mBinding.fileRv.setLayoutManager(new LinearLayoutManager(NoticeDetailActivity.this));
                            // A notice without a file list gets an empty list, so the adapter is
                            // never built from null.
                            FileAdapter fileAdapter = new FileAdapter((List) Optional.ofNullable(qunNoticeModel.getFileList()).orElse(new ArrayList<>()));
                            mBinding.fileRv.setAdapter(fileAdapter);
                            fileAdapter.notifyDataSetChanged();
                            fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The switch runs only when isFastClick returns true, so that
                                    // result gates every open.
                                    if (ZBClickLimitUtil.isFastClick()) {

                                        switch (fileAdapter.getItem(position).getFileType()) {
                                            case "pdf":
                                            case "doc":
                                            case "docx":
                                            case "xls":
                                            case "xlsx":
                                            case "ppt":
                                            case "pptx":
                                            case "txt":
                                                // Document types are opened from a local file at the
                                                // data path joined with the attachment's file name,
                                                // e.g. DataPath()/report.pdf, through the view
                                                // intent FileUtil builds for it.
                                                Intent intent = FileUtil.getViewIntent(NoticeDetailActivity.this, FileUtil.getFileByPath(MyApp.DataPath()+"/"+fileAdapter.getItem(position).getFileName()));
                                                NoticeDetailActivity.this.startActivity(intent);
                                                break;
                                            case "jpg":
                                            case "jpeg":
                                            case "png":
                                                // Image types pass the whole file item to
                                                // WpsActivity as a Serializable extra; any other
                                                // type matches no case and the tap does nothing.
                                                startActivity(new Intent(NoticeDetailActivity.this, WpsActivity.class).putExtra("file", (Serializable) fileAdapter.getItem(position)));
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });

                }
            }
        };
        loadNoticeTask.start();
    }
}
