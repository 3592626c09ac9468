package com.welraria.group.model;

import java.io.Serializable;

/**
 * A group record (a book or form the group writes in), as the older qun screens see it.
 * GroupRecordModel extends it and overrides every accessor here with its own fields, so the
 * records the managers return serve those screens too.
 */
public class QunRecordModel implements Serializable {
    private String id;
    private String qunId;
    private String resourceId;
    private String recordName;
    private int isStoraged;
    private int isShare;
    private int isOnScreen;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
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

    public int getIsStoraged() {
        return isStoraged;
    }

    public void setIsStoraged(int isStoraged) {
        this.isStoraged = isStoraged;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsOnScreen() {
        return isOnScreen;
    }

    public void setIsOnScreen(int isOnScreen) {
        this.isOnScreen = isOnScreen;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
