/*
 * Gives an activity's status bar a solid color by switching the window from a translucent status
 * bar to one whose background the window draws itself.
 */
package com.welraria.control;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class ZBBarHelper {

    /**
     * 设置状态栏颜色（可在 super.onCreate 之前调用）
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The color only shows once FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why both flag calls come first.
        window.setStatusBarColor(color);
    }
}
