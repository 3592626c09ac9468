/*
 * Item decoration that spaces out and paints grid dividers. getItemOffsets reserves the gaps and
 * onDraw paints rectangles into them; both work out an item's row and column from its adapter
 * position and the span count.
 */
package com.welraria.group.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws lines of the given width (px) and colour between the cells of a GridLayoutManager list:
 * below every row but the last and right of every column but the last.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint = new Paint();

    public GridDividerItemDecoration(int dividerWidth, int color) {
        mDividerWidth = dividerWidth;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as a single column, which leaves only the horizontal
        // lines.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        int rowCount = (itemCount + spanCount - 1) / spanCount;
        // Rows are taken as position / spanCount, which assumes every item takes a single span;
        // e.g. 7 items in 3 columns make 3 rows, and position 6 is in the last one.
        boolean lastRow = position / spanCount == rowCount - 1;
        // 每列分摊竖线宽度，保持各列等宽
        int left = column * mDividerWidth / spanCount;
        int right = mDividerWidth - (column + 1) * mDividerWidth / spanCount;
        outRect.set(left, 0, right, lastRow ? 0 : mDividerWidth);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int rowCount = (itemCount + spanCount - 1) / spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int column = position % spanCount;
            //底部横线
            if (position / spanCount != rowCount - 1) {
                int top = child.getBottom() + lp.bottomMargin;
                // The line runs mDividerWidth past the right edge so it also fills the square
                // where it crosses the vertical line.
                c.drawRect(child.getLeft() - lp.leftMargin, top, child.getRight() + lp.rightMargin + mDividerWidth, top + mDividerWidth, mPaint);
            }
            //右侧竖线
            if (column != spanCount - 1) {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop() - lp.topMargin, left + mDividerWidth, child.getBottom() + lp.bottomMargin, mPaint);
            }
        }
    }
}
