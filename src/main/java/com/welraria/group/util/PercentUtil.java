package com.welraria.group.util;

/**
 * 百分比
 */
public class PercentUtil {

    /**
     * done 占 total 的百分比，四舍五入为整数文本，例如 (1, 3) 为 "33"
     */
    public static String get1(int done, int total) {
        return String.valueOf(Math.round(done * 100f / total));
    }
}
