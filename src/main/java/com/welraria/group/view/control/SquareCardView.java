/*
 * CardView that is always as tall as it is wide, because the width measure spec is passed for both
 * dimensions.
 */
package com.welraria.group.view.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView that is always as tall as it is wide.
 */
public class SquareCardView extends CardView {

    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A width spec of exactly 300px becomes a 300x300 card. An AT_MOST width spec also limits the
     * height to that bound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取宽度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
