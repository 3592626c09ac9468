/*
 * Manages a draggable floating window inflated from pen_icon_copy and added to the WindowManager
 * as an application window, but kept GONE until show() is called. A listener on rl_pen_state tags
 * the gesture, and the root listener follows the finger after more than five move events and snaps
 * the window to the nearer side edge on release. A release after five or fewer moves on
 * rl_pen_state opens the pen binding or detail screen, but only while the pen is not connected.
 * The last position sits in static fields shared by all instances.
 */
package com.welraria.group.view.window;

import android.animation.ValueAnimator;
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
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.pen.ZBPenStateEnum;

/**
 * 画笔悬浮窗口，执行悬浮窗口的展示及隐藏
 */
public class PenWindowCopy {
    Context context;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private WindowManager winManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * Static, so only the first instance created in the process gets the default position; later
     * ones start from finalX and finalY.
     */
    private static boolean isFirst = true;
    private float xInScreen;
    private float yInScreen;
    /**
     * Grab offset inside the view at ACTION_DOWN, subtracted from the raw touch point so the
     * window moves without jumping under the finger.
     */
    private float xInView;
    private float yInView;
    /**
     * Shared resting position, written after every move and snap and read by initWindow and
     * show().
     */
    private static int finalX;
    private static int finalY;

    int mLastX;
    int mLastY;

    int mScreenWidth;
    int mScreenHeight;
    /**
     * Width sampled at ACTION_DOWN and before snapping; the right-edge end value is mScreenWidth
     * minus this.
     */
    int mwdith;
    int mheight;
    int mTouchSlop = 0;

    /**
     * Counts ACTION_MOVE events since ACTION_DOWN. More than 5 starts dragging; 5 or fewer at
     * ACTION_UP counts as a tap.
     */
    int touchMoveCount = 0;

    /**
     * Set by the rl_pen_state listener. Cleared at the end of each ACTION_UP.
     */
    String clickType = "";
    boolean isZhanKai = false;

    private PenWindowCopy() {
    }

    /**
     * The private constructor makes this the only entry point. initWindow adds the view at once,
     * so the context needs to be one that can host an application window.
     */
    public static PenWindowCopy createWindow(Context context) {
        PenWindowCopy pw = new PenWindowCopy();
        pw.initWindow(context);
        return pw;
    }

    public View getFloatingLayout() {
        return mFloatingLayout;
    }

