/*
 * Plain mutable point that ZBStrokeUtil builds from path text and turns back into path text. Only
 * x and y survive that round trip, because f is not written.
 */
package com.welraria.common;

/**
 * 笔迹上的一个点：x、y 为笔迹坐标（页面尺寸 × FormChangeSize），f 为笔压。
 */
public class ZBStrokePoint {
    private int x;
    private int y;
    private int f;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }
}
