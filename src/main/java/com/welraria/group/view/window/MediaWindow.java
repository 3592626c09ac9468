/*
 * Drives one app-wide floating overlay, held in static fields, that shows either a small video
 * surface or a spinning audio badge for the ZBMediaPlayerUtil player. showVideo and showAudio run
 * init on first use, which inflates the layout and adds it to the WindowManager. After that,
 * shows, drags and dismiss only change wmParams and call updateViewLayout. Gestures are classed by
 * move count: short ones are taps that close the window or open PlayVideoActivity, and longer ones
 * drag it and snap it to the nearer side on release. changeVideoSize fits the surface to the
 * video's aspect ratio whenever the surface or the player reports a change.
 */
package com.welraria.group.view.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.util.ZBMediaPlayerUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PlayVideoActivity;

public class MediaWindow {

    //手指按下时,屏幕坐标
    private static float xInScreen;
    /**
     * Last raw finger position from DOWN or MOVE; isRightFloat and updateFloatPosition still read
     * it after the gesture ends.
     */
    private static float yInScreen;
    //手指起初按下时,在悬浮窗内的坐标
    private static float xInView;
    /**
     * Offset of the press inside the window, set only on DOWN. Subtracting it from the screen
     * point keeps the same spot of the window under the finger while dragging.
     */
    private static float yInView;
    private static int mLastX, mLastY;
    /**
     * Window size captured on DOWN; mwidth sets the right-edge snap target mScreenWidth - mwidth.
     */
    private static int mwidth, mheight;

    /**
     * Shared layout params changed by every show, drag and dismiss; each updateViewLayout call
     * re-lays the window out from them.
     */
    private static WindowManager.LayoutParams wmParams;
    //悬浮窗View
    private static View mFloatingLayout;
    private static ImageView close_floating_view, close_floating_view2;
    //悬浮窗管理类
    private static WindowManager mWindowManager;
    //屏幕宽度
    private static int mScreenWidth;
    //屏幕高度
    private static int mScreenHeight;

    private static RelativeLayout rl_video;
    private static RelativeLayout rl_audio;

    private static ImageView record_m;

    private static SurfaceHolder mediaPlayerHolder;
    private static SurfaceView surfaceView;

    private static Context context;

    /**
     * Set by either close button's touch listener and cleared on every ACTION_UP, so it only
     * affects the gesture it was set in.
     */
    private static boolean isCloseClick = false;

    /**
     * Private constructor: all state and entry points are static.
     */
    private MediaWindow() {

    }

    /**
     * Uses the application context of whichever activity is on top at first show, so no activity is
     * held. The window is added to the WindowManager here, once. After that, a non-null
     * mWindowManager marks setup as done.
     */
    private static void init() {
        context = AActivityBase.getTopActivity().getApplicationContext();
        wmParams = new WindowManager.LayoutParams();
        mFloatingLayout = LayoutInflater.from(context).inflate(R.layout.window_media, null);

        // Endless 2-second linear spin about the view's center for the loading indicator.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator(); //设置匀速
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        (((ImageView) mFloatingLayout.findViewById(R.id.iv_loading))).setAnimation(rotateAnimation);

        rl_video = mFloatingLayout.findViewById(R.id.rl_video);
        rl_audio = mFloatingLayout.findViewById(R.id.rl_audio);
        record_m = mFloatingLayout.findViewById(R.id.record_m);

        surfaceView = mFloatingLayout.findViewById(R.id.surfaceView);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);//会把SurfaceView置成透明色的
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Surface callbacks hand the current holder to the player and resize. The holder is kept
        // so that a later showVideo can reattach it when no new callback fires.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayerHolder = holder;
                ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
                changeVideoSize();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mediaPlayerHolder = holder;
                ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
                changeVideoSize();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽度
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //获取屏幕的高度
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Overlay window type by API level: TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE
        // before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {

            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //不抢焦点，窗口外的触摸交给下层窗口
        wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        //设置悬浮球的透明度
        wmParams.format = PixelFormat.RGBA_8888;
        //从左上角开始定位
        wmParams.gravity = Gravity.START | Gravity.TOP;

        // Starts 60dp below the top at the default x of 0. Width and height are set afterwards by
        // showVideo or showAudio.
        wmParams.y = ZBDensityUtil.dip2px(context, 60);
        // dismiss never removes this view; it only shrinks it to zero size.
        mWindowManager.addView(mFloatingLayout, wmParams);

