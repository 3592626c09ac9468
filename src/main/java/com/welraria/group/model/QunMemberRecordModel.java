/*
 * Serializable record that ties a user id to a group record id. It holds write progress (last
 * page, last write time, written pages as one string), a storage flag with create and storage
 * times, and the nested group record and member objects. Two in-memory fields, isOpen and
 * writePageList, are marked so fastjson skips them when writing JSON. isOpen is exposed through
 * two getter names and two setter names, and all four read or write the same field.
 */
package com.welraria.group.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QunMemberRecordModel implements Serializable {
    private String id;
    private String qunRecordId;
    private String userId;
    private int lastWritePage;
    private long lastWriteTime;
    private String writePages;
    /**
     * An int flag whose meaning is set by the code that fills it. It defaults to 0.
     */
    private int isStoraged;
    private long createTime;
    private GroupRecordModel qunRecord;
    private GroupMemberModel qunMember;
    /**
     * Excluded only from fastjson output. The field is not transient, so Java serialization of
     * this Serializable class still writes it.
     */
    @JSONField(serialize = false)
    private Boolean isOpen = false;
    /**
     * Also left out of fastjson output. It starts as an empty ArrayList, so getWritePageList
     * returns null only after setWritePageList(null).
     */
    @JSONField(serialize = false)
    private List<Integer> writePageList = new ArrayList<>();

    public long getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(long storageTime) {
        this.storageTime = storageTime;
    }

    /**
     * Declared after its accessors. Field order in the class body does not change behavior in
     * Java.
     */
    private long storageTime;

    /**
     * getOpen and isOpen return the same boxed Boolean. After either setter is given null,
     * unboxing the result into a boolean throws.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public Boolean isOpen() {
        return isOpen;
    }

    /**
     * Does the same thing as setOpen, so either setter name updates the one field.
     */
    public void setIsOpen(Boolean open) {
        isOpen = open;
    }

    public List<Integer> getWritePageList() {
        return writePageList;
    }

    public void setWritePageList(List<Integer> writePageList) {
        this.writePageList = writePageList;
    }

    public GroupRecordModel getQunRecord() {
        return qunRecord;
    }

    public void setQunRecord(GroupRecordModel qunRecord) {
        this.qunRecord = qunRecord;
    }

    public GroupMemberModel getQunMember() {
        return qunMember;
    }

    public void setQunMember(GroupMemberModel qunMember) {
        this.qunMember = qunMember;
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

    public String getWritePages() {
        return writePages;
    }

    public void setWritePages(String writePages) {
        this.writePages = writePages;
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
}
