/*
 * Caps the list's measured height at half the display height by rewriting the height MeasureSpec
 * before RecyclerView measures, so short content still wraps and longer content scrolls inside the
 * cap.
 */
package com.welraria.group.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that wraps its content but never grows taller than half of the screen; beyond that
 * it scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        // An UNSPECIFIED spec, or one larger than the cap, becomes AT_MOST half the screen. For
        // example, on a 2000 px display, AT_MOST 1500 becomes AT_MOST 1000.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
