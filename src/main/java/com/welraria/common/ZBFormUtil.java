/*
 * Holds the millimetre-to-stroke-coordinate ratio and maps a dot-pattern address to a page number
 * within a notebook.
 */
package com.welraria.common;

/**
 * 点阵页面计算
 */
public class ZBFormUtil {

    /**
     * 笔迹坐标与页面尺寸（毫米）的比例：笔迹坐标 = 页面尺寸 × FormChangeSize
     */
    public static double FormChangeSize = 80.0 / 3;

    /**
     * 点阵地址 "区.主.册.页" 在本子中的页码（从 1 开始）。
     * 例：起始地址 "0.0.0.0"、32 页时，"0.0.0.4" 为第 5 页；不属于本子返回 -1。
     *
     * @param startPageAddress 本子首页的点阵地址
     * @param pageCount        本子页数
     * @param pageAddress      要查的点阵地址
     */
    public static int GetPageNum(String startPageAddress, int pageCount, String pageAddress) {
        if (startPageAddress == null || pageAddress == null) {
            return -1;
        }
        String[] start = startPageAddress.split("\\.");
        String[] page = pageAddress.split("\\.");
        if (start.length != 4 || page.length != 4) {
            return -1;
        }
        try {
            // Parts are compared as numbers after trimming, so 01 and 1 match. A non-number
            // anywhere returns -1 through the catch.
            for (int i = 0; i < 3; i++) {
                if (Integer.parseInt(start[i].trim()) != Integer.parseInt(page[i].trim())) {
                    return -1;
                }
            }
            int pageNum = Integer.parseInt(page[3].trim()) - Integer.parseInt(start[3].trim()) + 1;
            if (pageNum < 1 || pageNum > pageCount) {
                return -1;
            }
            return pageNum;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
