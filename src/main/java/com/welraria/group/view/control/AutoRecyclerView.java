package com.welraria.group.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose own scrolling can be switched off (setScrollable(false)), so a list placed in
 * a scroll container lets the container scroll. Item clicks keep working either way.
 */
public class AutoRecyclerView extends RecyclerView {

    //是否可以滚动
    private boolean mScrollable = true;

    public AutoRecyclerView(Context context) {
        super(context);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
        setNestedScrollingEnabled(scrollable);
    }

    public boolean canScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 不可滚动时不拦截，事件交给子项
        return mScrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 不可滚动时不消费，事件交给外层滚动容器
        return mScrollable && super.onTouchEvent(e);
    }
}
