package com.welraria.group.model;

import java.io.Serializable;

/**
 * A collected page. check is a UI flag only.
 */
public class CollectionModel implements Serializable {
    private String id;
    private String bookmarkId;
    private String userRecordId;
    private int pageNum;
    private String resourceId;
    private String recordName;
    private String recordUserName;
    private int type;
    private long createTime;
    private int isStoraged;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getUserRecordId() {
        return userRecordId;
    }

    public void setUserRecordId(String userRecordId) {
        this.userRecordId = userRecordId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordUserName() {
        return recordUserName;
    }

    public void setRecordUserName(String recordUserName) {
        this.recordUserName = recordUserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsStoraged() {
        return isStoraged;
    }

    public void setIsStoraged(int isStoraged) {
        this.isStoraged = isStoraged;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
