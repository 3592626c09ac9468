/*
 * Transparent view that paints a page's strokes over the page image. Finished strokes are copied
 * into mStrokes and rendered once into an offscreen bitmap, which is reused until the list or the
 * view size changes. The stroke being written is drawn straight onto the canvas on top of that
 * bitmap in every frame. drawStrokes and drawPoint both end in postInvalidate, which schedules the
 * redraw from any thread. The stroke list and the cache are guarded by the view's monitor.
 */
package com.welraria.group.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.group.model.DrawModel;
import com.welraria.group.model.StrokeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面笔迹画布：透明叠在页面底图上。drawStrokes 重画整页笔迹，drawPoint 画正在书写的一笔（null 清除）。
 * 笔迹坐标按 宽度 / (页宽 × FormChangeSize) 缩放到像素。
 */
public class ZBCanvasFrame extends View {
    /**
     * Page width in page units. The XML constructor leaves it at 0, and in that case onDraw draws
     * nothing.
     */
    private double mPageWidth;

    private List<DrawModel> mStrokes = new ArrayList<>();   //整页笔迹
    private StrokeModel mLiveStroke = null;                 //正在书写的笔迹

    private Bitmap mStrokeBitmap = null;                    //整页笔迹的缓存图
    /**
     * True when the cached bitmap no longer matches mStrokes or the view size. It starts true so
     * that the first draw builds the cache.
     */
    private boolean mStrokeDirty = true;

    /**
     * pageHeight is accepted but not stored, and only the width enters the scale.
     */
    public ZBCanvasFrame(Context context, double pageWidth, double pageHeight) {
        super(context);
        mPageWidth = pageWidth;
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ZBCanvasFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    //重画整页笔迹，空列表清空
    public void drawStrokes(List<DrawModel> strokes) {
        synchronized (this) {
            // Copies the list, so later edits by the caller do not change what is drawn. A null
            // list throws here.
            mStrokes = new ArrayList<>(strokes);
            mStrokeDirty = true;
        }
        postInvalidate();
    }

    //画正在书写的笔迹，null 清除
    public void drawPoint(StrokeModel stroke) {
        // This write is not synchronized. onDraw reads the field once into a local, so each frame
        // sees a single stroke.
        mLiveStroke = stroke;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Marks the cache stale so that the next draw reallocates it at the new size.
        mStrokeDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0 || mPageWidth <= 0)
            return;

        // Pixels per stroke unit. For example, a 1080 px wide view on a 540-unit page gives 2 /
        // FormChangeSize.
        float scale = (float) (getWidth() / mPageWidth / ZBFormUtil.FormChangeSize);

        synchronized (this) {
            // Rebuilds the cache only when it is stale, so frames that only update the live stroke
            // reuse it.
            if (mStrokeDirty || mStrokeBitmap == null) {
                // A new bitmap is allocated only when the size differs. Otherwise the existing one
                // is cleared to transparent and redrawn.
                if (mStrokeBitmap == null || mStrokeBitmap.getWidth() != getWidth() || mStrokeBitmap.getHeight() != getHeight()) {
                    mStrokeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    mStrokeBitmap.eraseColor(Color.TRANSPARENT);
                }
                Canvas bitmapCanvas = new Canvas(mStrokeBitmap);
                for (DrawModel stroke : mStrokes) {
                    //已删除的笔迹不画
                    if (stroke instanceof StrokeModel && ((StrokeModel) stroke).getE() != 0)
                        continue;
                    drawStroke(bitmapCanvas, stroke, scale);
                }
                mStrokeDirty = false;
            }
        }
        // The cached finished strokes are drawn first so that the live stroke lands on top of
        // them.
        canvas.drawBitmap(mStrokeBitmap, 0, 0, null);

        // Local copy, so that a concurrent drawPoint(null) cannot clear the field between the null
        // check and the draw.
        StrokeModel liveStroke = mLiveStroke;
        if (liveStroke != null) {
            drawStroke(canvas, liveStroke, scale);
        }
    }

    private void drawStroke(Canvas canvas, DrawModel stroke, float scale) {
        // A stroke with no colour is skipped entirely.
        if (TextUtils.isEmpty(stroke.getC()))
            return;
        // Points are decoded from the encoded text once and stored back on the stroke, so later
        // redraws reuse them.
        if (stroke.getPoints().size() == 0 && !TextUtils.isEmpty(stroke.getP())) {
            stroke.setPoints(ZBStrokeUtil.getPoints(stroke.getP()));
        }
        //颜色无法解析时只跳过这一笔
        try {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.parseColor(stroke.getC()));
            // Width scales by the same factor as the coordinates, so line thickness stays in
            // proportion when the view is resized.
            paint.setStrokeWidth(stroke.getT() * scale);
            // Passes a copy of the points, so the path builder works on a snapshot of them.
            Path path = ZBStrokeUtil.buildBezierPath(new ArrayList<>(stroke.getPoints()), scale);
            if (path != null) {
                canvas.drawPath(path, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
