/*
 * Plain Serializable bean for one written page of a moment. It holds the record and resource the
 * page belongs to, its page number and the last time stored for it. Each field is kept exactly as
 * set, and lastTime reads 0 until set.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A page written in a moment of the timeline.
 */
public class MomentRecordModel implements Serializable {
    private String recordId;
    private String recordName;
    private String resourceId;
    private int pageNum;
    private long lastTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
