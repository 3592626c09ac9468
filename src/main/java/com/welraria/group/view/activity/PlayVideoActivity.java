/*
 * Shows one video with its title, description and an image atlas that is revealed in pages,
 * driving playback through the shared ZBMediaPlayerUtil player instead of owning a MediaPlayer.
 * onCreate either loads a new video from the intent extras through changeVideo, or, with no
 * extras, reattaches to the media the shared player already holds. A timer then mirrors the player
 * position into the time label and seek bar once a second, except while the user is dragging.
 * Listeners registered in setMediaPlayer hide the loading overlay, resize the surface and reset
 * the controls when playback completes. Fullscreen toggling saves the portrait surface size so it
 * can be restored, and leaving the page either hands playback to the MediaWindow floating window
 * or resets the player in finish().
 */
package com.welraria.group.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.welraria.common.ZBFileUtil;
import com.welraria.control.ZBBarHelper;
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
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends AActivityBase {

    private static final int PROGRESS = 1;
    /**
     * Formats millisecond positions as minutes and seconds. With the UTC zone set just below,
     * 125000 ms prints 02:05 and is not shifted by the local offset. Only the minutes field is
     * shown, so 3725000 ms also prints 02:05.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private TextView tv_start_time;
    private SmartRefreshLayout smart_refresh;
    private CheckBox ck_play;
    private SeekBar seek_bar;
    private TextView tv_end_time;

    private RelativeLayout root_rl;
    private RelativeLayout rlVideo;
    private SurfaceView surfaceView;
    private TextView tv_title;
    private TextView tv_content;
    private RelativeLayout rl_none;
    private RelativeLayout rl_loading;
    private ImageView mFullScreenIv;
    private ImageView mBackIv;
    /**
     * The single timer for this page's progress ticks. finish() cancels it, and a cancelled Timer
     * cannot be scheduled again.
     */
    Timer mTimer = new Timer();
    /**
     * Set while the user drags the seek bar, so the timer tick does not move the thumb or time
     * label under the finger. Cleared once the seek has been sent.
     */
    boolean isFromUser = false;
    private boolean ISPLAYING = false;
    /**
     * Tracks the fullscreen toggle. onStart, onResume and onStop read it to decide whether the pen
     * window may be shown.
     */
    private boolean ISFULLSCREEN = false;
    private LinearLayout ll_xuanfu;

    //图文
    private LinearLayout ll_share;
    private DialogShare dialogShare;
    private View view_text;
    private LinearLayout ll_text;
    private TextView tv_image;
    private View view_image;
    private LinearLayout ll_image;
    private TextView sv_view;
    private AutoRecyclerView rv;
    private ImageAdapter imageAdapter;
    /**
     * images holds the last atlas result and imageList a full copy of it. imageLoadList is the
     * prefix actually given to the adapter, grown four items at a time.
     */
    List<String> images = new ArrayList<>();
    List<String> imageList;
    List<String> imageLoadList;

    public PlayVideoActivity() {
        // The title string comes from the application instance because the activity has no base
        // context yet while it is being constructed.
        super(MyApp.getInstance().getString(R.string.video));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Top padding equal to the status bar height keeps the video area below the bar.
        findViewById(R.id.ll_video).setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        MediaWindow.dismiss();

        // These lists must exist before initView1, which builds the adapter over imageLoadList.
        imageList = new ArrayList<>();
        imageLoadList = new ArrayList<>();
        initView1();

        Bundle bundle = getIntent().getExtras();
        // The tick runs on the Timer thread, so the view updates are posted to the UI thread. The
        // label and the seek bar both take the same millisecond position, because the seek bar max
        // is set to the duration in milliseconds.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                PlayVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFromUser)
                            return;
                        String start_time = simpleDateFormat.format(ZBMediaPlayerUtil.getCurrentPosition());
                        tv_start_time.setText(start_time);
                        if (isFromUser)
                            return;
                        seek_bar.setProgress(ZBMediaPlayerUtil.getCurrentPosition());
                    }
                });
            }
        };
        // Runs the first tick at once, then every 1000 ms until finish() cancels the timer.
        mTimer.schedule(task, 0, 1000);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so changeVideo can attach it to a player created after the
                // surface already exists. This callback covers the opposite order, where the
                // surface appears after the player.
                mediaPlayerHolder = holder;
                ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mediaPlayerHolder = holder;
                ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, so it is passed straight to seekTo. The flag is
                // cleared only after the seek, so a timer tick in between cannot pull the thumb
                // back.
                ZBMediaPlayerUtil.seekTo(seekBar.getProgress());
                isFromUser = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isFromUser = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // With extras, a new video is loaded from them. Without extras, the page shows the media
        // already held by ZBMediaPlayerUtil: its title, description, duration, play state and
        // atlas.
        if (bundle != null) {
            changeVideo(bundle.getString("path"), bundle.getString("title"), bundle.getString("content"),bundle.getString("bookId"),bundle.getString("imageUrl"));
            getImages(bundle.getString("imageUrl"),bundle.getString("bookId"));
        } else {
            tv_title.setText(ZBMediaPlayerUtil.getMedia_title());
            tv_content.setText(ZBMediaPlayerUtil.getMedia_content());
            setMediaPlayer();
            // A zero video width is treated as no frame size known yet, so the loading overlay
            // stays up until the prepared listener hides it.
            if (ZBMediaPlayerUtil.getVideoWidth() == 0) {
                rl_loading.setVisibility(View.VISIBLE);
            }
            ck_play.setChecked(ZBMediaPlayerUtil.isPlaying());
            final int total_time=ZBMediaPlayerUtil.getDuration();
            final String end_time = simpleDateFormat.format(total_time);
            // The max is the duration in milliseconds, for example 125000 for a 02:05 clip,
            // matching the positions the timer writes.
            seek_bar.setMax(total_time);
            tv_end_time.setText(end_time + "");

            getImages(ZBMediaPlayerUtil.getMedia_image_url(),ZBMediaPlayerUtil.getMedia_bookId());
        }
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.coming_soon));
            }
        });
    }

    /**
     * The height keeps the video's aspect ratio at the current surface width. For example, width
     * 1080 with a 1920x1080 video gives 1080*1080/1920 = 607. A zero video width leaves the size
     * unchanged, and integer division truncates.
     */
    public void changeVideoSize() {
        int videoWidth = ZBMediaPlayerUtil.getVideoWidth();
        int videoHeight = ZBMediaPlayerUtil.getVideoHeight();
        Log.e("----video", videoWidth + "-----" + videoHeight);
        if (videoWidth == 0) {
            return;
        }
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();

        //根据视频的属性调整SurfaceView的视频大小。
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                surfaceView.getWidth(), surfaceView.getWidth() * videoHeight / videoWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, root_rl.getId());
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * The surface size saved just before entering fullscreen and used by changeVideoSize1 to
     * restore the portrait size. Both are zero until the page first enters fullscreen.
     */
    int mSurfaceWidth;
    int mSurfaceHeight;

    /**
     * Restores the portrait surface size after fullscreen. The width is the saved one and the
     * height follows the video's aspect ratio: 1080 wide with a 1280x720 video gives 1080*720/1280
     * = 607. With a zero video width the saved height is reused.
     */
    public void changeVideoSize1() {
        int videoWidth = ZBMediaPlayerUtil.getVideoWidth();
        int videoHeight = ZBMediaPlayerUtil.getVideoHeight();

        //根据视频的属性调整SurfaceView的视频大小。
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mSurfaceWidth, videoWidth == 0 ? mSurfaceHeight : mSurfaceWidth * videoHeight / videoWidth);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, root_rl.getId());

        surfaceView.setLayoutParams(mLayoutParams);

        Log.e("----sv1", surfaceView.getWidth() + "---" + surfaceView.getHeight());
    }

    RelativeLayout.LayoutParams mLayoutParams;

    /**
     * Makes the surface match the container's width and sets its height to the display width in
     * pixels, as read at call time, centred in root_rl. It runs right after the landscape request
     * and the container resize.
     */
    public void changeVideoSizeFullScreen() {

        int width = ZBMediaPlayerUtil.getVideoWidth();
        int height = ZBMediaPlayerUtil.getVideoHeight();

        int widthScale = height == 0 ? 0 : width / height;
        Log.e("----sv2", surfaceView.getWidth() + "---" + surfaceView.getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.height = getResources().getDisplayMetrics().widthPixels;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, root_rl.getId());
        surfaceView.setLayoutParams(layoutParams);

        Log.e("----sv", surfaceView.getWidth() + "---" + surfaceView.getHeight());
    }

    /**
     * Does nothing, not even updating the atlas count, when path is empty. The atlas is loaded on
     * a worker thread, and the lists, adapter and label are updated on the UI thread.
     */
    public void getImages(final String path, final String bookId){
        LogUtils.e("执行图集");
        if (TextUtils.isEmpty(path)){
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<String> atlas = BookManager.getAtlasImages(bookId, path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            images.clear();
                            images.addAll(atlas);
                            Log.e("---image",""+images.size());
                            imageList.clear();
                            imageLoadList.clear();
                            if (images!=null&&images.size()>0){
                                imageList.addAll(images);
                                // imageLoadList was cleared just above, so the first page is
                                // min(total, 4). Ten images load items 0 to 3, and three images
                                // load all three.
                                final int len = Math.min(imageList.size(), imageLoadList.size()+4);
                                if (imageLoadList.size() != imageList.size()) {
                                    imageLoadList.addAll(imageList.subList(imageLoadList.size(), len));
                                }
                                // The adapter is bound to imageLoadList, so this redraws only the
                                // loaded prefix, while the label shows the full atlas count.
                                imageAdapter.notifyDataSetChanged();
                                tv_image.setText(getString(R.string.atlas)+"("+images.size()+")");
                            }else{
                                tv_image.setText(getString(R.string.atlas)+"(0)");
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Registers the info, prepared, error and completion listeners on the shared player.
     * changeVideo calls it before prepare, and onCreate calls it when reattaching to an existing
     * player.
     */
    private void setMediaPlayer() {
        ZBMediaPlayerUtil.addInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event re-runs the aspect-ratio sizing, which returns early while the
                // video width is still zero. Returning false reports the event as not handled.
                changeVideoSize();
                return false;
            }
        });
        ZBMediaPlayerUtil.addPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                rl_loading.setVisibility(View.GONE);
                final int total_time=mp.getDuration();
                String end_time = simpleDateFormat.format(total_time);
                seek_bar.setMax(total_time);
                tv_end_time.setText(end_time + "");
                // Playback starts only while the app is in the foreground. If preparation finishes
                // in the background, the video stays paused with the play box unchecked.
                if (MyApp.isAppForeground()) {
                    ZBMediaPlayerUtil.start();
                    ck_play.setChecked(true);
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
                // On completion the player is rewound to 0 and the controls are reset, so the next
                // press of play starts from the beginning.
                ZBMediaPlayerUtil.seekTo(0);
                ck_play.setChecked(false);
                seek_bar.setProgress(0);
                tv_start_time.setText("00:00");
            }
        });
    }


    private String path;
    private SurfaceHolder mediaPlayerHolder = null;
    boolean isPlaying = false;

    /**
     * Loads or toggles a video. An empty path shows the "none" overlay and resets the player. The
     * path already playing acts as a play/pause toggle. Any other path creates a new player,
     * attaches the saved surface, registers listeners and prepares it from a cached file when one
     * exists, or else from the path itself.
     */
    public void changeVideo(final String path, String title, String content,String bookId,String imageUrl) {
        try {
            tv_title.setText(title);
            tv_content.setText(content);
            if (TextUtils.isEmpty(path)) {
                rl_loading.setVisibility(View.GONE);
                rl_none.setVisibility(View.VISIBLE);
                ZBMediaPlayerUtil.resetMediaPlayer();
            } else {
                // The same path is not reloaded. The checkbox and player are flipped together, so
                // a second tap on the current item pauses it and a third resumes it.
                if (path.equals(this.path)) {
                    if (ck_play.isChecked()) {
                        ck_play.setChecked(false);
                        ZBMediaPlayerUtil.pause();
                    } else {
                        ck_play.setChecked(true);
                        ZBMediaPlayerUtil.start();
                    }

                } else {
                    MediaWindow.dismiss();
                    ZBMediaPlayerUtil.createMediaPlayer(path,title,content,bookId,imageUrl);
                    rl_none.setVisibility(View.GONE);

                    // The holder is null until surfaceCreated has run. If the surface comes later,
                    // its callback attaches the display instead.
                    if (mediaPlayerHolder!=null){
                        ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
                    }
                    // Listeners are added before prepare() is called, so the prepared callback
                    // that hides the loader and starts playback is in place when preparation
                    // completes.
                    setMediaPlayer();

                    // The path is recorded only after the new player exists, so a failure earlier
                    // in this branch lets the next call with the same path retry the load.
                    this.path = path;

                    // The cache name is the last path segment: "videos/intro.mp4" becomes
                    // "intro.mp4" under MyApp.DataPath().
                    final String fileName = path.substring(path.lastIndexOf("/") + 1);
                    Log.e("video_path", MyApp.DataPath() + "/" + fileName);
                    // A cached copy plays from local storage with no loading overlay.
                    if (ZBFileUtil.isExist(MyApp.DataPath() + "/" + fileName)) {
                        rl_loading.setVisibility(View.GONE);
                        ZBMediaPlayerUtil.setDataSource(MyApp.DataPath() + "/" + fileName);
                    } else {
                        rl_loading.setVisibility(View.VISIBLE);
                        // Without a cached copy, the video streams from the original path while a
                        // background thread downloads it into the cache. A later call for the same
                        // file name then finds the file and plays locally.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ZBFileUtil.downloadFile(path, MyApp.DataPath() + File.separator + fileName);
                            }
                        }).start();
                        ZBMediaPlayerUtil.setDataSource(path);
                    }
                    // prepare() comes last because it needs the data source set just above.
                    ZBMediaPlayerUtil.prepare();

                }
            }
        } catch (Exception e) {
            // A failure is printed and swallowed. The overlays and labels stay as far as they were
            // set before the exception.
            e.printStackTrace();
        }
    }


    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected void initView() {

    }

    private void initView1() {
        tv_start_time = findViewById(R.id.tv_start_time);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableRefresh(false);
        // Each load-more appends the next slice of up to four images. With ten images and eight
        // loaded, len = min(10, 12) = 10, so items 8 and 9 are added. Once everything is loaded,
        // nothing is added, but the spinner is still closed after 500 ms.
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                final int len = Math.min(imageList.size(), imageLoadList.size()+4);
                if (imageLoadList.size() != imageList.size()) {
                    imageLoadList.addAll(imageList.subList(imageLoadList.size(), len));
                }
                imageAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            }
        });

        ck_play = findViewById(R.id.ck_play);
        seek_bar = findViewById(R.id.seek_bar);
        tv_end_time = findViewById(R.id.tv_end_time);
        root_rl = findViewById(R.id.root_rl);
        rlVideo = findViewById(R.id.rl_video);
        surfaceView = findViewById(R.id.surfaceView);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        rl_none = findViewById(R.id.rl_none);
        rl_loading = findViewById(R.id.rl_loading);
        mFullScreenIv = findViewById(R.id.tv_forward);
        mBackIv = findViewById(R.id.back_iv);

        // Leaves fullscreen by going back to portrait, restoring the saved surface size, showing
        // the pen window and the system bars, and bringing back the title, info and bottom
        // sections. It also hides this back button.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISFULLSCREEN = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                changeVideoSize1();
                currentPenWindow.show();
                fullscreen(false);
                controlBottomNavigation(true);
                ZBBarHelper.setStatusBar(PlayVideoActivity.this, Color.WHITE);

                // The portrait video container is 220 dp tall, converted with dp2px for the
                // current density.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(PlayVideoActivity.this, 220));
                rlVideo.setLayoutParams(layoutParams);
                findViewById(R.id.title).setVisibility(View.VISIBLE);
                findViewById(R.id.total_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                mBackIv.setVisibility(View.GONE);
            }
        });
        mFullScreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving fullscreen repeats the back button's steps. Entering fullscreen hides
                // the pen window, the chrome and the page sections, then switches to landscape.
                if (ISFULLSCREEN) {
                    ISFULLSCREEN = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    changeVideoSize1();
                    currentPenWindow.show();
                    fullscreen(false);
                    controlBottomNavigation(true);
                    ZBBarHelper.setStatusBar(PlayVideoActivity.this, Color.WHITE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(PlayVideoActivity.this, 220));
                    rlVideo.setLayoutParams(layoutParams);
                    findViewById(R.id.title).setVisibility(View.VISIBLE);
                    findViewById(R.id.total_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                    mBackIv.setVisibility(View.GONE);
                }
                else {
                    ISFULLSCREEN = true;
                    currentPenWindow.hide();
                    fullscreen(true);
                    controlBottomNavigation(false);
                    findViewById(R.id.title).setVisibility(View.GONE);
                    findViewById(R.id.total_ll).setVisibility(View.GONE);
                    findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                    mBackIv.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    // The portrait size is captured before the container is enlarged, so
                    // changeVideoSize1 can later restore it.
                    mSurfaceWidth = surfaceView.getWidth();
                    mSurfaceHeight = surfaceView.getHeight();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rlVideo.setLayoutParams(layoutParams);
                    changeVideoSizeFullScreen();

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                }
            }
        });

        ll_xuanfu = findViewById(R.id.ll_xuanfu);
        // The player is toggled from its real playing state. The CheckBox flips its own checked
        // state on click, so the box and the player only stay in step if they started in step.
        ck_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBMediaPlayerUtil.isPlaying())
                    ZBMediaPlayerUtil.pause();
                else
                    ZBMediaPlayerUtil.start();
            }
        });
        ll_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handled only when ZBClickLimitUtil.isFastClick() returns true.
                if (!ZBClickLimitUtil.isFastClick())
                    return;
                // When requestOverlayPermission() returns false, playback moves to the floating
                // video window and this page closes. finish() then skips the player reset because
                // the window is showing.
                boolean permission = requestOverlayPermission();
                if (!permission) {
                    MediaWindow.showVideo();
                    finish();
                }
            }
        });
        ImageView iv_loading = findViewById(R.id.iv_loading);
        // The loading icon spins a full turn around its own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);//设置动画持续周期
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        iv_loading.setAnimation(rotateAnimation);

        //分享
        ll_share = findViewById(R.id.ll_share);
        view_text = findViewById(R.id.view_text);
        ll_text = findViewById(R.id.ll_text);
        tv_image = findViewById(R.id.tv_image);
        view_image = findViewById(R.id.view_image);
        ll_image = findViewById(R.id.ll_image);
        // sv_view is the same view as tv_content, so the tab buttons show and hide the description
        // text itself.
        sv_view = findViewById(R.id.tv_content);
        rv = findViewById(R.id.rv);
        rv.setScrollable(false);
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tabs swap both the content (description or atlas list) and their
                // underline indicators. INVISIBLE keeps the hidden indicator's layout space, so
                // the tab row does not shift.
                view_text.setVisibility(View.VISIBLE);
                view_image.setVisibility(View.INVISIBLE);
                sv_view.setVisibility(View.VISIBLE);
                smart_refresh.setVisibility(View.GONE);
            }
        });
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_image.setVisibility(View.VISIBLE);
                view_text.setVisibility(View.INVISIBLE);
                sv_view.setVisibility(View.GONE);
                smart_refresh.setVisibility(View.VISIBLE);
            }
        });
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LogUtils.e(width);
        // The adapter holds imageLoadList itself, so that list must be changed in place and
        // followed by notifyDataSetChanged, never replaced.
        imageAdapter = new ImageAdapter(imageLoadList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 220 dp at density 2.625 is
     * 577.5, which becomes 578.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Turns the window's FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on or off together, so entering
     * and leaving fullscreen are exact opposites.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Called with true when leaving fullscreen, which sets only LAYOUT_FULLSCREEN and lets the
     * navigation bar show. False, used when entering fullscreen, hides the navigation bar in
     * IMMERSIVE mode until the user swipes it back.
     */
    private void controlBottomNavigation(boolean isHide) {
        if (isHide) {
            //如果希望能让用户仍然能够拖拽底部的栏将其重新显示出来，可使用IMMERSIVE。
            // View.SYSTEM_UI_FLAG_FULLSCREEN：Activity全屏显示，且状态栏被隐藏覆盖掉。
            // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN： Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住。
            // View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：隐藏虚拟按键(导航栏)。有些手机会用虚拟按键来代替物理按键。
            // View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ：隐藏虚拟按键(导航栏)。在有导航栏的情况下，触摸屏幕时，View.SYSTEM_UI_FLAG_HIDE_NAVIGATION会自动响应。所以要与下面哟个case结合使用。
            // View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY：（需要与前面的flag结合使用）。沉浸式体验。隐藏的效果会自动消失。View.SYSTEM_UI_FLAG_IMMERSIVE ：（需要与前面的flag结合使用）与上方的flag效果相同，不同的是场景为Activity的布局中某一个View,而不是整个Activity。
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!ISFULLSCREEN) {
            if (currentPenWindow != null) {
                currentPenWindow.show();
            }
        } else {
            if (currentPenWindow != null) {
                currentPenWindow.hide();
            }
        }
        LogUtils.e("执行onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ISFULLSCREEN) {
            if (currentPenWindow != null) {
                currentPenWindow.show();
            }
        } else {
            if (currentPenWindow != null) {
                currentPenWindow.hide();
            }
        }
        // This resumes playback only if onStop paused it. The flag is then cleared, so the
        // automatic resume happens once per pause.
        if (isPlaying && !ZBMediaPlayerUtil.isPlaying())
            ZBMediaPlayerUtil.start();
        isPlaying = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!ISFULLSCREEN) {
            if (currentPenWindow != null) {
                currentPenWindow.hide();
            }
        }
        // Pausing is skipped while the floating window shows, since it keeps playing there.
        // Otherwise, if the app has gone to the background while playing, playback pauses and
        // isPlaying marks it for onResume.
        if (!MediaWindow.isShow()) {
            if (!MyApp.isAppForeground() && ZBMediaPlayerUtil.isPlaying()) {
                ZBMediaPlayerUtil.pause();
                isPlaying = true;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("playvedio销毁");
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping the timer ends the UI-thread ticks for this page. The shared player is reset
        // unless the floating window is showing and still using it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!MediaWindow.isShow())
            ZBMediaPlayerUtil.resetMediaPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(resultCode + "   v   " + data);
        // When request 1 returns any result other than cancelled, the video floating window takes
        // over and this page closes.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (!MediaWindow.isShow())
                    MediaWindow.showVideo();
                finish();
            }
        }
    }

    @Override
    public void doPenEvent(ZBPenEventObject penEventObject) {
        super.doPenEvent(penEventObject);
        // A page stroke change closes the page if the floating dialog is showing. Otherwise, when
        // requestOverlayPermission() returns false, playback moves to the floating video window
        // and the page closes. Other pen events get only the base class handling.
        switch (penEventObject.getPenEventEnum()) {
            case onPageStrokeChanged:
                if (dialogFloatingWindow!=null&&dialogFloatingWindow.isShowing()){
                    finish();
                    break;
                }
                if (!requestOverlayPermission()) {
                    if (!MediaWindow.isShow())
                        MediaWindow.showVideo();
                    finish();
                }
                break;
        }
    }

}
