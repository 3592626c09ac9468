/*
 * Returns the device model name reported by android.os.Build.
 */
package com.welraria.common;

import android.os.Build;

/**
 * 设备信息
 */
public class ZBEquipmentUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
