/*
 * Manages a draggable floating window inflated from pen_icon and added to the WindowManager as an
 * application window. initFloating installs two touch listeners: the one on rl_pen_state only tags
 * the gesture in clickType, while the root one follows the finger after more than five move events
 * and, on release, snaps the window to the nearer side edge. A release after five or fewer moves
 * on rl_pen_state instead opens the pen binding, detail or colour screen, depending on the pen
 * state. The resting position lives in static fields, so all instances share it, and show() and
 * later windows reuse it.
 */
package com.welraria.group.view.window;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenColorActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.activity.ReViewActivity;
import com.welraria.group.pen.ZBPenStateEnum;

/**
 * 画笔悬浮窗口，执行悬浮窗口的展示及隐藏
 */
public class PenWindow {
    Context context;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private WindowManager winManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * Static, so only the first initWindow in the process uses the default bottom-right spot;
     * every later instance starts from the shared finalX and finalY.
     */
    private static boolean isFirst = true;
    private float xInScreen;
    private float yInScreen;
    /**
     * Touch point inside the view at ACTION_DOWN. Subtracting it from the raw screen point gives
     * the window's top-left corner, so the grabbed spot stays under the finger while dragging.
     */
    private float xInView;
    private float yInView;
    /**
     * Shared last position of the window, written on every move and snap and read by initWindow
     * and show(), so a hidden or recreated window comes back where it was left.
     */
    private static int finalX;
    private static int finalY;

    int mLastX;
    int mLastY;

    int mScreenWidth;
    int mScreenHeight;
    /**
     * Window width sampled at ACTION_DOWN and before each snap; the right-edge target is
     * mScreenWidth minus this value.
     */
    int mwdith;
    int mheight;
    int mTouchSlop = 0;

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. More than 5 starts dragging; 5 or
     * fewer at ACTION_UP counts as a tap.
     */
    int touchMoveCount = 0;

    /**
     * Set by the rl_pen_state listener. Cleared at ACTION_UP.
     */
    String clickType = "";

    private PenWindow() {
    }

    /**
     * Only way to build an instance, as the constructor is private. The view is added to the
     * window at once, so the context must be able to host an application window, which in practice
     * means an Activity.
     */
    public static PenWindow createWindow(Context context) {
        PenWindow pw = new PenWindow();
        pw.initWindow(context);
        return pw;
    }

    public View getFloatingLayout() {
        return mFloatingLayout;
    }

