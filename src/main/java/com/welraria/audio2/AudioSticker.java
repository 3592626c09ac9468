/*
 * Data holder for one sticker on a page. Callers fill it, and fastjson reads it when AudioTask
 * serializes the pages. AudioTask.AddPage overwrites PN, replacing the local image path with the
 * zip entry name it registers, so after that call PN no longer names a file on disk.
 */
package com.welraria.audio2;

/**
 * 页面上的插图：位置和大小为笔迹坐标（页面尺寸 × 80/3），R 为旋转角度，PN 为本地图片路径。
 */
public class AudioSticker {
    private String Id;
    private int X;
    private int Y;
    private int W;
    private int H;
    private int R;
    private String PN;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public int getX() {
        return X;
    }

    public void setX(int x) {
        this.X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        this.Y = y;
    }

    public int getW() {
        return W;
    }

    public void setW(int w) {
        this.W = w;
    }

    public int getH() {
        return H;
    }

    public void setH(int h) {
        this.H = h;
    }

    public int getR() {
        return R;
    }

    public void setR(int rotate) {
        this.R = rotate;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String imagePath) {
        this.PN = imagePath;
    }
}
