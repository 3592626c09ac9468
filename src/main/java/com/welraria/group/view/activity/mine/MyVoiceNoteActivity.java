/*
 * Shows the user's audio notes in a pull-to-refresh list: every note when no record id arrives in
 * the intent extras, otherwise only the notes of that record. Each load queries AudioManager on a
 * ThreadTaskObject worker, then on the UI thread replaces mAudioModelList and builds a fresh
 * adapter with its click listeners. Tapping a row opens the note's audio URL in WebViewActivity.
 * Share, rename and delete each ask AudioManager off the UI thread and then, back on the UI
 * thread, show a dialog or edit mAudioModelList in place at the tapped position.
 */
package com.welraria.group.view.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.AudioManager;
import com.welraria.group.databinding.ActivityVoiceNoteBinding;
import com.welraria.group.model.AudioModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.adapter.VoiceNoteListAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class MyVoiceNoteActivity extends AActivityBase<ActivityVoiceNoteBinding> {
    /**
     * The list handed to the adapter on each load; rename and delete change its entries by
     * position and then call notifyDataSetChanged.
     */
    List<AudioModel> mAudioModelList;
    private VoiceNoteListAdapter mAdapter;
    /**
     * Stays null when the intent has no "recordId" extra; null or empty makes each load list every
     * note instead of one record's notes.
     */
    private String mRecordId = null;
    /**
     * At most one rename dialog is kept: a previous one is dismissed and dropped before a new one
     * is made.
     */
    private DialogEdit mDialogEdit;
    /**
     * Same rule as mDialogEdit: an open share dialog is dismissed before the next share builds
     * another.
     */
    private DialogShare mDialogShare;

    public MyVoiceNoteActivity() {
        super("有声笔记");
    }

    @Override
    protected ActivityVoiceNoteBinding getViewBinding() {
        return ActivityVoiceNoteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Extras are null when the activity starts without any, so the record id is read only when
        // they exist.
        if (extras != null) {
            mRecordId = extras.getString("recordId");
        }
        // Pads the top by the status bar height so the content starts below the status bar.
        mBinding.voiceLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // Each load fetches the whole list in one query, so only pull-to-refresh is enabled and
        // load-more is switched off.
        mBinding.smart.setEnableLoadMore(false);
        mBinding.smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the data arrives, because the
                // reload runs on a worker thread and returns immediately.
                refreshLayout.finishRefresh();
                getVoiceNoteList();
            }
        });
        getVoiceNoteList();
    }

    /**
     * Runs the query on a worker thread and binds on the UI thread. Each call creates a new
     * adapter, layout manager and empty view and registers the listeners again, so a refresh fully
     * replaces the previous list state.
     */
    private void getVoiceNoteList() {
        new ThreadTaskObject() {

            @Override
            public void run() {
                // Without a record id all notes are listed, otherwise only those of the record
                final List<AudioModel> list = TextUtils.isEmpty(mRecordId) ? AudioManager.queryAudio() : AudioManager.queryBookAudio("", mRecordId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the UI thread, where the click handlers also run, so they
                        // read the list that was just bound.
                        mAudioModelList = list;
                        mAdapter = new VoiceNoteListAdapter(mAudioModelList, mRecordId);
                        mBinding.voiceRv.setLayoutManager(new LinearLayoutManager(MyVoiceNoteActivity.this));
                        // The empty-data layout is one of two layouts chosen by
                        // AppUtils.getColorOrBg; the adapter shows it when the list has no
                        // entries.
                        View inflate = LayoutInflater.from(MyVoiceNoteActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mAdapter.setEmptyView(inflate);
                        mBinding.voiceRv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tap is handled only when ZBClickLimitUtil.isFastClick()
                                // returns true; otherwise it is ignored.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    Intent intent = new Intent(getTopActivity(), WebViewActivity.class);
                                    intent.putExtra("title", "有声笔记");
                                    // The row's audio URL is opened in the in-app web view under
                                    // the fixed "有声笔记" title.
                                    intent.putExtra("url", mAudioModelList.get(position).getAudioUrl());
                                    startActivity(intent);
                                }
                            }
                        });
                        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // Only the share, edit and delete child views are handled;
                                    // taps on any other child id do nothing.
                                    switch (view.getId()) {
                                        case R.id.share_ll:
                                            share(mAudioModelList.get(position));
                                            break;
                                        case R.id.edit_ll:
                                            audioRename(mAudioModelList.get(position).getAudioId(), mAudioModelList.get(position).getTitle(), position);
                                            break;
                                        case R.id.delete_ll:
                                            deleteAudio(mAudioModelList.get(position).getAudioId(), position);
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Asks for a share URL on a worker thread. A null or empty URL ends the call silently, and no
     * dialog appears. Otherwise the dialog's choice is passed to WXShareUtil together with the
     * note title and the URL.
     */
    private void share(AudioModel model) {
        new ThreadTaskObject() {

            @Override
            public void run() {
                String url = AudioManager.shareAudio(model.getAudioId());
                if (!TextUtils.isEmpty(url)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialogShare != null) {
                                mDialogShare.dismiss();
                                mDialogShare = null;
                            }
                            mDialogShare = new DialogShare(MyVoiceNoteActivity.this, R.style.dialog_style);
                            mDialogShare.show();
                            mDialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
                                @Override
                                public void doConfirm(int type) {
                                    mDialogShare.dismiss();
                                    // The dialog type picks the final shareUrl argument: type 0
                                    // passes 0, and any other type passes 1.
                                    if (type == 0) {
                                        WXShareUtil.getInstance().shareUrl(model.getTitle(), getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group_logo, 0);
                                    } else {
                                        WXShareUtil.getInstance().shareUrl(model.getTitle(), getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group_logo, 1);
                                    }
                                }

                                @Override
                                public void doCancel() {
                                    mDialogShare.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Opens an edit dialog prefilled with the current title. On confirm the new title is sent to
     * AudioManager on a worker thread, and only a successful rename updates the entry at position
     * in the local list.
     */
    private void audioRename(String id, String name, int position) {
        if (mDialogEdit != null) {
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
        mDialogEdit = new DialogEdit(this, R.style.dialog_style, "编辑", name);
        mDialogEdit.show();
        mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
            @Override
            public void doConfirm(String newTitle) {
                // Empty input shows a toast and returns before the dismiss, so the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(newTitle)) {
                    showToast("输入不能为空");
                    return;
                }
                mDialogEdit.dismiss();
                new ThreadTaskObject() {

                    @Override
                    public void run() {
                        boolean b = AudioManager.audioRename(id, newTitle);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed rename shows nothing and leaves both the list and the
                                // adapter untouched.
                                if (b) {
                                    showToast("修改成功");
                                    mAudioModelList.get(position).setTitle(newTitle);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEdit.dismiss();
                mDialogEdit = null;
            }
        });
    }

    /**
     * Asks for confirmation first. Only the positive button deletes, on a worker thread, and the
     * local entry is removed only when AudioManager reports success.
     */
    private void deleteAudio(String id, int position) {
        new DialogCommon.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除该条有声笔记吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {

                            @Override
                            public void run() {
                                boolean b = AudioManager.deleteAudio(id);
                                // The result is posted through the top activity's UI thread before
                                // the shared list and adapter are touched.
                                getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (b) {
                                            showToast("删除成功");
                                            // Removal shifts later entries down by one: with five
                                            // notes, deleting index 2 leaves four, and the note
                                            // that was at index 3 is now at index 2.
                                            mAudioModelList.remove(position);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
