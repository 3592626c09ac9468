/*
 * Small static helpers. They pick a resource id by the app-wide theme flag, read the screen width,
 * convert dp to px, and format a file's size.
 */
package com.welraria.group.util;

import android.content.Context;
import android.text.format.Formatter;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;

import java.io.File;

/**
 * 主题资源选择与常用尺寸
 */
public class AppUtils {

    /**
     * 按当前主题选资源：默认主题用 normal，党建主题用 party
     */
    public static int getColorOrBg(int normal, int party) {
        // Any theme value other than 0 selects the party resource.
        return MyApp.mTheme == 0 ? normal : party;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return ZBDensityUtil.dip2px(context, dpValue);
    }

    /**
     * 文件大小的可读文本，例如 "1.2 MB"
     */
    public static String getFileLength(Context context, String path) {
        // File.length() returns 0 for a missing file, so in that case this shows a zero size
        // instead of failing.
        return Formatter.formatFileSize(context, new File(path).length());
    }
}
