/*
 * Animates a LoopView toward a target offset: each run moves totalScrollY by a tenth of the
 * distance left and asks for a redraw, and once none is left it cancels the view's scheduled task
 * and posts MSG_SELECTED.
 */
package com.welraria.group.util;

final class SmoothScrollTimerTask implements Runnable    {
    final LoopView loopView;
    int realTotalOffset, realOffset, offset;

    SmoothScrollTimerTask(LoopView loopview, int offset)
    {
        loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied offset in.
        realTotalOffset = 0x7fffffff;
        realOffset = 0;
    }

    @Override
    public final void run()
    {
        if(realTotalOffset == 0x7fffffff)
            realTotalOffset = offset;
        //每次滚动剩余距离的十分之一,至少滚动1
        realOffset = (int)((float)realTotalOffset * 0.1F);
        // The tenth truncates toward zero, so below 10 it is forced to 1 or -1. Example: offset 25
        // moves 2, leaving 23, and the last 9 units go one at a time.
        if(realOffset == 0)
        {
            if(realTotalOffset < 0)
                realOffset = -1;
            else
                realOffset = 1;
        }
        if(Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(LoopView.MSG_SELECTED);
        }
        else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
