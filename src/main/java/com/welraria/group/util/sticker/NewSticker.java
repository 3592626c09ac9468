/*
 * Shows one recognised value as a small text label inside a box placed over an image, with the
 * size and position taken from an IdentifyModel and scaled by imageScale. Clicks are forwarded
 * through StickerInterface, which NewStickerLayout sets when the sticker is added, so the layout
 * can pass the model and the label upward. The public change methods move, resize or rotate the
 * box afterwards. The private helpers handle touch geometry: finger spacing, double-tap checks,
 * rotating a point about a centre and picking extreme points.
 */
package com.welraria.group.util.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.model.IdentifyModel;

import java.util.List;

public class NewSticker extends RelativeLayout{

    public int StickerWidth;
    public int StickerHeight;
    public int ImageWidth;
    public int ImageHeight;
    private boolean canOperate = false;  //判断贴纸是否能动

    private boolean isFocus = false;  //判断是否聚焦

    private final int DOUBLE_TAP_TIMEOUT = 200; // 判定为双击的两次点击最大间隔 200毫秒
    private MotionEvent mPreviousUpEvent;

    //触摸相关的坐标与事件
    private PointF lastPoint;
    private PointF onDownPoint;
    private MotionEvent lastEvent;
    float imageScale;
    private TextView tv;

    StickerInterface stickerInterface;
    private NewStickerLayout stickerLayout;

    interface StickerInterface{
        void focusSticker(IdentifyModel identifyModel,TextView tv);
    }

    public void setStickerInterface(StickerInterface stickerInterface) {
        this.stickerInterface = stickerInterface;
    }
    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public NewSticker(Context context, NewStickerLayout parent, IdentifyModel identifyModel, float imageScale) {
        super(context);
        this.imageScale = imageScale;
        this.stickerLayout = parent;
        Log.e("----dd","Sticker:== "+imageScale);
        // Model units become view pixels through imageScale and are truncated: a width of 200 at
        // scale 0.5 gives 100.
        StickerWidth = (int) (identifyModel.getWidth()*imageScale);
        StickerHeight = (int) (identifyModel.getHeight()*imageScale);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(StickerWidth,StickerHeight);
        setLayoutParams(layoutParams);
        // Position is applied as translation rather than margins, so changeLocation can later
        // overwrite it directly.
        setTranslationX((float) (identifyModel.getX()*imageScale));
        setTranslationY((float) (identifyModel.getY()*imageScale));

        tv = new TextView(context);
        tv.setTextSize(8);
        tv.setTextColor(context.getColor(R.color.party_color));
        tv.setText(identifyModel.getIdentifyValue());
        RelativeLayout.LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0,0,10,0);
        tv.setLayoutParams(tvParams);
        addView(tv);

        // The click does nothing until setStickerInterface has been called, normally by
        // NewStickerLayout.addSticker.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerInterface!=null){
                    stickerInterface.focusSticker(identifyModel,tv);
                }
            }
        });

    }
    /**
     * 计算多点触摸时，点与点之间的距离
     *
     * @param event
     * @return
     */
    private float getSpacing(MotionEvent event) {
        // The event must hold at least two pointers, since pointer indices 0 and 1 are compared.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 判断是不是双击事件（两次点击间隔不超过DOUBLE_TAP_TIMEOUT且位置相近）
     *
     * @param first
     * @param second
     * @param third
     * @return
     */
    private boolean isConsideredDoubleTap(MotionEvent first, MotionEvent second, MotionEvent third) {
        // The gap is measured from second to third by event time; more than 200 ms is never a
        // double tap.
        if (third.getEventTime() - second.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false; // 不在双击间隔之内
        }
        int deltaX = ((int) second.getX()) - ((int) third.getX());
        int deltaY = ((int) second.getY()) - ((int) third.getY());
        // A squared distance under 10000 means the points are within 100 px: offsets of 60 and 80
        // give exactly 10000 and fail.
        return (deltaX * deltaX + deltaY * deltaY < 10000);
    }

    /**
     * 得到未进行平移旋转缩放等操作时此sticker在屏幕直角坐标系中的坐标点
     *
     * @param px  初始中心点x轴
     * @param py  初始中心点y轴
     * @param x   旋转缩放之后的点x轴
     * @param y   旋转缩放之后的点y轴
     * @return 返回未进行平移旋转缩放等操作时此sticker在屏幕直角坐标系中的坐标点
     */
    private PointF getLeftTopPointRaw( float px, float py, float x, float y) {
        // Rotates (x, y) about (px, py) by the view's current rotation in degrees: with a rotation
        // of 90, centre (0,0) and point (1,0), the result is about (0,1). A rotation of exactly 0
        // returns the point unchanged.
        if (getRotation() != 0) {
            float radians = (float) (getRotation() * (Math.PI / 180));
            double sinA = Math.sin(radians); //正弦值
            double cosA = Math.cos(radians);  //余弦值
            float newX = (float) ((x - px) * cosA - (y - py) * sinA + px);
            float newY = (float) ((y - py) * cosA + (x - px) * sinA + py);
            return new PointF(newX, newY);
        }
        return new PointF(x, y);
    }

    /**
     * 从集合列表获取其中最靠左边的点
     *
     * @param points
     * @return
     */
    private PointF getLeftPoint(List<PointF> points) {
        // Returns null for an empty list; on ties the first point found is kept, because only a
        // strictly smaller x replaces it.
        PointF minPoint = null;
        for (PointF point : points) {
            if (minPoint == null || point.x < minPoint.x) { //寻找x轴最小的点
                minPoint = point;
            }
        }
        return minPoint;
    }

    /**
     * 从集合列表中获取最上面的点
     *
     * @param points
     * @return
     */
    private PointF getTopPoint(List<PointF> points) {
        // Follows the same rule as getLeftPoint but compares y: it returns null when the list is
        // empty, and the earliest point wins ties.
        PointF minPoint = null;
        for (PointF point : points) {
            if (minPoint == null || point.y < minPoint.y) {  //寻找y轴最小的点
                minPoint = point;
            }
        }
        return minPoint;
    }
    public void changeLocation(float x,float y){
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * Replaces the layout params with fresh ones, so any rules or margins set earlier on the old
     * params are dropped.
     */
    public void changeSize(int width, int height){
        StickerWidth = width;
        StickerHeight = height;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(StickerWidth,StickerHeight);
        setLayoutParams(layoutParams);
    }

    public void changeRotate(float r){
        setRotation(r);
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
