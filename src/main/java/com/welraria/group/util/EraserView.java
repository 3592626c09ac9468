package com.welraria.group.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Eraser layer laid over a page canvas. A touch shows a square eraser centred under the finger; on
 * each down, move and up it reports the square's rectangle in this view's pixels (left, top, width,
 * height) together with the MotionEvent action. removeAllViews() takes the square away; the next
 * touch brings it back.
 */
public class EraserView extends FrameLayout {

    private onListener mListener;
    //橡皮擦边长(px)
    private int mSize;
    private View mEraser;

    public EraserView(Context context) {
        super(context);
        init();
    }

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListener(onListener listener) {
        mListener = listener;
    }

    /**
     * 设置橡皮擦大小
     */
    public void setSize(int size) {
        mSize = size;
        if (mEraser != null && mEraser.getParent() == this) {
            LayoutParams lp = (LayoutParams) mEraser.getLayoutParams();
            lp.width = size;
            lp.height = size;
            mEraser.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // 橡皮擦中心跟随手指，不超出视图
        float x = Math.max(0, Math.min(getWidth() - mSize, event.getX() - mSize / 2f));
        float y = Math.max(0, Math.min(getHeight() - mSize, event.getY() - mSize / 2f));
        if (mEraser == null || mEraser.getParent() != this) {
            if (mEraser == null) {
                mEraser = new View(getContext());
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#33000000"));
                bg.setStroke(2, Color.parseColor("#999999"));
                mEraser.setBackground(bg);
            }
            addView(mEraser, new LayoutParams(mSize, mSize));
        }
        mEraser.setTranslationX(x);
        mEraser.setTranslationY(y);
        if (mListener != null) {
            mListener.OnListener(x, y, mSize, mSize, action);
        }
        return true;
    }

    public interface onListener {
        void OnListener(float x, float y, int width, int height, int action);
    }
}
