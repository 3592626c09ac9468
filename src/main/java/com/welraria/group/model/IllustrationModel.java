/*
 * Holds one picture placed on a page: its ids, position, stacking value, size, rotation, image
 * name and creation time, plus an in-memory Bitmap. fastjson builds and writes the object through
 * its getters and setters. The JSONField annotation removes image from both directions, so a
 * parsed model has image null until a caller loads the picture and calls setImage.
 */
package com.welraria.group.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A picture stuck on a page: place, size, rotation and image. image is the loaded bitmap, never sent.
 */
public class IllustrationModel {
    private String id;
    private String memberRecordId;
    private int pageNum;
    /**
     * x, y and z are ints with no range checks, so a negative or zero value is kept as given.
     */
    private int x;
    private int y;
    private int z;
    private int width;
    private int height;
    /**
     * Stored as given; this class neither reduces it to one turn nor fixes its unit.
     */
    private int rotate;
    private String imageName;
    private long createTime;
    /**
     * Without serialize = false, fastjson would try to write the Bitmap into the outgoing JSON.
     * deserialize = false keeps an incoming field of that name from being mapped onto it.
     */
    @JSONField(serialize = false, deserialize = false)
    private Bitmap image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberRecordId() {
        return memberRecordId;
    }

    public void setMemberRecordId(String memberRecordId) {
        this.memberRecordId = memberRecordId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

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

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null until setImage is called, because parsing never fills this field.
     */
    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
