/*
 * Screen for writing a group notice with a title, content, a pin-to-top switch and up to six
 * attached files, used both to create a notice and to edit one. initView reads the group and an
 * optional notice id from the intent. When an id is given, it loads the notice on a worker thread
 * and fills the form on the UI thread, which sets mQunNoticeModel and so puts the publish button
 * into edit mode. Picked files arrive through onActivityResult and go into mList, which the
 * adapter shows directly; removing a file that has an id records that id in mDeleteFileIds. The
 * publish button sends a create or modify request on a worker thread and closes the screen only
 * when the manager reports success.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.business.QunTraceManager;
import com.welraria.group.databinding.ActivityPublishNoticeBinding;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.FileUtil;
import com.welraria.group.util.GetFilePathFromUri;
import com.welraria.group.view.adapter.FileAdapter;
import com.welraria.group.view.dialog.DialogGroupSelect;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PublishNoticeActivity extends AActivityBase<ActivityPublishNoticeBinding> implements View.OnClickListener {
    /**
     * Group read from the "groupBean" intent extra; its name fills the group label and its id is
     * sent with a new notice.
     */
    GroupBean mGroupBean;
    private DialogGroupSelect mDialogGroupSelect;
    /**
     * 1 when the notice is pinned and 0 otherwise; the switch listener keeps it in step, and it is
     * sent unchanged by both create and modify.
     */
    private int isTop = 0;
    private FileAdapter mFileAdapter;
    /**
     * Backing list shared with mFileAdapter; each change is followed by a notify call and an
     * update of the "(n/6)" counter so list, view and counter agree.
     */
    private List<FileModel> mList;

    /**
     * A non-empty value puts the screen into edit mode.
     */
    String mQunNoticeId;

    /**
     * Stays null until the edit-mode load returns a notice; onClick checks it to choose between
     * create and modify, so a tap before the load completes creates a new notice.
     */
    QunNoticeModel mQunNoticeModel;

    //记录删除的id
    private StringBuffer mDeleteFileIds;

    public PublishNoticeActivity() {
        super("发布公告");
    }

    @Override
    protected ActivityPublishNoticeBinding getViewBinding() {
        return ActivityPublishNoticeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.noticeLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //上传图标和文字颜色
        mBinding.uploadIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.upload_icon, R.mipmap.upload_icon_party));
        mBinding.uploadTv.setTextColor(ContextCompat.getColor(PublishNoticeActivity.this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        //按钮背景
        mBinding.publishNoticeBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        //开关背景
        mBinding.topSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));

        mList = new ArrayList<>();

        mGroupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");

        mQunNoticeId = getIntent().getStringExtra("qunNoticeId");

        mDeleteFileIds = new StringBuffer();
        mBinding.uploadIv.setOnClickListener(this);
        mBinding.uploadTv.setOnClickListener(this);
        mBinding.publishNoticeBt.setOnClickListener(this);

        if (mGroupBean != null) {
            mBinding.groupSelectTv.setText(mGroupBean.getQunName());
            setBarTitle("发布公告");
        }

        // The adapter holds the same mList reference, so adding to or removing from mList changes
        // what it shows once notified.
        mFileAdapter = new FileAdapter("123", mList);

        mBinding.fileRv.setLayoutManager(new LinearLayoutManager(PublishNoticeActivity.this));
        mBinding.fileRv.setScrollable(false);
        mBinding.fileRv.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();

        //传了id说明是编辑作用
        if (!TextUtils.isEmpty(mQunNoticeId)) {
            setBarTitle("修改公告");
            mBinding.publishNoticeBt.setText("修改公告");

            // The lookup runs off the main thread, and the form is filled inside runOnUiThread
            // because views may only be touched on the UI thread.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    //根据公告id 获取 公告详情
                    mQunNoticeModel = QunTraceManager.getQunNoticeInfo(mQunNoticeId);
                    //在主线程显示界面数据
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mQunNoticeModel != null) {
                                mBinding.noticeTitleEt.setText(mQunNoticeModel.getNoticeTitle());
                                mBinding.noticeContentEt.setText(mQunNoticeModel.getNoticeContent());
                                // requireNonNull throws if the group has no name.
                                mBinding.groupSelectTv.setText(Objects.requireNonNull(mGroupBean.getQunName()));
                                // The switch is only ever set to checked here; its listener,
                                // registered later in initView and so active by the time this
                                // runs, then sets isTop to 1 so the pinned state carries into the
                                // save.
                                if (mQunNoticeModel.getIsTop() == 1) mBinding.topSwitch.setChecked(true);
                                if (mQunNoticeModel.getFileList() != null && mQunNoticeModel.getFileList().size() > 0) {
                                    // Loaded files keep their fileId, which is how modifyNotice
                                    // tells them apart from files picked in this session.
                                    mList.addAll(mQunNoticeModel.getFileList());
                                    mFileAdapter.notifyDataSetChanged();
                                    mBinding.fileNumTv.setText("(" + mList.size() + "/6)");
                                }
                            }
                        }
                    });
                }
            }.start();
        }

        mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the stored extension string; types not listed, including
                // upper-case spellings such as "JPG", do nothing on click.
                switch (mList.get(position).getFileType()) {
                    case "jpg":
                    case "jpeg":
                    case "png":
                        Intent intent = new Intent(PublishNoticeActivity.this, WpsActivity.class);
                        intent.putExtra("file", (Serializable) mList.get(position));
                        startActivity(intent);
                        break;
                    case "doc":
                    case "xls":
                    case "ppt":
                    case "pdf":
                    case "txt":
                    case "docx":
                    case "xlsx":
                    case "pptx":
                        // Documents are opened by file name under MyApp.DataPath(), not by the
                        // path stored in the model.
                        Intent intent1 = FileUtil.getViewIntent(PublishNoticeActivity.this,
                                FileUtil.getFileByPath(MyApp.DataPath() + "/" + mList.get(position).getFileName()));
                        startActivity(intent1);
                        break;
                }


            }
        });

        mFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //存在id才用append记录id 传给后台
                if (mQunNoticeModel != null && !TextUtils.isEmpty(mList.get(position).getFileId())) {
                    mDeleteFileIds.append(mList.get(position).getFileId()).append(",");
                }
                mList.remove(position);
                mFileAdapter.notifyItemRemoved(position);
                mFileAdapter.notifyDataSetChanged();
                mBinding.fileNumTv.setText("(" + mList.size() + "/6)");
                Log.e("----po", "onItemChildClick:= " + position + "---" + view.getId());
            }
        });

        mBinding.topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isTop = 1;
                } else {
                    isTop = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when isFastClick returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.upload_iv:
                case R.id.upload_tv:
                    selectFile();
                    break;
                case R.id.publish_notice_bt:
                    // mQunNoticeModel being set is what marks edit mode, not mQunNoticeId alone.
                    if (mQunNoticeModel == null) createNotice();
                    else modifyNotice();
                    break;
            }
        }
    }

    private void createNotice() {
        // Title and content are read on the UI thread before the worker starts and are captured by
        // the anonymous task.
        String noticeTitle = mBinding.noticeTitleEt.getText().toString().toString();
        String noticeContent = mBinding.noticeContentEt.getText().toString().toString();

        if (TextUtils.isEmpty(noticeTitle)) {
            showToast("请输入公告标题");
            return;
        }

        if (TextUtils.isEmpty(noticeContent)) {
            showToast("公告内容");
            return;
        }
        new ThreadTaskObject() {
            @Override
            public void run() {
                // On failure nothing is shown and the screen stays open.
                if (QunMsgManager.createNotice(isTop, noticeContent, noticeTitle, mGroupBean.getId(), mList)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("创建公告成功");
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    private void modifyNotice() {
        String noticeTitle = mBinding.noticeTitleEt.getText().toString().toString();
        String noticeContent = mBinding.noticeContentEt.getText().toString().toString();

        if (TextUtils.isEmpty(noticeTitle)) {
            showToast("请输入公告标题");
            return;
        }

        if (TextUtils.isEmpty(noticeContent)) {
            showToast("公告内容");
            return;
        }

        new ThreadTaskObject() {
            @Override
            public void run() {
                //只上传新添加（没有id）的文件
                List<FileModel> newFiles = mQunNoticeModel == null ? null : mList.stream().filter(model -> TextUtils.isEmpty(model.getFileId())).collect(Collectors.toList());
                //传递参数：置顶、被移除的文件id、内容、标题、公告id、新文件
                if (QunMsgManager.modifyNotice(isTop, mDeleteFileIds.toString(), noticeContent, noticeTitle, mQunNoticeId, newFiles)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("修改成功");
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
        // Request code 2 matches selectFile; the result code is not checked, and a cancelled pick
        // arrives with null data and is ignored.
        if (requestCode == 2 && data != null) {
            String path = GetFilePathFromUri.getFileAbsolutePath(this, data.getData());
            Log.e("----data", "onActivityResult: =" + path);
            if (!TextUtils.isEmpty(path)) {
                //不支持视频格式
                if (path.endsWith(".mp4")) {
                    showToast("不支持的文件");
                    return;
                }
                // The check runs before adding, so the list tops out at six, matching the "/6"
                // counter.
                if (mList.size() >= 6) {
                    showToast("最多上传6个文件");
                    return;
                }
                // For "/storage/x/report.v2.pdf" the name is "report.v2.pdf" and the type is the
                // last dot segment, "pdf"; a name with no dot uses the whole name as its type.
                String[] pathSegments = path.split("/");
                String name = pathSegments[pathSegments.length - 1];
                // The new FileModel has no fileId, so modifyNotice uploads it as a new file.
                mList.add(new FileModel(name, AppUtils.getFileLength(this, path), name.split("\\.")[name.split("\\.").length - 1], path));
                mFileAdapter.notifyDataSetChanged();
                mBinding.fileNumTv.setText("(" + mList.size() + "/6)");
            } else showToast("不支持的文件");
        }
    }

    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");//无类型限制
        PublishNoticeActivity.this.startActivityForResult(intent, 2);
    }

    private void groupSelectDialog() {
        List<GroupBean> groupBeans = new ArrayList<>();
    }

    @Override
    public void finish() {
        super.finish();
        // The dialog reference is cleared after the activity has been asked to finish.
        mDialogGroupSelect = null;
    }
}
