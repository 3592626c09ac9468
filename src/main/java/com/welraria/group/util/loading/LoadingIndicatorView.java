/*
 * Hosts one Indicator as a drawable: the view hands it its colour, its padded content bounds and
 * itself as callback, draws it in onDraw, and redraws when the indicator calls invalidateDrawable.
 * Animation is meant to run only while the view is attached to a window and visible; setIndicator,
 * onAttachedToWindow, onDetachedFromWindow and onVisibilityChanged start or stop the current
 * indicator to keep that rule. Replacing the indicator stops and detaches the previous one first.
 */
package com.welraria.group.util.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * View that draws and animates an Indicator while it is shown. setIndicator takes the indicator's
 * class name (a short name means this package); a name with no such class falls back to
 * BallPulseIndicator, which is also the default.
 */
public class LoadingIndicatorView extends View {

    private Indicator mIndicator;
    /**
     * Kept here so an indicator set later gets the same colour as the one it replaces; opaque
     * white until setIndicatorColor is called.
     */
    private int mColor = 0xFFFFFFFF;

    public LoadingIndicatorView(Context context) {
        super(context);
        setIndicator(new BallPulseIndicator());
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallPulseIndicator());
    }

    public void setIndicator(String name) {
        // A name with a dot is taken as a full class name; otherwise it is resolved in the package
        // of this view's runtime class, so "BallPulseIndicator" becomes
        // com.welraria.group.util.loading.BallPulseIndicator.
        String className = name.contains(".") ? name : getClass().getPackage().getName() + "." + name;
        Indicator indicator;
        try {
            indicator = (Indicator) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.w("LoadingIndicatorView", "no indicator " + name + ", using BallPulseIndicator");
            indicator = new BallPulseIndicator();
        }
        setIndicator(indicator);
    }

    private void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            // The old callback is cleared first so nothing the old indicator does while stopping,
            // or later, redraws this view.
            mIndicator.setCallback(null);
            mIndicator.stop();
        }
        mIndicator = indicator;
        mIndicator.setColor(mColor);
        mIndicator.setCallback(this);
        updateBounds();
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            mIndicator.start();
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mColor = color;
        mIndicator.setColor(color);
    }

    private void updateBounds() {
        mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // The view accepts scheduled frames only from drawables it verifies, so the indicator must
        // be recognised here for its animation to reach the view.
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (drawable == mIndicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // 指示器按自身边界绘制，平移到内边距处
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicator.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards calls that arrive while no indicator is set.
        if (mIndicator == null) {
            return;
        }
        // The visibility given may be that of an ancestor (changedView); starting also needs the
        // view to be attached, as in setIndicator.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }
}