    public void initWindow(Context context) {
        this.context = context;
        mFloatingLayout = LayoutInflater.from(context).inflate(R.layout.pen_icon, null);

        //获取WindowManager
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //设置LayoutParams(全局变量）相关参数
        wmParams = getParams();

        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // First placement: setting x to the display width pushes the window to the right edge, and
        // y sits 150 dp above the bottom. For example, a 2000 px high display at density 3 gives y
        // = 2000 - 450 = 1550.
        if (isFirst) {
            wmParams.x = winManager.getDefaultDisplay().getWidth(); //设置最右边
            wmParams.y = winManager.getDefaultDisplay().getHeight() - ZBDensityUtil.dip2px(context, 150);
            finalX = wmParams.x;
            finalY = wmParams.y;
            isFirst = false;
        } else {
            wmParams.x = finalX;
            wmParams.y = finalY;
            // A positive x is taken as the right edge, since snapping leaves x at 0 on the left
            // side; the side border is applied only while rl_pen_state is visible.
            if (wmParams.x > 0) {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_right));
                }
            } else {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_left));
                }
            }
        }

        ImageView iv_doubt = mFloatingLayout.findViewById(R.id.iv_doubt);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.magnify_pen);
        iv_doubt.startAnimation(animation);

        //屏幕大小
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        //判断拖动
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //添加mFloatingLayout
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Adding the view makes the window appear immediately; dismiss() is the matching removal.
        winManager.addView(mFloatingLayout, wmParams);

        //监听touch事件
        initFloating();
    }

    /**
     * 返回LayoutParams参数。 用于设置Window类型
     *
     * @return WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams getParams() {
        // Builds fresh parameters and also stores them in wmParams. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the window reach the windows behind it, and FLAG_NOT_FOCUSABLE keeps key
        // input with the underlying activity.
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.format = PixelFormat.TRANSLUCENT; //支持透明
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }

    /**
     * 更新位置
     */
    private void updateFloatPosition(final boolean isUp) {

        // Window corner from the latest raw touch point minus the grab offset. For example, a
        // finger at raw x 500 that grabbed the view 40 px from its left edge gives x = 460.
        int x = (int) (xInScreen - xInView);
        int y = (int) (yInScreen - yInView);
        if (isUp) {
            // The side is chosen from the last raw touch x, not from the window's current x.
            final int destinationX = isRightFloat() ? mScreenWidth : 0;
            ValueAnimator valueAnimator = null;
            if (isRightFloat()) {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_right));
                }
                // Animates to mScreenWidth - mwdith so the window's right side lines up with the
                // screen edge, e.g. 1080 - 120 = 960.
                valueAnimator = ValueAnimator.ofInt(wmParams.x, mScreenWidth - mwdith);
            } else {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_left));
                }
                valueAnimator = ValueAnimator.ofInt(wmParams.x, 0);
            }
            valueAnimator.setDuration(200);
            // These values are provisional: the lines after the if/else overwrite both with the
            // current wmParams, because the animation frames only run after this method returns.
            finalX = destinationX;
            finalY = y;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves x one step toward the edge, pins y to finalY as stored when
                    // this method ended, and records x in finalX, so the last frame leaves the
                    // edge position as the shared resting x.
                    wmParams.x = (Integer) animation.getAnimatedValue();
                    wmParams.y = finalY;
                    finalX = wmParams.x;
                    winManager.updateViewLayout(mFloatingLayout, wmParams);
                }
            });
            valueAnimator.start();
        } else {
            // Drag frame: the window follows the finger directly and takes the neutral border
            // while it is away from the edges.
            wmParams.x = x;
            wmParams.y = y;
            mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border));
            winManager.updateViewLayout(mFloatingLayout, wmParams);
        }
        finalX = wmParams.x;
        finalY = wmParams.y;
    }

    /**
     * 为悬浮窗添加touch事件
     */
    private void initFloating() {
        // Returning false leaves the event unconsumed so it can carry on to the root layout's
        // listener. The tag set here is what the ACTION_UP branch checks to tell a tap on this
        // child from a tap elsewhere.
        mFloatingLayout.findViewById(R.id.rl_pen_state).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clickType = "rl_pen_state";
                return false;
            }
        });
        // Returns true for every event so this listener keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Resets the per-gesture state: raw start point, grab offset, current size
                        // and the move counter.
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();

                        yInView = event.getY();
                        xInView = event.getX();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        mwdith = mFloatingLayout.getWidth();
                        mheight = mFloatingLayout.getHeight();
                        //第一次点击

                        touchMoveCount = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int rx = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int dx = rx - mLastX;
                        int dy = y - mLastY;
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();

                        // The first five move events never move the window, which absorbs small
                        // finger jitter on a tap; from the sixth on, each move repositions it.
                        touchMoveCount++;
                        if (touchMoveCount > 5) {
                            updateFloatPosition(false);
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        // Up to 5 moves count as a tap; the window has not followed the finger.
                        if (touchMoveCount <= 5) {
                            System.out.println("xxxxxxx  " + clickType + " xxxxxxx");
                            switch (clickType) {
                                case "rl_pen_state":
                                    // While the pen is not connected, a tap snaps the window to
                                    // its edge. It then opens the binding screen when the user has
                                    // no pens registered, and otherwise the pen detail screen.
                                    if (PenManager.penState() != ZBPenStateEnum.Connected) {
                                        mwdith = mFloatingLayout.getWidth();
                                        mheight = mFloatingLayout.getHeight();
                                        updateFloatPosition(true);
                                        if (UserManager.currentUserInfo.getPenInfos().size() == 0) {
                                            AActivityBase.startActivity(PenBindActivity.class);
                                        } else {
                                            AActivityBase.startActivity(PenDetailActivity.class);
                                        }

                                    } else {
                                        // While the pen is connected, the colour screen opens only
                                        // when no review screen is found; otherwise a toast says
                                        // the ink colour cannot be changed during review.
                                        ReViewActivity reViewActivity = AActivityBase.findActivity(ReViewActivity.class);
                                        if (reViewActivity == null) {
                                            openColor();
                                        } else {
                                            AActivityBase.showToast("批阅不能修改笔迹颜色");
                                        }

                                    }

                                    break;

                            }
                        } else {
                            // Drag release: re-measure the window and animate it to the nearer
                            // edge.
                            mwdith = mFloatingLayout.getWidth();
                            mheight = mFloatingLayout.getHeight();
                            updateFloatPosition(true);
                        }
                        // Cleared so the next gesture counts as outside rl_pen_state unless that
                        // child's listener tags it again.
                        clickType = "";

                        break;
                }

                return true;
            }
        });

    }

    /**
     * Does nothing if the colour screen is already open. Otherwise it opens that screen and, when
     * less than 400 dp lies between the window's top and the display bottom, lifts the window to
     * exactly 400 dp above the bottom.
     */
    public void openColor() {
        Activity colorActivity = AActivityBase.findActivity(PenColorActivity.class);
        if (colorActivity == null) {
            AActivityBase.startActivity(PenColorActivity.class);
            // Example: display height 2000 px and window y 1700 give h = 300. At density 3 the
            // limit is 1200 px, so y becomes 800. finalY is not updated, so a later show() puts
            // the window back at the stored y.
            int h = winManager.getDefaultDisplay().getHeight() - wmParams.y;
            if (h < ZBDensityUtil.dip2px(context, 400)) {
                wmParams.y = winManager.getDefaultDisplay().getHeight() - ZBDensityUtil.dip2px(context, 400);
                winManager.updateViewLayout(mFloatingLayout, wmParams);
            }
        }

    }

    /**
     * Closes the colour screen only when one is found, so calling it with none open has no effect.
     */
    public void closeColor() {
        Activity colorActivity = AActivityBase.findActivity(PenColorActivity.class);
        if (colorActivity != null) {
            AActivityBase.finishActivity(PenColorActivity.class);
        }

    }

    /**
     * 移除悬浮窗口
     */
    public void dismiss() {
        if (winManager != null && mFloatingLayout != null) {
            // Detaches the view from the WindowManager entirely, unlike hide(), which only sets it
            // to GONE.
            winManager.removeView(mFloatingLayout);
            LogUtils.e("执行视图移除", "执行视图移除");
        }
    }

    public void hide() {
        if (winManager != null && mFloatingLayout != null) {
            // GONE keeps the view attached, so show() can bring it back with just a visibility
            // change and a layout update.
            mFloatingLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (winManager != null && mFloatingLayout != null) {
            mFloatingLayout.setVisibility(View.VISIBLE);
            // Reapplies the shared position, which another instance may have changed since this
            // one was hidden, then picks the border for that side as initWindow does.
            wmParams.x = finalX;
            wmParams.y = finalY;
            winManager.updateViewLayout(mFloatingLayout, wmParams);
            if (wmParams.x > 0) {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_right));
                }
            } else {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_left));
                }
            }
        }
    }

    /**
     * touch停止之后，根据位置判断放在左边还是右边
     */
    boolean isRightFloat() {
        // Compares against the integer half of the screen width. For example, 1080 gives 540, so a
        // last touch at x 541 snaps right and one at 540 snaps left.
        return xInScreen > mScreenWidth / 2;
    }
}
