/*
 * Smooth scroller that, when toTop is set, lines the target item up with the start edge of the
 * list; otherwise it keeps LinearSmoothScroller's default alignment.
 */
package com.welraria.group.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标项；toTop 为 true 时目标项停在顶部（横向列表为左侧）
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final boolean toTop;

    public LinearTopSmoothScroller(Context context, boolean toTop) {
        super(context);
        this.toTop = toTop;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return toTop ? SNAP_TO_START : super.getVerticalSnapPreference();
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return toTop ? SNAP_TO_START : super.getHorizontalSnapPreference();
    }
}
