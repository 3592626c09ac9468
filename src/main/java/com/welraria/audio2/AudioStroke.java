/*
 * Data holder for one existing stroke. AudioTask.AddPage stores the caller's list unchanged in the
 * page record that goes into data.json.
 */
package com.welraria.audio2;

/**
 * 录音开始或换页时页面上已有的一笔：颜色、粗细、SVG路径（笔迹坐标）。
 */
public class AudioStroke {
    private String C;
    private int T;
    private String P;

    public String getC() {
        return C;
    }

    public void setC(String color) {
        this.C = color;
    }

    public int getT() {
        return T;
    }

    public void setT(int width) {
        this.T = width;
    }

    public String getP() {
        return P;
    }

    public void setP(String svgPath) {
        this.P = svgPath;
    }
}
