/*
 * Starts a smooth scroll of a RecyclerView through a LinearTopSmoothScroller aimed at one adapter
 * position; nothing happens without a layout manager or for a negative position, and positions
 * past the end are not checked here.
 */
package com.welraria.group.util.view;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.util.LinearTopSmoothScroller;

/**
 * RecyclerView 滚动
 */
public class RecyclerScrollUtil {

    /**
     * 平滑滚动，使 position 项停在列表开头
     */
    public static void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || position < 0) {
            return;
        }
        LinearTopSmoothScroller scroller = new LinearTopSmoothScroller(recyclerView.getContext(), true);
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }
}
