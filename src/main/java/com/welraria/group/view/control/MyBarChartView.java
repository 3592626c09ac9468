package com.welraria.group.view.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * One horizontal bar of a task statistic: a light track over the full width and, on top of it, a
 * bar in the given colour covering percent (0 to 100) of the width.
 */
public class MyBarChartView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mColor = Color.parseColor("#697EFD");
    private int mPercent;

    public MyBarChartView(Context context) {
        super(context);
    }

    public MyBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setData(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2;
        //底色
        mPaint.setColor(Color.parseColor("#F4F4F4"));
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        //百分比
        if (mPercent > 0) {
            mPaint.setColor(mColor);
            mRect.right = getPaddingLeft() + Math.max(h, w * mPercent / 100f);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
