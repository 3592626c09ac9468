/*
 * Serializable data holder for one record entry, covering ids, the last-write page, time and
 * device, written pages, storage state, and resource and naming details. Every field is a boxed or
 * reference type, so a value that was never set reads back as null rather than zero.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class CloudBookRecordBean implements Serializable {
    private String id;
    private String qunRecordId;
    private String userId;
    /**
     * Unboxing a null Integer or Long from these getters into an int or long throws
     * NullPointerException, so callers check for null first.
     */
    private Integer lastWritePage;
    private Long lastWriteTime;
    private String lastWriteDevice;
    /**
     * writePages and writePageList are stored independently; setting one never updates the other,
     * so code that reads both must keep them in step itself.
     */
    private String writePages;
    /**
     * isStoraged and storageTime are separate fields; nothing in this class sets storageTime when
     * isStoraged changes.
     */
    private Integer isStoraged;
    private Long storageTime;
    private String qunId;
    private String recordName;
    private Integer resourceType;
    private String resourceId;
    private String qunName;
    private String orgId;
    private String orgName;
    private String userName;
    /**
     * Held as an Integer here, while GroupRecordModel keeps isIdentify as an int that defaults to
     * 0.
     */
    private Integer isIdentify;
    private List<Integer> writePageList;


    /**
     * Returns the stored list itself rather than a copy, so edits by the caller show up in this
     * bean and in any later serialization of it.
     */
    public List<Integer> getWritePageList() {
        return writePageList;
    }

    /**
     * Keeps the caller's list reference, so a later change to that list also changes this bean.
     */
    public void setWritePageList(List<Integer> writePageList) {
        this.writePageList = writePageList;
    }

    public Integer getIsIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(Integer isIdentify) {
        this.isIdentify = isIdentify;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQunRecordId() {
        return qunRecordId;
    }

    public void setQunRecordId(String qunRecordId) {
        this.qunRecordId = qunRecordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getLastWritePage() {
        return lastWritePage;
    }

    public void setLastWritePage(Integer lastWritePage) {
        this.lastWritePage = lastWritePage;
    }

    public Long getLastWriteTime() {
        return lastWriteTime;
    }

    public void setLastWriteTime(Long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    public String getLastWriteDevice() {
        return lastWriteDevice;
    }

    public void setLastWriteDevice(String lastWriteDevice) {
        this.lastWriteDevice = lastWriteDevice;
    }

    public String getWritePages() {
        return writePages;
    }

    public void setWritePages(String writePages) {
        this.writePages = writePages;
    }

    public Integer getIsStoraged() {
        return isStoraged;
    }

    public void setIsStoraged(Integer isStoraged) {
        this.isStoraged = isStoraged;
    }

    public Long getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(Long storageTime) {
        this.storageTime = storageTime;
    }

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
