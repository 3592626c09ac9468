/*
 * Logs errors to Logcat under one fixed tag, with no on/off switch.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

/**
 * 简单日志
 */
public class LogUtils {
    private static final String TAG = "TQLPen";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
