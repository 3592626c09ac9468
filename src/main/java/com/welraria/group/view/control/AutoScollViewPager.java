/*
 * ViewPager whose swiping can be switched off. Both touch hooks return false while mScrollable is
 * false, so the pager never starts a drag. setCurrentItem still changes pages.
 */
package com.welraria.group.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScrollable(false)); pages are then changed only
 * through setCurrentItem.
 */
public class AutoScollViewPager extends ViewPager {

    //是否可以左右滑动
    private boolean mScrollable = true;

    public AutoScollViewPager(Context context) {
        super(context);
    }

    public AutoScollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        // Takes effect on the next touch event. A drag that is already under way is not cut off.
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before super, so while swiping is off the pager never claims touches from
        // its children.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
