/*
 * Shares each gesture between zooming the current page and normal paging. On ACTION_DOWN,
 * onInterceptTouchEvent and onTouchEvent both pick the page under the scroll position and reset
 * mScaling. They feed events to handleZoomTouch and take the gesture over once a second finger
 * lands or the page is zoomed. Zoom and pan are stored as scale and translation on that page view
 * itself, and limitTranslation keeps them clamped. mScaling marks a gesture already taken over and
 * is cleared on up or cancel.
 */
package com.welraria.group.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of page drawings. With setCanScale(true) (the default) two fingers zoom the current page
 * (1x to 3x) and, while zoomed, one finger moves it instead of turning the page; resetScale() brings
 * every page back to normal size. With setCanScale(false) (eraser or sticker in use) the pager keeps
 * away from all touches, so the page's own views get them. Every ACTION_UP is reported to the
 * OnUpEventCallback.
 */
public class PaintingViewPager extends ViewPager {

    private static final float MAX_SCALE = 3f;

    private boolean mCanScale = true;
    private OnUpEventCallback mOnUpEventCallback;
    private ScaleGestureDetector mScaleDetector;
    //当前缩放的页面
    private View mScaleView;
    /**
     * Pointer centroid of the previous event, used to turn the next move into a pan delta.
     */
    private float mLastX, mLastY;
    /**
     * Pointer count of the previous event. When it changes, the centroid jumps, so the baseline is
     * reset instead of panning by that jump.
     */
    private int mLastPointerCount;
    private boolean mScaling;

    public PaintingViewPager(Context context) {
        super(context);
        init(context);
    }

    public PaintingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleView == null) {
                    return false;
                }
                // Multiplies the current scale by this step's factor, then clamps it to 1..3. For
                // example, scale 2.5 times factor 1.4 gives 3.5, which is clamped to 3.
                float scale = mScaleView.getScaleX() * detector.getScaleFactor();
                scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                mScaleView.setScaleX(scale);
                mScaleView.setScaleY(scale);
                // After zooming out, the old translation may exceed the smaller allowed range, so
                // it is clamped again.
                limitTranslation(mScaleView);
                return true;
            }
        });
    }

    public void setCanScale(boolean canScale) {
        mCanScale = canScale;
    }

    /**
     * 所有页面恢复原始大小
     */
    public void resetScale() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        mScaleView = null;
    }

    public void setOnUpEventCallback(OnUpEventCallback callback) {
        mOnUpEventCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reported before dispatch and regardless of mCanScale, so the callback fires even when
        // the pager ignores the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnUpEventCallback != null) {
            mOnUpEventCallback.onUpEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScale) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mScaleView = findCurrentPage();
            mScaling = false;
        }
        // Fed here as well because events before the take-over only pass through intercept. This
        // way the detector and centroid see the down and pointer-down events.
        handleZoomTouch(ev);
        // 两指缩放，或页面已放大时拖动，由本控件处理
        if (action == MotionEvent.ACTION_POINTER_DOWN
                || (action == MotionEvent.ACTION_MOVE && (ev.getPointerCount() > 1 || isZoomed()))) {
            mScaling = true;
            return true;
        }
        // Reached while zoomed only for events other than a move or pointer-down. Skipping
        // ViewPager's intercept keeps it from starting a page drag on a zoomed page.
        if (isZoomed()) {
            return false;
        }
        // An IllegalArgumentException from ViewPager's own handling is swallowed and treated as
        // not intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScale) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScaleView = findCurrentPage();
            mScaling = false;
        }
        if (mScaling || ev.getPointerCount() > 1 || isZoomed()) {
            // On the first event of a take-over, ViewPager is sent a cancel copy so any page drag
            // it began is ended.
            if (!mScaling) {
                // 开始缩放时结束翻页拖动
                mScaling = true;
                // A copy is used so the original event keeps its action for handleZoomTouch; the
                // copy is recycled right after.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            handleZoomTouch(ev);
            return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void handleZoomTouch(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        int count = ev.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        // Average of all pointer positions. For example, fingers at (100,200) and (300,400) give
        // (200,300).
        x /= count;
        y /= count;
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pans only when no pinch is in progress, so centroid drift during a pinch does
                // not also move the page.
                if (mScaleView != null && !mScaleDetector.isInProgress() && isZoomed()) {
                    mScaleView.setTranslationX(mScaleView.getTranslationX() + x - mLastX);
                    mScaleView.setTranslationY(mScaleView.getTranslationY() + y - mLastY);
                    limitTranslation(mScaleView);
                }
                // The baseline advances even when not panning, so a pan that follows a pinch
                // starts from here.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScaling = false;
                mLastPointerCount = 0;
                break;
        }
    }

    private boolean isZoomed() {
        // The 1.01 threshold treats a float scale that is only near 1 as not zoomed.
        return mScaleView != null && mScaleView.getScaleX() > 1.01f;
    }

    /**
     * 放大的页面不移出视图
     */
    private void limitTranslation(View view) {
        // The allowed shift is half the extra size. For example, width 1000 at scale 2 gives maxX
        // 500, so the range is -500..500; at scale 1 the range is 0.
        float maxX = view.getWidth() * (view.getScaleX() - 1) / 2;
        float maxY = view.getHeight() * (view.getScaleY() - 1) / 2;
        view.setTranslationX(Math.max(-maxX, Math.min(maxX, view.getTranslationX())));
        view.setTranslationY(Math.max(-maxY, Math.min(maxY, view.getTranslationY())));
    }

    /**
     * 当前显示的页面：左边与滚动位置对齐的子视图
     */
    private View findCurrentPage() {
        View found = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An exact match returns at once. Otherwise the child nearest the scroll position is
            // returned, or null when there are no children.
            if (child.getLeft() - getScrollX() == 0) {
                return child;
            }
            if (found == null || Math.abs(child.getLeft() - getScrollX()) < Math.abs(found.getLeft() - getScrollX())) {
                found = child;
            }
        }
        return found;
    }

    public interface OnUpEventCallback {
        void onUpEvent();
    }
}
