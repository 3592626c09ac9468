/*
 * Keeps one Matrix that maps the drawable into the view: fitImage resets it to a centred fit when
 * setImageDrawable is called or the view size changes, and the scale detector and one-finger drag
 * then post scales and translations onto it, each followed by checkBounds and setImageMatrix. Zoom
 * is clamped against the fit scale, and while zoomed the touch asks the parent not to intercept,
 * so drags pan the image instead of scrolling the parent.
 */
package com.welraria.group.util.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image into the view and lets the user zoom it with two fingers (1x to
 * 5x) and move the zoomed image with one finger.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Limit as a multiple of the fit scale, not of the image's own pixels.
     */
    private static final float MAX_SCALE = 5f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    //适配视图时的缩放
    private float mBaseScale = 1f;
    /**
     * Last centroid of all pointers, the reference for the next drag step.
     */
    private float mLastX, mLastY;
    private int mLastPointerCount;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                float target = current * factor;
                // The factor is trimmed so the scale lands exactly on a limit. Example: fit 0.5,
                // current 2.4, factor 1.1 would give 2.64, above 2.5, so the factor becomes 2.5 /
                // 2.4, about 1.042.
                if (target > mBaseScale * MAX_SCALE) {
                    factor = mBaseScale * MAX_SCALE / current;
                } else if (target < mBaseScale) {
                    factor = mBaseScale / current;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * 图片居中适配视图
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Skipped until the view has a size and the drawable positive intrinsic dimensions;
        // onSizeChanged calls again once laid out.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: view 1080×1920 and image 2000×1000 give 0.54, a 1080×540 image moved down by
        // 690 to centre it. Any zoom is lost here.
        mBaseScale = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2, (getHeight() - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Valid because the matrix only ever receives uniform scales and translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 放大后图片不留空白，小于视图的一边居中
     */
    private void checkBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        float dx = 0, dy = 0;
        // Per axis, an image no wider than the view is centred and a wider one is pulled so no gap
        // shows at an edge. Example: view width 1080, image 1500 wide at left 100 gets dx -100;
        // image 540 wide at left 0 gets dx 270.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first; the drag below is skipped while it reports a
        // scale in progress.
        mScaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // 手指数变化时重新记录起点，避免跳动
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only when zoomed beyond the fit scale, with a 0.01 margin for float error, is
                // the parent stopped from taking the gesture; at fit scale the parent can still
                // scroll.
                if (getCurrentScale() > mBaseScale + 0.01f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture records a fresh start point.
                mLastPointerCount = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
