/*
 * Serializable model of one group member's writing record. The server sends the written pages as
 * the comma-separated string writePages. QunUserRecordManager parses that string into
 * writePageList, which UserRecordActivity sorts to build its grid and pager. The remaining fields
 * are carried through unchanged.
 */
package com.welraria.group.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QunUserRecordModel implements Serializable {
    private String id;  //群用户书写记录ID
    private String qunRecordId;
    private String qunId;   //群ID
    private int resourceType;
    private String resourceId; // 群内课本,群内作业的书写记录,对应群课本Id,群作业ID
    private String recordName; //记录名称
    private int isShare; //是否共享：0-否，1-是
    private int isOnScreen; //是否投屏：0-否，1-是
    private String userId; //群成员ID
    private int lastWritePage; //最后书写页
    private long lastWriteTime; //最后书写时间
    private int isStoraged; //是否存储记录：0-否，1-是
    private long createTime; //创建时间
    /**
     * Raw text such as "2,5,9". Entries that are empty or not numbers are dropped when
     * QunUserRecordManager builds writePageList.
     */
    private String writePages;
    /**
     * Excluded from fastjson serialization, so outgoing JSON carries only writePages. It starts as
     * an empty list, so a record without pages yields an empty list rather than null.
     */
    @JSONField(serialize = false)
    private List<Integer> writePageList = new ArrayList<>();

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLastWritePage() {
        return lastWritePage;
    }

    public void setLastWritePage(int lastWritePage) {
        this.lastWritePage = lastWritePage;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }

    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    public int getIsStoraged() {
        return isStoraged;
    }

    public void setIsStoraged(int isStoraged) {
        this.isStoraged = isStoraged;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWritePages() {
        return writePages;
    }

    public void setWritePages(String writePages) {
        this.writePages = writePages;
    }

    public List<Integer> getWritePageList() {
        return writePageList;
    }

    public void setWritePageList(List<Integer> writePageList) {
        this.writePageList = writePageList;
    }
}
