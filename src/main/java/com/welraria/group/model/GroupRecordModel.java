/*
 * Serializable record holder that extends QunRecordModel and adds its own id, qun id, resource,
 * naming, storage, share, on-screen, creation and identify fields. Its getters and setters act
 * only on the private fields declared here.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * Serializable covers QunRecordModel's state only if that class is also Serializable; otherwise
 * Java rebuilds those fields through its no-arg constructor on deserialization.
 */
public class GroupRecordModel extends QunRecordModel implements Serializable {
    /**
     * All number fields are primitives, so an unset value reads 0 rather than null, unlike the
     * boxed fields of CloudBookRecordBean.
     */
    private String id;
    private String qunId;
    private int resourceType;
    private String resourceId;
    private String recordName;
    private int isStoraged;
    private long storageTime;
    private int isShare;
    private int isOnScreen;
    private long createTime;
    /**
     * The field is spelled booktype with a lowercase t, and its accessors follow that spelling, so
     * any mapping by field or property name must use the same spelling.
     */
    private String booktype;
    private String resourceName;
    private int isIdentify;

    public int getIsIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(int isIdentify) {
        this.isIdentify = isIdentify;
    }

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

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

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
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

    public long getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(long storageTime) {
        this.storageTime = storageTime;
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

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
