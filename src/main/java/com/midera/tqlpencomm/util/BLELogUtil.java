/*
 * Thin wrapper over android.util.Log. The one-argument d and i use the shared TQLPenSDK tag and
 * delegate to the two-argument forms, which check the switch.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

/**
 * SDK 日志开关，d/i 受开关控制，e 始终输出
 */
public class BLELogUtil {
    private static final String TAG = "TQLPenSDK";
    /**
     * Starts false, so only errors are logged until isShowLog(true) is called.
     */
    private static boolean isShowLog = false;

    public static void isShowLog(boolean isShow) {
        isShowLog = isShow;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isShowLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
