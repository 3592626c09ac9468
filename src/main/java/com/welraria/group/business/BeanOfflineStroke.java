/*
 * DBFlow table row in AppDatabase for a stroke read from the pen, with a random UUID primary key
 * and getters and setters for each field. A point list and a date string travel with the object
 * without being columns, and fastjson is told to leave the modelAdapter property out of the JSON
 * form.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.annotation.JSONType;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.common.ZBStrokePoint;
import com.welraria.group.model.OfflineStrokeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A stroke read from the pen's memory. stDate and points are not stored.
 */
@JSONType(ignores = {"modelAdapter"})
@Table(database = AppDatabase.class)
public class BeanOfflineStroke extends BaseModel implements OfflineStrokeModel {
    // Assigned in the constructor and replaced through setId when a row is loaded, so a loaded
    // object keeps its stored key.
    @PrimaryKey
    @Column
    private String id;
    @Column
    private String username;
    @Column
    private String bookId;
    @Column
    private String c;
    @Column
    private int t;
    // d and st are boxed Long columns that can hold null, while the int columns t, x1, y1 and n
    // read 0 when they are never set.
    @Column
    private Long d;
    @Column
    private String pageAddress;
    @Column
    private int x1;
    @Column
    private int y1;
    @Column
    private String p;
    @Column
    private Long st;
    @Column
    private int n;
    // After a load from the table this field is null and points is a fresh empty list, so both
    // must be filled again by the caller.
    private String stDate;
    // Starts as an empty list, so getPoints does not return null unless setPoints(null) was
    // called.
    private List<ZBStrokePoint> points = new ArrayList<>();

    public BeanOfflineStroke() {
        // Unlike BeanStroke, st is not filled here and stays null until setSt is called.
        id = UUID.randomUUID().toString();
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getPageAddress() {
        return pageAddress;
    }

    public void setPageAddress(String pageAddress) {
        this.pageAddress = pageAddress;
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

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getStDate() {
        return stDate;
    }

    public void setStDate(String stDate) {
        this.stDate = stDate;
    }

    public List<ZBStrokePoint> getPoints() {
        return points;
    }

    public void setPoints(List<ZBStrokePoint> points) {
        // Stores the caller's list itself, so later changes to that list show up in this stroke.
        this.points = points;
    }
}
