/*
 * Exposes one shared instance whose dp2px passes its arguments straight to ZBDensityUtil.dip2px.
 */
package com.welraria.group.util;

import android.content.Context;

import com.welraria.common.ZBDensityUtil;

/**
 * 单例形式的尺寸工具（调用方式 Utils.INSTANCE.dp2px）
 */
public final class Utils {

    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    public float dp2px(Context context, float dpValue) {
        return ZBDensityUtil.dip2px(context, dpValue);
    }
}
