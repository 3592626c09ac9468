/*
 * DBFlow table row in AppDatabase for a pen stroke. Each new object gets a random UUID key and the
 * current time in st. A point list and a page address are carried only in memory, and fastjson
 * leaves the modelAdapter property out of the JSON form. clone gives a copy whose point list can
 * change on its own.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.annotation.JSONType;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.common.ZBStrokePoint;
import com.welraria.group.model.StrokeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A stroke written with the pen, kept until it is uploaded (e = 0 live). points and pageAddress are not stored.
 */
@JSONType(ignores = {"modelAdapter"})
@Table(database = AppDatabase.class)
public class BeanStroke extends BaseModel implements StrokeModel, Cloneable {
    @PrimaryKey
    @Column
    private String id;
    @Column
    private String username;
    @Column
    private String r;
    @Column
    private String c;
    @Column
    private int t;
    // The boxed Long columns d, st and et can be null, while the int columns such as t, n, e, x1
    // and y1 read 0 when never set.
    @Column
    private Long d;
    @Column
    private int n;
    @Column
    private int x1;
    @Column
    private int y1;
    @Column
    private String p;
    @Column
    private Long st;
    @Column
    private int e;
    @Column
    private Long et;
    // Starts empty; like pageAddress, it is null or empty after a load from the table and must be
    // filled by the caller.
    private List<ZBStrokePoint> points = new ArrayList<>();
    private String pageAddress;

    /**
     * A new stroke gets its own id and starts now (st is its identity on the server).
     */
    public BeanStroke() {
        id = UUID.randomUUID().toString();
        // Wall-clock milliseconds at construction; a row loaded from the table gets its stored
        // value through setSt instead.
        st = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public Long getD() {
        return d;
    }

    public void setD(Long d) {
        this.d = d;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public Long getSt() {
        return st;
    }

    public void setSt(Long st) {
        this.st = st;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Long getEt() {
        return et;
    }

    public void setEt(Long et) {
        this.et = et;
    }

    public List<ZBStrokePoint> getPoints() {
        return points;
    }

    public void setPoints(List<ZBStrokePoint> points) {
        // Stores the caller's list itself, with no copy, unlike clone.
        this.points = points;
    }

    public String getPageAddress() {
        return pageAddress;
    }

    public void setPageAddress(String pageAddress) {
        this.pageAddress = pageAddress;
    }

    /**
     * The copy gets its own point list, so its points can change without touching this stroke.
     */
    @Override
    public StrokeModel clone() {
        try {
            // super.clone copies every field shallowly, so the copy keeps the same id and st and
            // saving it targets the same primary key as the original.
            BeanStroke stroke = (BeanStroke) super.clone();
            if (points != null) {
                // Only the list is new; the ZBStrokePoint objects inside are shared, so changing a
                // point's fields shows in both strokes while adding or removing points does not.
                stroke.points = new ArrayList<>(points);
            }
            return stroke;
        } catch (CloneNotSupportedException ex) {
            // Cannot happen because the class implements Cloneable; the AssertionError marks the
            // branch as unreachable.
            throw new AssertionError(ex);
        }
    }
}
