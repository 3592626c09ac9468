/*
 * Draws the whole bar itself in onDraw from getProgress and getMax: a grey full ring, a blue arc
 * for the progress and the integer percent in the middle, while onMeasure keeps the view square.
 */
package com.welraria.group.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Ring progress bar (0 to 100 by default) with the percent written in its centre.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRingWidth;

    public RoundProgressBarWidthNumber(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    private void init() {
        // 3dp ring and 11sp text, converted with the density and scaled density.
        mRingWidth = 3 * getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default 40dp is used by resolveSize for wrap_content, and the smaller side wins. Example
        // at density 3: exact width 300 and height at most 500 give 120 by 120.
        int def = (int) (40 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the ring stays inside the view.
        mRect.set(mRingWidth / 2, mRingWidth / 2, size - mRingWidth / 2, size - mRingWidth / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // A max of 0 or less is treated as 100 so the divisions below never divide by zero.
        // Example: progress 30 of 60 sweeps 180 degrees clockwise from 12 o'clock and shows "50%";
        // 1 of 3 shows "33%" since the division is integer.
        int max = getMax() <= 0 ? 100 : getMax();
        float sweep = 360f * getProgress() / max;
        mPaint.setColor(Color.parseColor("#697EFD"));
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
        //中间的百分比
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#333333"));
        String text = getProgress() * 100 / max + "%";
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on the middle.
        canvas.drawText(text, size / 2, size / 2 - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
