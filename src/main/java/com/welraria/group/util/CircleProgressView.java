/*
 * Draws a circular gauge. setProgress clamps and stores the values and requests a redraw. onDraw
 * paints a full grey ring, then a coloured arc clockwise from the top. The ring is the largest
 * circle that fits the view, inset by half the stroke width so that the stroke is not clipped.
 */
package com.welraria.group.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery ring of the pen: a grey circle with an arc for the battery percent. The arc is green, or
 * red when the percent is below the warning percent.
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mWarnProgress;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 6 dp, converted to pixels through the display density.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param progress     电量百分比
     * @param warnProgress 电量预警百分比，低于它显示为红色
     */
    public void setProgress(int progress, int warnProgress) {
        // Clamped to 0–100, so 130 draws a full ring and -5 draws no arc.
        mProgress = Math.max(0, Math.min(100, progress));
        // Not clamped. Because progress is never below 0, a warning level of 0 never turns the arc
        // red.
        mWarnProgress = warnProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mProgress < mWarnProgress ? Color.parseColor("#FF4D4F") : Color.parseColor("#52C41A"));
        // The sweep is progress as a share of 360 degrees, starting at -90 (12 o'clock). For
        // example, 25 gives 90 degrees, reaching 3 o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
