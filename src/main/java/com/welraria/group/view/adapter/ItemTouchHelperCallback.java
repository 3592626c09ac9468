/*
 * Drives drag reordering of a RecyclerView for an ItemTouchHelperAdapter. getMovementFlags picks
 * the allowed directions from the layout manager. While a row is dragged, onSelectedChanged
 * highlights it and each onMove passes the source and target positions to the adapter. Once the
 * gesture ends, clearView restores the background and calls the adapter's onFinish. Long-press
 * dragging can be switched off through setDragEnable, item-view swiping is not enabled, and
 * onSwiped does nothing.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;

/**
 * 拖动回调类，
 *
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Receives every position change from onMove and the end-of-gesture call from clearView.
     */
    private final ItemTouchHelperAdapter mAdapter;
    private boolean isCanDrag = true;
    private boolean isCanSwipe = false;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter mAdapter, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.mAdapter = mAdapter;
    }


    /**
     * Read by isLongPressDragEnabled each time a long press is checked, so a change applies to the
     * next press.
     */
    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    /**
     * 是否启用长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // True unless disabled through setDragEnable, so by default a long press on any item starts a drag.
        return isCanDrag;
    }

    /**
     * 是否启用滑动功能
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returns false regardless of isCanSwipe, so the user's finger never starts a swipe here.
        return false;
    }

    /**
     * 判断什么方向，可以拖动多少
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Both flags stay 0 for any layout manager that is neither grid nor linear, which gives
        // the row no movement at all.
        int dragFlag = 0;
        int swipeFlag = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The grid test must come first because GridLayoutManager is a subclass of
        // LinearLayoutManager and would otherwise take the linear branch. In a grid, rows can be
        // dragged in all four directions and get no swipe direction.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else if (layoutManager instanceof LinearLayoutManager) {
            //线性布局判断当前方向
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Dragging follows the scroll axis and the swipe flags use the cross axis. For
            // example, a vertical list drags UP|DOWN and gets LEFT|RIGHT as swipe flags.
            if (orientation == OrientationHelper.HORIZONTAL) {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == OrientationHelper.VERTICAL) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        // These flags replace the dragDirs and swipeDirs given to the constructor, which this
        // override never reads.
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 当用户拖动某个视图，它的滑动状态就会改变，会调用它的一个状态改变的回调
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder only with ACTION_STATE_IDLE, so the holder is
        // non-null whenever this branch dereferences it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_hint_8);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当手指松开的时候，会把动画做完，然后调用此回调函数
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs when the dragged row is released. Both the background reset and onFinish happen on
        // every release, even when the row ended where it started.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_white);
        // 完成拖动后通知适配器
        mAdapter.onFinish();
    }

    /**
     * 当拖动某个视图的时候，底层的一个接口就会触发，要告诉它拖动到的目标
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Absolute positions index the adapter's whole data list, which is what the adapter's
        // onMove uses for its swap.
        int fromPosition = source.getAbsoluteAdapterPosition();
        int toPosition = target.getAbsoluteAdapterPosition();
        mAdapter.onMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move was applied, so dragging continues from
        // the target's position.
        return true;
    }

    /**
     * 当用户左右滑动某个具体的条目达到消失的条件时触发
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }
}
