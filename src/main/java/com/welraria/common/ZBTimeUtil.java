/*
 * Formats millisecond epoch timestamps as text using the device's default locale and time zone,
 * with a full date-time pattern when none is given.
 */
package com.welraria.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class ZBTimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String stampToDate(long time) {
        return stampToDate(time, DEFAULT_PATTERN);
    }

    /**
     * 毫秒时间戳按 pattern 格式化，例如 "yyyy-MM-dd HH:mm"、"HH:mm"
     */
    public static String stampToDate(long time, String pattern) {
        // A new formatter is built on every call, so callers on different threads never share
        // SimpleDateFormat state; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
