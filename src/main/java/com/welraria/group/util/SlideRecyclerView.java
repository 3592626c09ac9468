/*
 * Shares touches between list scrolling and sliding one row. onInterceptTouchEvent records the
 * down point, finds the touched row and its menu width, and closes a different open row. It takes
 * the gesture once a horizontal move passes the touch slop. onTouchEvent then scrolls that row
 * within 0..menu width and, on release, animates it open or shut with the Scroller, which
 * computeScroll applies frame by frame. While canScrollable() is false, intercept always returns
 * false.
 */
package com.welraria.group.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welraria.group.view.control.AutoRecyclerView;

/**
 * List whose rows slide left to show a menu. A row is laid out as a ViewGroup whose last child is
 * the menu, placed to the right of the visible content; sliding scrolls the row by up to the menu
 * width. mFlingView is the row touched last (adapters open it with scrollTo); only one row is open
 * at a time. With setScrollable(false) the list neither scrolls nor slides.
 */
public class SlideRecyclerView extends AutoRecyclerView {

    /**
     * Horizontal speed in px per second, as produced by computeCurrentVelocity(1000). Beyond it,
     * the release direction decides open or shut whatever the offset.
     */
    private static final int SNAP_VELOCITY = 600;

    //当前触摸的条目
    public View mFlingView;
    //菜单宽度
    private int mMenuWidth;
    private int mTouchSlop;
    /**
     * mFirstX and mFirstY hold the down point for the slop and direction tests; mLastX is the
     * previous x for per-move deltas.
     */
    private float mFirstX, mFirstY, mLastX;
    /**
     * Set when intercept claims a horizontal slide; onTouchEvent drives the row only while it is
     * true, and release clears it.
     */
    private boolean mIsSlide;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private Rect mTouchFrame;

    public SlideRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!canScrollable()) {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running open or close animation, so it no longer moves the
                // row.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                View touched = findTouchedChild((int) x, (int) y);
                // 点到其它条目时先关闭已打开的菜单
                if (mFlingView != null && mFlingView != touched && mFlingView.getScrollX() != 0) {
                    mFlingView.scrollTo(0, 0);
                }
                if (touched != null) {
                    mFlingView = touched;
                    // Reset for each touched row. A row that is not a ViewGroup with at least two
                    // children keeps width 0 and never slides.
                    mMenuWidth = 0;
                    if (touched instanceof ViewGroup && ((ViewGroup) touched).getChildCount() > 1) {
                        ViewGroup group = (ViewGroup) touched;
                        mMenuWidth = group.getChildAt(group.getChildCount() - 1).getWidth();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                // For example, with slop 16, dx 30 and dy 10 start a slide, while dx 30 and dy 40
                // leave the gesture to list scrolling.
                if (mFlingView != null && mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSlide = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        // Other events fall through to RecyclerView, so vertical scrolling keeps working.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mIsSlide && mFlingView != null) {
            float x = e.getX();
            obtainVelocity(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left raises scrollX. For example, last x 300, new x 280 and
                    // scroll 0 give 20, clamped to 0..menu width.
                    int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                    mFlingView.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int startX = mFlingView.getScrollX();
                    int endX;
                    // 左滑速度够快或超过一半则展开，否则收起
                    if (velocity < -SNAP_VELOCITY) {
                        endX = mMenuWidth;
                    } else if (velocity > SNAP_VELOCITY) {
                        endX = 0;
                    } else {
                        // For example, with menu width 200, a slow release at 120 opens to 200,
                        // while one at 80 closes to 0.
                        endX = startX >= mMenuWidth / 2 ? mMenuWidth : 0;
                    }
                    // A 200 ms animation; computeScroll moves the row along it.
                    mScroller.startScroll(startX, 0, endX - startX, 0, 200);
                    invalidate();
                    mIsSlide = false;
                    releaseVelocity();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mFlingView != null) {
                // Each frame moves the row to the scroller's current x; invalidate keeps frames
                // coming until the scroller finishes.
                mFlingView.scrollTo(mScroller.getCurrX(), 0);
            }
            invalidate();
        }
    }

    /**
     * 关闭打开的菜单
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            int startX = mFlingView.getScrollX();
            // Animates the close, unlike touching another row, which snaps the open one shut with
            // scrollTo.
            mScroller.startScroll(startX, 0, -startX, 0, 200);
            invalidate();
        }
    }

    private View findTouchedChild(int x, int y) {
        if (mTouchFrame == null) {
            mTouchFrame = new Rect();
        }
        // Walks from last to first, so the child drawn on top wins where children overlap; hit
        // rects share the list's coordinates with the touch.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        // One tracker per gesture, created on its first event and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
