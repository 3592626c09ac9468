/*
 * Wheel view whose selection and drawing both come from mInitPosition plus totalScrollY. Drags
 * change totalScrollY directly. Flings and snapping run as 10 ms ticks through schedule() on a
 * main-thread handler, and the MSG_SMOOTH_SCROLL and MSG_SELECTED messages pass control back to
 * the view. setItems and setInitPosition reset the scroll and cancel any running task.
 */
package com.welraria.group.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of text entries: seven rows are visible, the middle one (between two lines) is the
 * selection. Dragging and flinging move it; when it stops it snaps to the nearest entry
 * (SmoothScrollTimerTask) and tells the OnItemSelectedListener. Loops round by default
 * (setNotLoop() stops at the ends). All work runs on the main thread.
 */
public class LoopView extends View {

    /**
     * Message codes handled by LoopHandler; they are package-visible so other classes in this
     * package can send them to handler.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_COUNT = 7;
    private static final float LINE_SPACING = 2.0f;

    final Handler handler;
    //滚动的总距离(px)，正数表示向后面的条目滚动
    int totalScrollY;

    private List<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    /**
     * Index shown at the centre when totalScrollY is 0.
     */
    private int mInitPosition;
    /**
     * Row height in px. It is at least 1 because it is used as a divisor, and it is set in
     * setTextSize, which init calls before any measure or draw.
     */
    private int mItemHeight;
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private OnItemSelectedListener mListener;
    private GestureDetector mGestureDetector;
    /**
     * Currently scheduled repeating task; schedule() replaces it and cancelFuture() clears it.
     */
    private Runnable mFuture;
    private float mLastY;

    public LoopView(Context context) {
        super(context);
        handler = new LoopHandler();
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new LoopHandler();
        init(context);
    }

    private void init(Context context) {
        mOuterPaint.setColor(Color.parseColor("#AFAFAF"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.parseColor("#313131"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling(velocityY);
                return true;
            }
        });
    }

