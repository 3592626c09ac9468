/*
 * RecyclerView layout manager that places every item in reading order and wraps onto a new line
 * when the row width runs out. onLayoutChildren rebuilds all children and records the content
 * height, and scrollVerticallyBy shifts the laid-out children. mScrollOffset is shared by both, so
 * the scroll position survives a relayout.
 */
package com.welraria.group.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new line when the next item does not fit (tags). All
 * items are laid out at once; the list scrolls vertically when the lines are taller than it.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    //已滚动的距离
    private int mScrollOffset;
    //所有内容的高度
    private int mTotalHeight;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Everything is scrapped and re-added on each pass, so every item gets a view whether or
        // not it is visible.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 放不下就换行
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Subtracting mScrollOffset keeps the current scroll position after a relayout.
            layoutDecoratedWithMargins(child, x, y - mScrollOffset, x + w, y + h - mScrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mTotalHeight = y + lineHeight + getPaddingBottom();
        // If the content shrank below the current offset, the children are shifted back down and
        // the offset is clamped.
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        // Clamps to [0, maxOffset]; e.g. content 1000, height 600, offset 380 and dy 50 give
        // target 400 and consume 20. Returning less than dy tells RecyclerView the edge was
        // reached.
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
