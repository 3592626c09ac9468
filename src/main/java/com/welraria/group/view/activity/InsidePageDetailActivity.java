/*
 * Shows the details of one written page in separate sections: the owner, the page name, the last
 * write time, the tag, who liked it, comments, voice notes, shares and optimizations. initView
 * reads the "pageNum" and "recordId" extras and, when a record id is present, starts two
 * background tasks. bookPageInfo loads the page model and fills most sections, while an inline
 * task queries the voice notes; both pass their results to the UI thread through runOnUiThread.
 * The comment, voice, share and optimization sections each have an expand and a shrink button, and
 * onClick sends these to four matching *ViewStatus methods. The listeners added by setMediaPlayer
 * and the MyTask timer task update duration and progress views using one shared mm:ss formatter.
 * finish cancels the timer and resets the shared player.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.AudioManager;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.ActivityInsidepageDetailBinding;
import com.welraria.group.model.AudioModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CommentModel1;
import com.welraria.group.model.InsidePageModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.StringUtils;
import com.welraria.group.util.ZBMediaPlayerUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.adapter.CommentAdapter;
import com.welraria.group.view.adapter.CommonAdapter;
import com.welraria.group.view.adapter.VoiceNoteAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 内页详情
 */
public class InsidePageDetailActivity extends AActivityBase<ActivityInsidepageDetailBinding> implements View.OnClickListener {

    private VoiceNoteAdapter mVoiceNoteAdapter;
    private TextView durationTv;
    private TextView curDurationTv;
    private String curPath = "";
    /**
     * Formats millisecond values as elapsed minutes and seconds, so 83000 ms becomes "01:23". Only
     * minutes and seconds are shown, so 3,723,000 ms (1 h 2 min 3 s) prints as "02:03".
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    {
        // The zone is UTC so that a duration in milliseconds is not shifted by the device's local
        // offset when it is formatted as a time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Each activity instance creates one Timer, and finish cancels it.
     */
    private Timer mTimer = new Timer();
    MyTask myTask;
    private SeekBar mSeekBar;
    private CommentAdapter mCommentAdapter;
    private List<CommentModel1> mCommentList;
    /**
     * The page number from the extras, passed as an int to bookPageInfo and as a string to
     * queryBookAudio.
     */
    private int mPageNum = 0;
    private String mRecordId;

    public InsidePageDetailActivity() {
        // Fixed title handed to the base activity.
        super("内页详情");
    }

