/*
 * Static helpers for the status bar: its height in pixels, dark or light icons through the
 * light-status-bar flag, and the bar colour, which is set by ZBBarHelper.
 */
package com.welraria.group.view.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welraria.control.ZBBarHelper;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（px），用作沉浸式页面的顶部留白
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name. getIdentifier returns 0 when it isn't found,
        // and the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 深色状态栏图标（用于浅色背景）
     */
    public static void setDarkMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // OR adds only the light-status-bar flag and keeps every other system UI flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 浅色状态栏图标（用于深色背景）
     */
    public static void setLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // AND with the complement clears only that flag, which turns the icons back to light.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        ZBBarHelper.setStatusBar(activity, color);
    }
}
