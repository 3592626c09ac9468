/*
 * Rate-limits clicks app-wide with one shared timestamp: a call counts only when at least 500 ms
 * of elapsedRealtime have passed since the last call that counted.
 */
package com.welraria.control;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ZBClickLimitUtil {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starting one delay in the past lets the very first call pass even when elapsedRealtime is
     * still near 0.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次有效点击已过最小间隔时返回 true（本次点击有效），否则返回 false
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click counted at 1000 ms, then 1300 gives false with the timestamp unchanged,
        // and 1500 gives true.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
