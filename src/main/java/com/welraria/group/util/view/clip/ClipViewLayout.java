/*
 * Two children fill the layout: an ImageView showing the bitmap through mMatrix and, above it, the
 * inner ClipView mask. The layout takes every touch, moves and zooms mMatrix, and after each
 * change checkBounds shifts it so the bitmap keeps covering the clip rect; clip() draws the bitmap
 * through that same matrix, so the result matches the screen. updateClipRect recomputes the rect
 * from the current size in setImageSrc, clip and the mask's onDraw. setImageSrc needs a laid-out
 * view and waits for one.
 */
package com.welraria.group.util.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crop frame for head pictures: the picture (setImageSrc) lies under a dark mask with a square
 * window (a circle with CLIP_CIRCLE, the default) in the middle. The user moves the picture with
 * one finger and zooms it with two; the picture always covers the window. clip() returns the part
 * of the picture inside the window as a square bitmap.
 */
public class ClipViewLayout extends RelativeLayout {

    public static final int CLIP_CIRCLE = 1;
    public static final int CLIP_RECTANGLE = 2;

    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final ClipView mClipView;
    /**
     * Maps bitmap pixels to view coordinates; shared by the display, the gestures and clip().
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final RectF mTemp = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Smallest scale at which the bitmap still covers the clip rect; set per image in setImageSrc.
     */
    private float mMinScale = 1f;
    private int mClipType = CLIP_CIRCLE;
    private float mLastX, mLastY;
    private int mLastPointerCount;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mClipView = new ClipView(context);
        // Added after the image so the mask draws on top of it.
        addView(mClipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamped to between mMinScale and four times it, landing exactly on the limit;
                // e.g. min 0.8, scale 3.0 and factor 1.2 give factor 3.2 / 3.0.
                if (scale * factor > mMinScale * MAX_SCALE) {
                    factor = mMinScale * MAX_SCALE / scale;
                } else if (scale * factor < mMinScale) {
                    factor = mMinScale / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * @param type CLIP_CIRCLE 或 CLIP_RECTANGLE
     */
    public void setClipType(int type) {
        mClipType = type;
        mClipView.invalidate();
    }

    /**
     * 加载要裁剪的图片（按视图大小采样，按EXIF方向旋转）
     */
    public void setImageSrc(final Uri uri) {
        // Before layout there is no size to sample or fit against, so the call is posted again,
        // repeating until the width is known.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setImageSrc(uri);
                }
            });
            return;
        }
        mBitmap = decode(uri);
        if (mBitmap == null) {
            // After a failed decode mBitmap is null, so gestures, checkBounds and clip() do
            // nothing until a later load succeeds.
            return;
        }
        mImageView.setImageBitmap(mBitmap);
        updateClipRect();
        // Example: view 1000×1500 gives a clip rect of 800 at (100, 350); a 2000×1000 bitmap gets
        // min max(0.4, 0.8) = 0.8 and fit max(0.8, 0.5) = 0.8, so it shows 1600×800 at (-300,
        // 350), exactly covering the window vertically.
        mMinScale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        float fitScale = Math.max(mMinScale, Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()));
        mMatrix.reset();
        mMatrix.postScale(fitScale, fitScale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * fitScale) / 2, (getHeight() - mBitmap.getHeight() * fitScale) / 2);
        checkBounds();
        mImageView.setImageMatrix(mMatrix);
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap clip() {
        if (mBitmap == null) {
            return null;
        }
        updateClipRect();
        // Size is the clip rect in screen pixels, truncated to int, not the bitmap's resolution;
        // it is square for both clip types, since the circle is only drawn by the mask.
        Bitmap result = Bitmap.createBitmap((int) mClipRect.width(), (int) mClipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the rect's origin puts the window at (0, 0), so drawing through mMatrix
        // reproduces the screen pixels inside it.
        canvas.translate(-mClipRect.left, -mClipRect.top);
        canvas.drawBitmap(mBitmap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the dimensions; each pass opens a new stream because decoding
            // consumes it.
            options.inJustDecodeBounds = true;
            in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample size doubles until both sides fit within twice the larger view side.
            // Example: view 1080×1920 allows 3840, so an 8000×6000 photo gets 4 and decodes at
            // 2000×1500.
            int max = Math.max(getWidth(), getHeight()) * 2;
            while (options.outWidth / sample > max || options.outHeight / sample > max) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            in.close();
            // Only the three plain rotation values turn the bitmap; other orientation values leave
            // it as decoded.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                bitmap.recycle();
                bitmap = rotated;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 裁剪框：居中的正方形，边长为宽高中较小者的八成
     */
    private void updateClipRect() {
        // Example: 1000×1500 gives size 800, left 100, top 350.
        float size = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mClipRect.set(left, top, left + size, top + size);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片始终盖住裁剪框
     */
    private void checkBounds() {
        if (mBitmap == null) {
            return;
        }
        mTemp.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mTemp);
        float dx = 0, dy = 0;
        // Since the scale never drops below mMinScale, the bitmap is at least as large as the
        // window, so one shift per axis is enough. Example: window left 100 and bitmap left 140
        // give dx -40.
        if (mTemp.left > mClipRect.left) {
            dx = mClipRect.left - mTemp.left;
        } else if (mTemp.right < mClipRect.right) {
            dx = mClipRect.right - mTemp.right;
        }
        if (mTemp.top > mClipRect.top) {
            dy = mClipRect.top - mTemp.top;
        } else if (mTemp.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - mTemp.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event means the children never see touches; all handling is in
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Touches are consumed even without a bitmap so the gesture stays with this layout.
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // There is no ACTION_DOWN case: mLastPointerCount is 0 at construction and after ACTION_UP
        // or ACTION_CANCEL, so the first event of the next gesture resets the reference point
        // here.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    mImageView.setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 半透明遮罩，中间留出裁剪框
     */
    private class ClipView extends View {

        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mMaskPaint = new Paint();
        private final Path mPath = new Path();

        ClipView(Context context) {
            super(context);
            mMaskPaint.setColor(Color.parseColor("#99000000"));
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The mask reads the outer layout's clip type and rect, recomputing the rect from the
            // current size so it matches what setImageSrc and clip() use.
            updateClipRect();
            mPath.reset();
            // With even-odd fill the window lies inside both shapes and stays unpainted, cutting a
            // hole in the mask.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mClipType == CLIP_CIRCLE) {
                mPath.addCircle(mClipRect.centerX(), mClipRect.centerY(), mClipRect.width() / 2, Path.Direction.CW);
            } else {
                mPath.addRect(mClipRect, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mMaskPaint);
            if (mClipType == CLIP_CIRCLE) {
                canvas.drawCircle(mClipRect.centerX(), mClipRect.centerY(), mClipRect.width() / 2, mBorderPaint);
            } else {
                canvas.drawRect(mClipRect, mBorderPaint);
            }
        }
    }
}
