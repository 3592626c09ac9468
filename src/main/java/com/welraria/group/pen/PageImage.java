/*
 * Holds a composed page bitmap, the stroke-to-pixel scale it was drawn with, and an optional name.
 * bitmap and scale are public fields.
 */
package com.welraria.group.pen;

import android.graphics.Bitmap;

/**
 * 一页的合成图片（页面底图+插图+笔迹），用于分享和预览。scale 为笔迹坐标到图片像素的比例。
 */
public class PageImage {
    public Bitmap bitmap;
    public float scale;
    private String name;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