    public void initWindow(Context context) {
        this.context = context;
        mFloatingLayout = LayoutInflater.from(context).inflate(R.layout.pen_icon_copy, null);
        // Starts hidden, so the window is attached but takes no space and gets no touches until
        // show() makes it visible.
        mFloatingLayout.setVisibility(View.GONE);

        //获取WindowManager
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //设置LayoutParams(全局变量）相关参数
        wmParams = getParams();

        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Default spot: x equal to the display width puts the window at the right edge, and y is
        // 150 dp above the display bottom, e.g. 1920 - 300 = 1620 at density 2.
        if (isFirst) {
            wmParams.x = winManager.getDefaultDisplay().getWidth(); //设置最右边
            wmParams.y = winManager.getDefaultDisplay().getHeight() - ZBDensityUtil.dip2px(context, 150);
            finalX = wmParams.x;
            finalY = wmParams.y;
            isFirst = false;
        } else {
            wmParams.x = finalX;
            wmParams.y = finalY;
            // Positive x counts as the right side; the matching border is set only while
            // rl_pen_state is visible.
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
        ImageView iv_connecting = mFloatingLayout.findViewById(R.id.iv_connecting);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.magnify_pen);
        iv_connecting.startAnimation(animation);

        //屏幕大小
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        //判断拖动
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //添加mFloatingLayout
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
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
        // Assigns the field as well as returning it. The flags let touches outside the window pass
        // through and keep the window from taking key focus.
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

        // Example: raw x 700 with the view grabbed 30 px from its left edge gives x = 670; y is
        // derived the same way.
        int x = (int) (xInScreen - xInView);
        int y = (int) (yInScreen - yInView);
        if (isUp) {
            // The side depends on the last touch point compared with half the screen width.
            final int destinationX = isRightFloat() ? mScreenWidth : 0;
            ValueAnimator valueAnimator = null;
            if (isRightFloat()) {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_right));
                }
                // The end value mScreenWidth - mwdith keeps the whole window on screen at the
                // right edge.
                valueAnimator = ValueAnimator.ofInt(wmParams.x, mScreenWidth - mwdith);
            } else {
                if (mFloatingLayout.findViewById(R.id.rl_pen_state).getVisibility() == View.VISIBLE) {
                    mFloatingLayout.findViewById(R.id.rl_bg_pen_border).setBackground(context.getDrawable(R.drawable.bg_pen_border_left));
                }
                valueAnimator = ValueAnimator.ofInt(wmParams.x, 0);
            }
            valueAnimator.setDuration(200);
            // Overwritten by the assignments after the if/else, which run before any animation
            // frame does.
            finalX = destinationX;
            finalY = y;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Frames run after this method returns. Each applies the animated x with y
                    // fixed at finalY, updates the layout, then records x so the final frame
                    // leaves finalX at the edge.
                    wmParams.x = (Integer) animation.getAnimatedValue();
                    wmParams.y = finalY;
                    winManager.updateViewLayout(mFloatingLayout, wmParams);
                    finalX = wmParams.x;
                }
            });
            valueAnimator.start();
        } else {
            // While dragging, the window follows the finger and uses the neutral border.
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
        // Does not consume the event, so it can still reach the root listener; the tag marks the
        // gesture for the ACTION_UP check.
        mFloatingLayout.findViewById(R.id.rl_pen_state).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clickType = "rl_pen_state";
                return false;
            }
        });
        // Consuming every event keeps the whole gesture, from ACTION_DOWN through ACTION_UP,
        // coming to this listener.
        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start of a gesture: records the raw point, grab offset and size, and
                        // restarts the move count.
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

                        // Moves only from the sixth move event on, so a slightly shaky tap does
                        // not shift the window.
                        touchMoveCount++;
                        if (touchMoveCount > 5) {
                            updateFloatPosition(false);
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        // Up to 5 moves the window has not moved, so release takes the tap path.
                        if (touchMoveCount <= 5) {
                            System.out.println("xxxxxxx  " + clickType + " xxxxxxx");
                            switch (clickType) {
                                case "rl_pen_state":
                                    // Only a not-connected pen triggers a response: snap to the
                                    // edge, then the binding screen when the user has no pens,
                                    // else the detail screen. With a connected pen the tap only
                                    // clears clickType.
                                    if (PenManager.penState() != ZBPenStateEnum.Connected) {
                                        mwdith = mFloatingLayout.getWidth();
                                        mheight = mFloatingLayout.getHeight();
                                        updateFloatPosition(true);
                                        if (UserManager.currentUserInfo.getPenInfos().size() == 0) {
                                            AActivityBase.startActivity(PenBindActivity.class);
                                        } else {
                                            AActivityBase.startActivity(PenDetailActivity.class);
                                        }
                                    }

                                    break;

                            }
                        } else {
                            // A drag release re-measures the window and snaps it to the nearer
                            // edge.
                            mwdith = mFloatingLayout.getWidth();
                            mheight = mFloatingLayout.getHeight();
                            updateFloatPosition(true);
                        }
                        // Reset so a later gesture that misses rl_pen_state is not taken for a tap
                        // on it.
                        clickType = "";

                        break;
                }

                return true;
            }
        });

    }

    public void dismiss() {
        // Removes the view from the WindowManager, whereas hide() only changes its visibility.
        if (winManager != null && mFloatingLayout != null) {
            winManager.removeView(mFloatingLayout);
            LogUtils.e("执行视图移除", "执行视图移除");
        }
    }

    public void hide() {
        if (winManager != null && mFloatingLayout != null) {
            // Leaves the window attached and only sets it to GONE.
            mFloatingLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (winManager != null && mFloatingLayout != null) {
            mFloatingLayout.setVisibility(View.VISIBLE);
            // Restores the shared position before making the window visible at it, then sets the
            // border for the side, as initWindow does.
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
        // Integer half width: on a 720 px wide screen the split is 360, so a last touch at 361
        // goes right.
        return xInScreen > mScreenWidth / 2;
    }
}
