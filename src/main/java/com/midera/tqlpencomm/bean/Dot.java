/*
 * One pen point: the page it lies on (section, owner, book, page), an integer position with a
 * hundredths fraction, pressure, angle, time, a counter and its place in a stroke.
 */
package com.midera.tqlpencomm.bean;

/**
 * 一个点：x/y 为码点整数单位，fx/fy 为百分位小数，ab_x/ab_y = x + fx/100
 */
public class Dot {
    public enum DotType {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    public float ab_x;
    public float ab_y;
    public DotType type;

    /**
     * Leaves every number at zero and type null.
     */
    public Dot() {
    }

    /**
     * Neither constructor sets ab_x and ab_y, which stay 0.0 until the caller fills them, e.g. x
     * 12 and fx 34 give ab_x 12.34.
     */
    public Dot(int Counter, int SectionID, int OwnerID, int BookID, int PageID, long timelong,
               int x, int y, int fx, int fy, int force, int angle, DotType type) {
        this.Counter = Counter;
        this.SectionID = SectionID;
        this.OwnerID = OwnerID;
        this.BookID = BookID;
        this.PageID = PageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Dot{Counter=" + Counter + ", SectionID=" + SectionID + ", OwnerID=" + OwnerID
                + ", BookID=" + BookID + ", PageID=" + PageID + ", timelong=" + timelong
                + ", x=" + x + ", y=" + y + ", fx=" + fx + ", fy=" + fy + ", ab_x=" + ab_x + ", ab_y=" + ab_y
                + ", force=" + force + ", angle=" + angle + ", type=" + type + "}";
    }
}
