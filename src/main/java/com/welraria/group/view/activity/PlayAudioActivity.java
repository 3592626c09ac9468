/*
 * Plays one audio track through the shared static ZBMediaPlayerUtil player and shows its title,
 * text, a seek bar and a paged image grid. onCreate either starts a track from the intent extras
 * through changeAudio or, with no extras, reattaches to what the shared player already holds. A
 * Timer ticking once a second copies the player position into the seek bar and start-time label
 * unless the user is dragging the thumb. The play checkbox drives the record animations. Images
 * load on a worker thread and are shown four at a time. finish resets the player unless the
 * floating MediaWindow is showing.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.welraria.common.ZBFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.ZBMediaPlayerUtil;
import com.welraria.group.view.adapter.ImageAdapter;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.window.MediaWindow;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class PlayAudioActivity extends AActivityBase {
    private TextView tv_bar_title;
    private TextView tv_title, tv_content;
    private CheckBox ck_play;
    private LinearLayout control_ll, ll_xuanfu, ll_progress, ll_text, ll_share, ll_image, title_ll;
    private TextView tv_start_time, tv_end_time, tv_right, tv_image;
    private SmartRefreshLayout smart_refresh;
    private SeekBar seek_bar;
    private View view_text, view_image;
    private ImageView audio_music, record_m;
    private AutoRecyclerView rv;
    private DialogShare dialogShare;
    /**
     * Set true while the seek bar thumb is held, so the timer tick does not overwrite the position
     * being dragged.
     */
    boolean isFromUser = false;
    Timer mTimer = new Timer();
    String path;
    /**
     * Formats millisecond positions as minutes:seconds, e.g. 125000 ms gives "02:05". Hours are
     * not shown, so 3725000 ms also gives "02:05".
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * images holds the last fetched list, imageList the full list, and imageLoadList the prefix
     * bound to the adapter and grown by load-more.
     */
    List<String> images = new ArrayList<>();
    List<String> imageList, imageLoadList;
    private ImageAdapter imageAdapter;
    /**
     * Set in onStop when playback was paused because the app left the foreground; onResume
     * restarts playback and clears it.
     */
    boolean isPlaying = false;

    public PlayAudioActivity() {
        super(MyApp.getInstance().getString(R.string.audio));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        // Without GMT a local offset that is not a whole number of hours would shift the minutes
        // shown for a duration.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Top padding equal to the status bar height keeps the layout below the status bar.
        findViewById(R.id.audio_ll).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        imageList = new ArrayList<>();
        imageLoadList = new ArrayList<>();

        // Found before initView1 because initView1 sets its click listener.
        ll_share = findViewById(R.id.ll_share);
        MediaWindow.dismiss();
        // Must run before the timer and the seek listener below, since both use the views it
        // finds.
        initView1();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFromUser) {
                            return;
                        }
                        String time = simpleDateFormat.format(ZBMediaPlayerUtil.getCurrentPosition());
                        tv_start_time.setText(time);
                        if (isFromUser) {
                            return;
                        }
                        // Progress is in milliseconds, matching the seek bar max set from the
                        // duration.
                        seek_bar.setProgress(ZBMediaPlayerUtil.getCurrentPosition());


                    }
                });
            }
        };
        // The first tick runs at once, then one runs every 1000 ms until finish() or onDestroy()
        // cancels the timer.
        mTimer.schedule(timerTask, 0, 1000);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isFromUser = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only once, on release, not on every progress change during the
                // drag.
                ZBMediaPlayerUtil.seekTo(seekBar.getProgress());
                isFromUser = false;
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The imageUrl extra is passed as the page id both here and as the last argument of
            // changeAudio.
            getImages(bundle.getString("imageUrl"), bundle.getString("bookId"));
            changeAudio(bundle.getString("path"), bundle.getString("title"), bundle.getString("content"), bundle.getString("bookId"), bundle.getString("imageUrl"));
        } else {
            // With no extras the screen reattaches to the track already loaded in the shared
            // player and registers its listeners again.
            tv_title.setText(ZBMediaPlayerUtil.getMedia_title());
            tv_content.setText(ZBMediaPlayerUtil.getMedia_content());
            setMediaPlayer();
            // A duration of zero hides the controls and skips the image load.
            if (ZBMediaPlayerUtil.getDuration() == 0) {
                control_ll.setVisibility(View.GONE);
            } else {
                // The box follows the player state. Checking it fires the checked listener, which
                // starts the animations. Playback itself is not started here.
                ck_play.setChecked(ZBMediaPlayerUtil.isPlaying());

                int d = ZBMediaPlayerUtil.getDuration();
                String time1 = simpleDateFormat.format(d);
                seek_bar.setMax(d);
                tv_end_time.setText(time1 + "");
                getImages(ZBMediaPlayerUtil.getMedia_image_url(), ZBMediaPlayerUtil.getMedia_bookId());
            }

        }

    }

    /**
     * Finds the views and wires the play box, the floating-window button, the text and image tabs
     * and the image paging.
     */
    private void initView1() {
        tv_start_time = findViewById(R.id.tv_start_time);
        ck_play = findViewById(R.id.ck_play);
        seek_bar = findViewById(R.id.seek_bar);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        control_ll = findViewById(R.id.control_ll);
        audio_music = findViewById(R.id.audio_music);
        record_m = findViewById(R.id.record_m);
        ll_xuanfu = findViewById(R.id.ll_xuanfu);
        // A tap flips the box, which runs the checked listener for the animations, and this
        // handler separately pauses or starts the player.
        ck_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBMediaPlayerUtil.isPlaying()) {
                    ZBMediaPlayerUtil.pause();
                } else {
                    ZBMediaPlayerUtil.start();
                }
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.coming_soon));
            }
        });
        // Checked starts the arrow animation and, 500 ms later, the record rotation; unchecked
        // swings the arrow back and clears the record rotation 500 ms later.
        ck_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Animation rotate = AnimationUtils.loadAnimation(PlayAudioActivity.this, R.anim.rotate_arrows);
                    //动画的设置
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    audio_music.startAnimation(rotate);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation rotate = AnimationUtils.loadAnimation(PlayAudioActivity.this, R.anim.rotate_music);
                            //动画的设置
                            LinearInterpolator lin = new LinearInterpolator();
                            rotate.setInterpolator(lin);
                            record_m.startAnimation(rotate);
                        }
                    }, 500);
                } else {
                    Animation rotate = AnimationUtils.loadAnimation(PlayAudioActivity.this, R.anim.rotate_arrows_back);
                    //动画的设置
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    // Keeps the arrow at the end pose of the back animation instead of snapping to
                    // its start.
                    rotate.setFillAfter(true);
                    audio_music.startAnimation(rotate);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_m.clearAnimation();
                        }
                    }, 500);
                }
            }
        });
        ll_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes on only when ZBClickLimitUtil.isFastClick returns true.
                if (!ZBClickLimitUtil.isFastClick()) {
                    return;
                }
                // When requestOverlayPermission returns true, the floating window is not shown.
                if (requestOverlayPermission()) {
                    return;
                }
                // The window is shown before finish, so finish sees MediaWindow.isShow() and does
                // not reset the player.
                MediaWindow.showAudio();
                finish();
            }
        });
        tv_bar_title = findViewById(R.id.tv_bar_title);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: 10 images with 4 shown gives newIndex min(10, 8) = 8, adding items 4 to
                // 7; the next call adds 8 and 9; after that the sizes match and nothing is added.
                int newIndex = Math.min(imageList.size(), imageLoadList.size() + 4);
                if (imageLoadList.size() != imageList.size()) {
                    imageLoadList.addAll(imageList.subList(imageLoadList.size(), newIndex));
                }

                imageAdapter.notifyDataSetChanged();
                // Ends the load-more indicator after a 500 ms delay.
                refreshLayout.finishLoadMore(500);

            }
        });
        tv_right = findViewById(R.id.tv_right);
        title_ll = findViewById(R.id.title_ll);
        view_text = findViewById(R.id.view_text);
        ll_text = findViewById(R.id.ll_text);
        tv_image = findViewById(R.id.tv_image);
        view_image = findViewById(R.id.view_image);
        ll_image = findViewById(R.id.ll_image);
        rv = findViewById(R.id.rv);
        rv.setScrollable(false);
        ll_progress = findViewById(R.id.ll_progress);
        // The text tab shows the content and progress bar and hides the image grid; the image tab
        // does the reverse.
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_text.setVisibility(View.VISIBLE);
                view_image.setVisibility(View.INVISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                smart_refresh.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
            }
        });
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_image.setVisibility(View.VISIBLE);
                view_text.setVisibility(View.INVISIBLE);
                tv_content.setVisibility(View.GONE);
                smart_refresh.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);
            }
        });
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        getWindowManager().getDefaultDisplay().getWidth();
        // The adapter is bound to imageLoadList, so growing that list and notifying is how more
        // images appear.
        imageAdapter = new ImageAdapter(imageLoadList);
        rv.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the atlas on a new thread. The adapter is bound to imageLoadList, and imageList and
     * imageLoadList track the paging.
     */
    public void getImages(String pageId, String bookId) {
        LogUtils.e(pageId, bookId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking fetch runs off the main thread, and its result is copied into a new
                // list that is handed to the UI thread.
                final List<String> fetched = new ArrayList<>(BookManager.getAtlasImages(bookId, pageId));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All list changes happen on the UI thread, so the adapter never sees a
                        // list being changed while it draws.
                        images.clear();
                        images.addAll(fetched);
                        imageList.clear();
                        imageLoadList.clear();

                        if (images != null) {
                            imageList.addAll(images);
                            // Shows the first page of up to four images; load-more reveals the
                            // rest.
                            int newIndex = Math.min(imageList.size(), imageLoadList.size() + 4);
                            if (imageLoadList.size() != imageList.size()) {
                                imageLoadList.addAll(imageList.subList(imageLoadList.size(), newIndex));
                            }
                            imageAdapter.notifyDataSetChanged();
                            // The tab label counts all fetched images, not only the ones shown.
                            tv_image.setText(getString(R.string.atlas) + "(" + images.size() + ")");

                        } else {
                            tv_image.setText(getString(R.string.atlas) + "(0)");
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }).start();


    }

    /**
     * Registers the prepared and completion listeners on the shared player; called after a new
     * player is created in changeAudio and on the reattach path in onCreate.
     */
    private void setMediaPlayer() {
        ZBMediaPlayerUtil.addInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });
        ZBMediaPlayerUtil.addPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                control_ll.setVisibility(View.VISIBLE);
                int d = mp.getDuration();
                String time = simpleDateFormat.format(d);
                seek_bar.setMax(d);
                tv_end_time.setText(time + "");
                // Starts playback only when the app is in the foreground; otherwise the prepared
                // track waits for a tap.
                if (MyApp.isAppForeground()) {
                    ZBMediaPlayerUtil.start();
                    ck_play.setChecked(true);
                    LogUtils.e("执行恢复，，，，");
                }
            }
        });
        ZBMediaPlayerUtil.addErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        ZBMediaPlayerUtil.addCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Unchecking stops the record animation, and seeking to 0 makes the next tap play
                // from the start.
                ck_play.setChecked(false);
                ZBMediaPlayerUtil.seekTo(0);
            }
        });
    }

    /**
     * An empty url hides the controls and resets the player. The url held in path toggles pause
     * and play. Any other url builds a new player. Exceptions are printed and otherwise ignored.
     */
    public void changeAudio(String url, String title, String content, String bookId, String pageId) {
        try {
            tv_title.setText(title);
            tv_content.setText(content);
            if (TextUtils.isEmpty(url)) {
                control_ll.setVisibility(View.GONE);
                ZBMediaPlayerUtil.resetMediaPlayer();
            } else if (url.equals(path)) {
                if (ck_play.isChecked()) {
                    ck_play.setChecked(false);
                    ZBMediaPlayerUtil.pause();
                } else {
                    ck_play.setChecked(true);
                    ZBMediaPlayerUtil.start();
                }
            } else {
                MediaWindow.dismiss();
                ZBMediaPlayerUtil.createMediaPlayer(url, title, content, bookId, pageId);
                setMediaPlayer();
                // Remembered so a later call with the same url toggles playback instead of
                // reloading.
                path = url;
                // Takes the text after the last slash, e.g. ".../a/b.mp3" gives "b.mp3". A url
                // with no slash gives lastIndexOf -1, so the whole string is used.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                Log.e("video_path", MyApp.DataPath() + "/" + fileName);
                // A copy in the data folder is played locally. Otherwise the url is streamed while
                // a background thread downloads it to the same file name for a later call.
                if (ZBFileUtil.isExist(MyApp.DataPath() + "/" + fileName)) {
                    control_ll.setVisibility(View.VISIBLE);
                    ZBMediaPlayerUtil.setDataSource(MyApp.DataPath() + "/" + fileName);
                } else {
                    // The controls stay hidden until onPrepared shows them.
                    control_ll.setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZBFileUtil.downloadFile(url, MyApp.DataPath() + File.separator + fileName);
                        }
                    }).start();
                    ZBMediaPlayerUtil.setDataSource(url);
                }
                // Setting the max, the end time and autostart is left to the onPrepared listener
                // registered above.
                ZBMediaPlayerUtil.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected ViewBinding getViewBinding() {
        // Returns null; the layout is set through setContentView in onCreate instead.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        // Restarts only a track that onStop paused, not one the user paused.
        if (isPlaying && !ZBMediaPlayerUtil.isPlaying()) {
            ZBMediaPlayerUtil.start();
        }
        isPlaying = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        //判断app是否在前台
        //MediaWindow显示的时候，则允许音频在后台继续播放
        if (MediaWindow.isShow()) {

        } else {
            //后台的时候暂停音频
            if (!MyApp.isAppForeground() && ZBMediaPlayerUtil.isPlaying()) {
                // Pauses only when the app is in the background and audio is playing, and records
                // that so onResume can restart it.
                ZBMediaPlayerUtil.pause();
                isPlaying = true;
            }
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // finish also cancels the timer; calling Timer.cancel again has no effect.
            mTimer.cancel();
        }
        LogUtils.e("playaudio销毁");
    }

    @Override
    public void finish() {

        super.finish();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The player is kept only when the floating window has taken over playback.
        if (!MediaWindow.isShow()) {
            ZBMediaPlayerUtil.resetMediaPlayer();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(resultCode + "   v   " + data);
        // For request code 1, any result other than cancel shows the floating window if needed and
        // closes this screen; the player keeps running because finish sees the window.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {

            } else {
                if (!MediaWindow.isShow()) {
                    MediaWindow.showAudio();
                }
                finish();
            }
        }

    }

    @Override
    public void doPenEvent(ZBPenEventObject penEventObject) {
        super.doPenEvent(penEventObject);
        // A page stroke change closes this screen. It first shows the floating audio window,
        // unless the inherited dialogFloatingWindow is already showing or requestOverlayPermission
        // returns true; in the second case the screen stays open.
        switch (penEventObject.getPenEventEnum()) {
            case onPageStrokeChanged:
                if (dialogFloatingWindow != null && dialogFloatingWindow.isShowing()) {
                    finish();
                } else {
                    if (!requestOverlayPermission()) {
                        if (!MediaWindow.isShow()) {
                            MediaWindow.showAudio();
                        }
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