    private class LoopHandler extends Handler {
        LoopHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_SELECTED:
                    invalidate();
                    if (mListener != null) {
                        mListener.onItemSelected(getSelectedItem());
                    }
                    break;
            }
        }
    }

    public void setItems(List<String> items) {
        // The selected index carries over to the new list, clamped to its size; e.g. index 10
        // stays 10 with 28 entries but becomes 4 with 5. The list is copied, so later changes to
        // the caller's list do not show here.
        int selected = mItems.isEmpty() ? mInitPosition : getSelectedItem();
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        cancelFuture();
        totalScrollY = 0;
        mInitPosition = Math.max(0, Math.min(selected, mItems.size() - 1));
        requestLayout();
        invalidate();
    }

    /**
     * 字体大小(sp)
     */
    public void setTextSize(float size) {
        // Both paints share one size, and the row height is twice the text height.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mOuterPaint.setTextSize(px);
        mCenterPaint.setTextSize(px);
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // 取不到字体高度时按字号估算
        if (textHeight <= 0) {
            textHeight = px * 1.2f;
        }
        mItemHeight = Math.max(1, (int) (textHeight * LINE_SPACING));
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setInitPosition(int position) {
        cancelFuture();
        // Negative positions become 0. The upper clamp applies only once items exist, and setItems
        // clamps again later.
        mInitPosition = Math.max(0, position);
        if (!mItems.isEmpty()) {
            mInitPosition = Math.min(mInitPosition, mItems.size() - 1);
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setCenterTextColor(int colorRes) {
        mCenterPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 当前选中的条目下标
     */
    public int getSelectedItem() {
        if (mItems.isEmpty()) {
            return 0;
        }
        // The scroll is rounded to whole rows, e.g. mInitPosition 3, row height 40 and
        // totalScrollY 70 give 3 + round(1.75) = 5.
        int index = mInitPosition + Math.round((float) totalScrollY / mItemHeight);
        return indexOf(index);
    }

    private int indexOf(int index) {
        int size = mItems.size();
        if (mLoop) {
            // Wraps in both directions: with 5 entries, -1 maps to 4 and 7 maps to 2. Without
            // looping, the index is clamped to 0..size-1.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    void cancelFuture() {
        if (mFuture != null) {
            handler.removeCallbacks(mFuture);
            mFuture = null;
        }
    }

    /**
     * 每10毫秒执行一次task，直到task调用cancelFuture()
     */
    private void schedule(final Runnable task) {
        cancelFuture();
        mFuture = new Runnable() {
            @Override
            public void run() {
                // A runnable that is no longer mFuture returns at once, so a tick posted before
                // cancelFuture() or a newer schedule() does nothing. It reposts itself only while
                // it is still current, which lets the task end the loop by calling cancelFuture().
                if (mFuture != this) {
                    return;
                }
                task.run();
                if (mFuture == this) {
                    handler.postDelayed(this, 10);
                }
            }
        };
        handler.postDelayed(mFuture, 10);
    }

    /**
     * 滚动到最近的条目
     */
    private void smoothScroll() {
        // Distance to the nearest row boundary; the remainder is made non-negative for scrolls
        // below zero. With height 40, totalScrollY 70 gives remainder 30 and offset +10 (to 80),
        // -10 also gives +10 (to 0), and 15 gives -15 (to 0).
        int remainder = ((totalScrollY % mItemHeight) + mItemHeight) % mItemHeight;
        int offset = remainder > mItemHeight / 2 ? mItemHeight - remainder : -remainder;
        // SmoothScrollTimerTask receives this view and the offset and is run every 10 ms through
        // schedule().
        schedule(new SmoothScrollTimerTask(this, offset));
    }

    private void startFling(float velocityY) {
        // Negated because an upward fling has a negative velocityY and must move to later entries,
        // matching the drag direction in onTouchEvent; it is held in an array so each tick can
        // change it.
        final float[] velocity = {-velocityY};
        schedule(new Runnable() {
            @Override
            public void run() {
                // Velocity is in px per second, so each 10 ms tick moves a hundredth of it and
                // then decays it by 10%. E.g. 2000 px/s moves 20, 18, 16 px and so on, and stops
                // when the velocity drops below 100 px/s, after about 30 ticks, or when an end is
                // reached.
                int dy = (int) (velocity[0] * 10 / 1000);
                velocity[0] *= 0.9f;
                boolean stop = Math.abs(velocity[0]) < 100 || dy == 0;
                totalScrollY += dy;
                if (clampScroll()) {
                    stop = true;
                }
                invalidate();
                if (stop) {
                    cancelFuture();
                    // Once stopped, the fling hands over to smoothScroll() through the handler to
                    // snap onto a row.
                    handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                }
            }
        });
    }

    /**
     * 不循环时不超出首尾条目，返回是否碰到了边界
     */
    private boolean clampScroll() {
        if (mLoop || mItems.isEmpty()) {
            return false;
        }
        // Scroll limits that put the first or last entry at the centre; e.g. mInitPosition 2, 5
        // entries and height 40 give -80 to 80.
        int min = -mInitPosition * mItemHeight;
        int max = (mItems.size() - 1 - mInitPosition) * mItemHeight;
        if (totalScrollY < min) {
            totalScrollY = min;
            return true;
        }
        if (totalScrollY > max) {
            totalScrollY = max;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // A fling is detected on ACTION_UP and consumed here, so the UP branch below is skipped;
        // the fling's own ticks end with the snap instead.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap. The parent is asked not to intercept, so a
                // scrolling container does not take over the vertical drag.
                cancelFuture();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which means later entries.
                totalScrollY += (int) (mLastY - event.getY());
                mLastY = event.getY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 100 dp wide and seven rows high, adjusted by the measure specs.
        int width = resolveSize((int) (100 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        //选中区域的上下两条线
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        // Floor splits the scroll into whole rows and a remainder in [0, height). E.g. height 40
        // and totalScrollY -10 give change -1 and offset 30, so entry mInitPosition - 1 is drawn
        // 30 px above the centre and mInitPosition 10 px below it.
        int change = (int) Math.floor((float) totalScrollY / mItemHeight);
        int offset = totalScrollY - change * mItemHeight;
        int current = mInitPosition + change;
        // Rows per half plus one, and the loop runs one row further, so partly visible rows at
        // both edges are drawn.
        int half = getHeight() / mItemHeight / 2 + 1;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        // Offset from a row's centre to the text baseline that centres the glyphs vertically.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half + 1; i++) {
            int index = current + i;
            if (!mLoop && (index < 0 || index >= mItems.size())) {
                continue;
            }
            float y = centerY + i * mItemHeight - offset;
            // Only the row within half a row of the centre gets the centre paint.
            boolean center = Math.abs(y - centerY) < mItemHeight / 2f;
            canvas.drawText(mItems.get(indexOf(index)), centerX, y + baseline, center ? mCenterPaint : mOuterPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scheduled repeating task so no tick keeps running after the view leaves the
        // window.
        cancelFuture();
    }
}
