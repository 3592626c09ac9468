/*
 * Provides a RecyclerView that keeps the Context passed to whichever constructor ran, so that
 * scrollItemToTop can build a LinearTopSmoothScroller aimed at an adapter position and hand it to
 * the layout manager.
 */
package com.welraria.group.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {

    /**
     * Assigned in every constructor and read only when a scroller is built.
     */
    private Context mContext;

    public ScrollRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void scrollItemToTop(int position) {
        LinearTopSmoothScroller linearSmoothScroller = new LinearTopSmoothScroller(mContext, true);
        linearSmoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

}
