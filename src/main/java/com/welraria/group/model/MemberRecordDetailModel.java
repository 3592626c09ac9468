/*
 * Serializable aggregate of one QunMemberRecordModel, a list of CollectionModel entries and a list
 * of QunTaskOnAllModel entries, each exposed through a plain getter and setter.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class MemberRecordDetailModel implements Serializable {
    /**
     * Serializing this object also serializes these three members, so each of their types must be
     * Serializable or the write fails with NotSerializableException.
     */
    private QunMemberRecordModel userRecordInfo;
    private List<CollectionModel> collectionList;
    private List<QunTaskOnAllModel> unFinishTaskList;

    public QunMemberRecordModel getUserRecordInfo() {
        return userRecordInfo;
    }

    public void setUserRecordInfo(QunMemberRecordModel userRecordInfo) {
        this.userRecordInfo = userRecordInfo;
    }

    public List<CollectionModel> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionModel> collectionList) {
        this.collectionList = collectionList;
    }

    public List<QunTaskOnAllModel> getUnFinishTaskList() {
        return unFinishTaskList;
    }

    public void setUnFinishTaskList(List<QunTaskOnAllModel> unFinishTaskList) {
        this.unFinishTaskList = unFinishTaskList;
    }
}
