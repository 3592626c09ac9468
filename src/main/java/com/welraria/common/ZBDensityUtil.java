/*
 * Converts dp to pixels using the display density, adding 0.5 before truncating; for example, 10
 * dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.welraria.common;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ZBDensityUtil {

    /**
     * dp 转 px，四舍五入到整数像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