        final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_music);
        operatingAnim.setInterpolator(lin);
        record_m.startAnimation(operatingAnim);

        close_floating_view = (ImageView) mFloatingLayout.findViewById(R.id.close_floating_view);
        close_floating_view2 = (ImageView) mFloatingLayout.findViewById(R.id.close_floating_view2);
        // Returning false only flags the close tap and does not consume the event here. The
        // layout's own listener decides the outcome on ACTION_UP.
        close_floating_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCloseClick = true;
                return false;
            }
        });
        close_floating_view2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCloseClick = true;
                return false;
            }
        });
        //添加手势监听
        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Classifies each gesture by the number of MOVE events since DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Window size and press point are captured once per gesture.
                        mwidth = mFloatingLayout.getWidth();
                        mheight = mFloatingLayout.getHeight();
                        //获取初始位置
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();

                        yInView = event.getY();
                        xInView = event.getX();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();

                        // Each DOWN restarts the move count.
                        touchCount = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //计算偏移量
                        int dx = (int) event.getRawX() - mLastX;
                        int dy = (int) event.getRawY() - mLastY;
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        //更新坐标
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();
                        // The window starts following only after the sixth MOVE, so small finger
                        // jitter during a tap does not shift it.
                        touchCount++;
                        if (touchCount > 5) {
                            updateFloatPosition(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Up to 10 moves counts as a tap. With 8 moves the window has followed the
                        // finger since move 6, yet the release is still a tap and no snap happens.
                        // With 11 or more moves it snaps to an edge.
                        if (touchCount <= 10) {
                            // A tap that began on a close button hides the window and resets the
                            // player.
                            if (isCloseClick) {
                                dismiss();
                                ZBMediaPlayerUtil.resetMediaPlayer();
                            } else {
                                // A tap on the video window opens PlayVideoActivity only while the
                                // app is in the foreground.
                                if (MyApp.isAppForeground()) {
                                    if (isVideo) {
                                        AActivityBase.startActivity(PlayVideoActivity.class);
                                    }
                                } else {
                                    if (isVideo) {

                                    } else {

                                    }
                                }
                            }
                        } else {
                            updateFloatPosition(true);
                        }

                        isCloseClick = false;
                        break;
                }
                // Always consumes the event, so the layout receives the rest of the gesture.
                return true;
            }
        });
    }

    /**
     * Number of MOVE events since the last DOWN.
     */
    private static int touchCount;

    //根据悬浮框所处的位置，动态更新悬浮框的位置
    private static void updateFloatPosition(boolean isMoveToLeftOrRight) {
        // Places the window under the finger (false) or animates it to the nearer screen edge
        // (true).
        final int finalX;
        //判断悬浮框是显示在左边还是右边
        int finalY;

        // Window top-left that keeps the press point under the finger. A finger at raw x 500 that
        // pressed 30px into the window gives x 470.
        final int _x = (int) (xInScreen - xInView);

        final int _y = (int) (yInScreen - yInView);

        // finalX is used only in the follow branch. The snap branch animates from the current
        // wmParams.x to the edge instead.
        finalX = isMoveToLeftOrRight ? (isRightFloat() ? mScreenWidth : 0) : _x;
        finalY = _y;

        if (isMoveToLeftOrRight) {
            ValueAnimator valueAnimator;
            // The side comes from the finger's last x, not the window's. On a 1080px screen a
            // 160px-wide window snaps right to 1080 - 160 = 920, so its right edge meets the
            // screen's.
            if (isRightFloat()) {
                //向右平移到边缘
                valueAnimator = ValueAnimator.ofInt(wmParams.x, mScreenWidth - mwidth);
            } else {
                //向左平移到边缘
                valueAnimator = ValueAnimator.ofInt(wmParams.x, 0);
            }
            // Snaps in 200ms; every frame reapplies the side styling and the position.
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The docked layout shows both close buttons and mirrors itself: on the right
                    // edge record_m aligns left and close_floating_view2 aligns right, and the
                    // reverse on the left.
                    close_floating_view.setVisibility(View.VISIBLE);
                    close_floating_view2.setVisibility(View.VISIBLE);
                    if (isRightFloat()) {
                        rl_audio.setBackground(context.getDrawable(R.drawable.bg_pen_border_right));
                        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) record_m.getLayoutParams();
                        relativeLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        record_m.setLayoutParams(relativeLayout);

                        RelativeLayout.LayoutParams relativeLayout2 = (RelativeLayout.LayoutParams) close_floating_view2.getLayoutParams();
                        relativeLayout2.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeLayout2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        close_floating_view2.setLayoutParams(relativeLayout2);
                    } else {
                        rl_audio.setBackground(context.getDrawable(R.drawable.bg_pen_border_left));
                        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) record_m.getLayoutParams();
                        relativeLayout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        record_m.setLayoutParams(relativeLayout);

                        RelativeLayout.LayoutParams relativeLayout2 = (RelativeLayout.LayoutParams) close_floating_view2.getLayoutParams();
                        relativeLayout2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        relativeLayout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        close_floating_view2.setLayoutParams(relativeLayout2);
                    }
                    wmParams.x = (Integer) animation.getAnimatedValue();
                    // y stays where the finger left it; only x animates.
                    wmParams.y = finalY;
                    // A docked audio window is 80x60dp, against 60x60dp while dragging. A video
                    // window keeps the size set by showVideo.
                    if (!isVideo) {
                        wmParams.width = ZBDensityUtil.dip2px(context, 80);
                        wmParams.height = ZBDensityUtil.dip2px(context, 60);
                    }
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                }
            });
            valueAnimator.start();
        } else {

            // While following the finger, the audio window is square, and the close buttons and
            // side border stay hidden until the next snap.
            wmParams.x = finalX;
            wmParams.y = finalY;
            if (!isVideo) {
                wmParams.width = ZBDensityUtil.dip2px(context, 60);
                wmParams.height = ZBDensityUtil.dip2px(context, 60);
            }
            mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
            close_floating_view.setVisibility(View.GONE);
            close_floating_view2.setVisibility(View.GONE);
            rl_audio.setBackground(context.getDrawable(R.drawable.bg_pen_border));
        }
    }

    /**
     * Sizes the surface to 110dp wide, with the height taken from the video's aspect ratio,
     * centered in the panel. At 2px per dp the width is 220px, and a 1920x1080 video gives
     * 220*1080/1920 = 123px after integer division. Any exception is printed and ignored.
     */
    private static void changeVideoSize() {
        try {
            int vWidth = ZBMediaPlayerUtil.getVideoWidth();
            int vHeight = ZBMediaPlayerUtil.getVideoHeight();
            System.out.println(vWidth + " xxxxxxxxxxxxx  " + vHeight);
            // With no known video size yet, the surface gets 0x0 layout params. In video mode the
            // prepared and info listeners call this method again later.
            if (vWidth == 0 || vHeight == 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vWidth, vHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, mFloatingLayout.<RelativeLayout>findViewById(R.id.rl_panel).getId());
                surfaceView.setLayoutParams(lp);
                return;
            }
            int screenWidth = ZBDensityUtil.dip2px(context, 110);
            int screenHeight = ZBDensityUtil.dip2px(context, 150);
            System.out.println(screenWidth + " xxxxxxxxxxxxx  " + screenHeight);

            int mVideoWidth = screenWidth;
            int mVideoHeight = screenWidth * vHeight / vWidth;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, mFloatingLayout.<RelativeLayout>findViewById(R.id.rl_panel).getId());
            surfaceView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断悬浮球位置，在左半屏幕还是右半屏幕
    static boolean isRightFloat() {
        // Compares against the integer half of the screen width: on a 1080px screen, x 541 is
        // right and x 540 is left.
        return xInScreen > mScreenWidth / 2;
    }

    /**
     * True after any show call, even one that threw, and false after dismiss.
     */
    static boolean isShow = false;

    /**
     * Which panel the last show call chose; drag sizing and tap handling read it.
     */
    static boolean isVideo = true;

    public static boolean isShow() {
        return isShow;
    }

    /**
     * Shows the window as a 120x160dp video panel, creating the window on first use.
     */
    public static void showVideo() {
        if (mWindowManager == null) {
            init();
        }

        isVideo = true;

        try {
            rl_video.setVisibility(View.VISIBLE);
            rl_audio.setVisibility(View.GONE);

            wmParams.width = ZBDensityUtil.dip2px(context, 120);
            wmParams.height = ZBDensityUtil.dip2px(context, 160);
            mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

            // If the surface already exists, no create callback will fire, so the display is
            // reattached here directly.
            if (mediaPlayerHolder != null) {
                ZBMediaPlayerUtil.setDisplay(mediaPlayerHolder);
            }
            changeVideoSize();
            // Player events can change the video size, so info and prepared both resize the
            // surface. Completion hides the window and resets the player.
            ZBMediaPlayerUtil.addInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    changeVideoSize();
                    return false;
                }
            });
            ZBMediaPlayerUtil.addPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    changeVideoSize();
                }
            });
            ZBMediaPlayerUtil.addCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    dismiss();
                    ZBMediaPlayerUtil.resetMediaPlayer();
                }
            });


            // Starts playback only if the player is not playing and reports a non-zero duration.
            if (!ZBMediaPlayerUtil.isPlaying() && ZBMediaPlayerUtil.getDuration() != 0) {
                ZBMediaPlayerUtil.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so isShow is true even when a step above failed.
        isShow = true;
    }

    /**
     * Audio variant: shows the spinning badge at 80x60dp and registers info and prepared listeners
     * that do nothing, since there is no surface to resize. Completion still hides the window and
     * resets the player.
     */
    public static void showAudio() {
        if (mWindowManager == null) {
            init();
        }

        isVideo = false;

        try {
            rl_video.setVisibility(View.GONE);
            rl_audio.setVisibility(View.VISIBLE);

            wmParams.width = ZBDensityUtil.dip2px(context, 80);
            wmParams.height = ZBDensityUtil.dip2px(context, 60);
            mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

            ZBMediaPlayerUtil.addInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    return false;
                }
            });
            ZBMediaPlayerUtil.addPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });
            ZBMediaPlayerUtil.addCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    dismiss();
                    ZBMediaPlayerUtil.resetMediaPlayer();
                }
            });


            if (!ZBMediaPlayerUtil.isPlaying() && ZBMediaPlayerUtil.getDuration() != 0) {
                ZBMediaPlayerUtil.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
    }

    /**
     * Hides the window by shrinking it to 0x0 instead of removing it, so the next show only needs
     * updateViewLayout. Before the first show it only clears isShow.
     */
    public static void dismiss() {
        if (mWindowManager != null) {
            wmParams.width = 0;
            wmParams.height = 0;
            mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
        }

        isShow = false;
    }
}