    @Override
    protected ActivityInsidepageDetailBinding getViewBinding() {
        return ActivityInsidepageDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The top padding equals the status bar height, which keeps the content below the status
        // bar.
        mBinding.mainRl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.bg.setImageResource(AppUtils.getColorOrBg(R.mipmap.book_detail_bg, R.mipmap.book_detail_bg_party));

        //根据 isUpper 控制留言区显示
        String isUpper = ZBPrivateFileUtil.read(getBaseContext(), "isUpper");
        // A stored value of "0" hides the comment section; any other value shows it.
        mBinding.commentCl.setVisibility(isUpper.equals("0") ? View.GONE : View.VISIBLE);

        mCommentList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        mPageNum = bundle.getInt("pageNum");
        mRecordId = bundle.getString("recordId");
        // Without a record id the method returns before any data is loaded or any click listener
        // is set, so the sections keep their layout defaults.
        if (TextUtils.isEmpty(mRecordId)) {
            return;
        }
        bookPageInfo();
        mBinding.commentExpand.setOnClickListener(this);
        mBinding.commentShrink.setOnClickListener(this);
        mBinding.voiceExpand.setOnClickListener(this);
        mBinding.voiceShrink.setOnClickListener(this);
        mBinding.shareExpand.setOnClickListener(this);
        mBinding.shareShrink.setOnClickListener(this);
        mBinding.bestExpand.setOnClickListener(this);
        mBinding.bestShrink.setOnClickListener(this);

        // All four sections start expanded.
        commentViewStatus(true);
        voiceViewStatus(true);
        shareViewStatus(true);
        bestViewStatus(true);

        myTask = new MyTask();

        new ThreadTaskObject() {
            @Override
            public void run() {
                // The voice notes are queried off the UI thread, and the page number is turned
                // into a string by concatenation.
                List<AudioModel> audioModelList = AudioManager.queryBookAudio("" + mPageNum, mRecordId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.voiceNumTv.setText("(" + audioModelList.size() + ")");
                        mBinding.voiceRv.setScrollable(false);
                        mBinding.voiceRv.setLayoutManager(new LinearLayoutManager(InsidePageDetailActivity.this));
                        mVoiceNoteAdapter = new VoiceNoteAdapter(audioModelList);
                        mBinding.voiceRv.setAdapter(mVoiceNoteAdapter);
                        mVoiceNoteAdapter.notifyDataSetChanged();
                        mVoiceNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The item opens only when ZBClickLimitUtil.isFastClick() returns
                                // true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // The voice note is opened as a web page using its audio URL.
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                    intent.putExtra("title", "有声笔记");
                                    intent.putExtra("url", audioModelList.get(position).getAudioUrl());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * 内页信息
     */
    private void bookPageInfo() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                // When the model is null, nothing on the page is updated.
                InsidePageModel insidePageModel = BookManager.bookPageInfo(mPageNum, mRecordId);
                if (insidePageModel != null) {
                    //点赞内容列表
                    List admireModelList = Optional.ofNullable(insidePageModel.getAdmireList()).orElse(new ArrayList<>());
                    //留言内容列表
                    List<CommentModel1> list = Optional.ofNullable(insidePageModel.getCommentList()).orElse(new ArrayList<>());
                    //点赞用户名拼接
                    String admire = StringUtils.getAdmireString(admireModelList, "，");
                    //分享内容列表
                    List shareModelList = Optional.ofNullable(insidePageModel.getShareList()).orElse(new ArrayList<>());
                    //优化内容列表
                    List optimizeModelList = Optional.ofNullable(insidePageModel.getOptimizeList()).orElse(new ArrayList<>());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //记录所属用户名
                            mBinding.pageBelongToTv.setText(insidePageModel.getRecordUserName());
                            //所属书籍页码
                            BookModel bookModel = BookManager.findBookById(insidePageModel.getResourceId());
                            if (null != bookModel) {
                                mBinding.curPageTv.setText(BookManager.getPageName(insidePageModel.getPageNum(), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
                            }
                            //最后书写时间
                            Long writeTime = Optional.ofNullable(insidePageModel.getLastWriteTime()).orElse(0L);
                            mBinding.lastWriteTime.setText(Optional.ofNullable(ZBTimelineUtil.getTimeYMDHM(writeTime)).orElse("暂无书写内容"));
                            //标签
                            mBinding.pageLableTv.setText(Optional.ofNullable(insidePageModel.getTagName()).orElse("暂无"));
                            //点赞人
                            mBinding.commendTv.setText(admire);
                            //留言数量
                            mBinding.commentNum.setText("(" + list.size() + ")");
                            //留言列表
                            mBinding.commentRv.setScrollable(false);
                            mBinding.commentRv.setLayoutManager(new LinearLayoutManager(InsidePageDetailActivity.this));
                            mCommentAdapter = new CommentAdapter(InsidePageDetailActivity.this, list);
                            mBinding.commentRv.setAdapter(mCommentAdapter);
                            mCommentAdapter.notifyDataSetChanged();
                            //分享数量
                            mBinding.shareNumTv.setText("(" + shareModelList.size() + ")");
                            //分享列表
                            mBinding.shareRv.setScrollable(false);
                            mBinding.shareRv.setLayoutManager(new LinearLayoutManager(InsidePageDetailActivity.this));
                            // Shares and optimizations use the same generic adapter, each with its
                            // own item layout.
                            CommonAdapter commonAdapter = new CommonAdapter<>(R.layout.item_share_info, shareModelList);
                            mBinding.shareRv.setAdapter(commonAdapter);
                            commonAdapter.notifyDataSetChanged();
                            //优化数量
                            mBinding.bestNumTv.setText("(" + optimizeModelList.size() + ")");
                            //优化列表
                            mBinding.bestRv.setScrollable(false);
                            mBinding.bestRv.setLayoutManager(new LinearLayoutManager(InsidePageDetailActivity.this));
                            CommonAdapter listCommonAdapter = new CommonAdapter<>(R.layout.item_best_info, optimizeModelList);
                            mBinding.bestRv.setAdapter(listCommonAdapter);
                            listCommonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Registers listeners on the shared player wrapped by ZBMediaPlayerUtil.
     */
    public void setMediaPlayer() {
        ZBMediaPlayerUtil.addInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        ZBMediaPlayerUtil.addPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration in milliseconds becomes the seek bar maximum, so progress set from
                // getCurrentPosition lines up with the bar directly.
                int duration = mp.getDuration();
                String durationText = simpleDateFormat.format(duration);
                if (mSeekBar != null) {
                    mSeekBar.setMax(duration);
                }
                if (durationTv != null) {
                    durationTv.setText("/" + durationText);
                }
                // Playback starts on prepare only while the app is in the foreground.
                if (MyApp.isAppForeground()) {
                    ZBMediaPlayerUtil.start();
                }
            }
        });
        ZBMediaPlayerUtil.addErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast(getString(R.string.audio_not_play));
                // Returning false from onError means the MediaPlayer also calls its completion
                // listener, which seeks back to the start.
                return false;
            }
        });
        ZBMediaPlayerUtil.addCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After playback ends, the player is moved back to the beginning.
                ZBMediaPlayerUtil.seekTo(0);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // After the base finish, cached head bitmaps are cleared, the timer is cancelled and
        // cannot schedule tasks again, and the shared player is reset.
        super.finish();
        HeadBitmapUtil.clearImageViewMap();
        if (mTimer != null) {
            mTimer.cancel();
        }
        ZBMediaPlayerUtil.resetMediaPlayer();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // A click is handled only when isFastClick() returns true; each expand or shrink id maps
        // to its section's status method.
        if (ZBClickLimitUtil.isFastClick()) {
            int id = v.getId();
            switch (id) {
                case R.id.comment_expand:
                    commentViewStatus(true);
                    break;
                case R.id.comment_shrink:
                    commentViewStatus(false);
                    break;
                case R.id.voice_expand:
                    voiceViewStatus(true);
                    break;
                case R.id.voice_shrink:
                    voiceViewStatus(false);
                    break;
                case R.id.share_expand:
                    shareViewStatus(true);
                    break;
                case R.id.share_shrink:
                    shareViewStatus(false);
                    break;
                case R.id.best_expand:
                    bestViewStatus(true);
                    break;
                case R.id.best_shrink:
                    bestViewStatus(false);
                    break;
            }
        }
    }

    /**
     * In each section, the expand button shows only when the section is collapsed, the shrink
     * button only when it is expanded, and the content follows the expanded state.
     */
    private void commentViewStatus(boolean expand) {
        mBinding.commentExpand.setVisibility(expand ? View.GONE : View.VISIBLE);
        mBinding.commentShrink.setVisibility(expand ? View.VISIBLE : View.GONE);
        mBinding.commentLl.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private void voiceViewStatus(boolean expand) {
        mBinding.voiceExpand.setVisibility(expand ? View.GONE : View.VISIBLE);
        mBinding.voiceShrink.setVisibility(expand ? View.VISIBLE : View.GONE);
        mBinding.voiceRv.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private void shareViewStatus(boolean expand) {
        mBinding.shareExpand.setVisibility(expand ? View.GONE : View.VISIBLE);
        mBinding.shareShrink.setVisibility(expand ? View.VISIBLE : View.GONE);
        mBinding.shareRv.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private void bestViewStatus(boolean expand) {
        mBinding.bestExpand.setVisibility(expand ? View.GONE : View.VISIBLE);
        mBinding.bestShrink.setVisibility(expand ? View.VISIBLE : View.GONE);
        mBinding.bestRv.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    /**
     * Timer tasks run on the timer's own thread, so the view updates are posted to the UI thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The current position is formatted with the same mm:ss formatter as the total
                    // duration, so both labels match.
                    String positionText = simpleDateFormat.format(ZBMediaPlayerUtil.getCurrentPosition());
                    if (curDurationTv != null) {
                        curDurationTv.setText(positionText);
                    }
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(ZBMediaPlayerUtil.getCurrentPosition());
                    }
                }
            });
        }
    }
}
