/*
 * Serializable detail of one writing record: the record itself, a list of collections and a list
 * of unfinished tasks. QunUserRecordManager.getUserRecordInfo reads userRecordInfo directly to
 * fill its page list, so that field must be set in a successful response.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class UserRecordDetailModel implements Serializable {
    private QunUserRecordModel userRecordInfo; //群用户书写档案详情
    private List<CollectionModel> collectionList; //分享或者高光集合
    private List<QunTaskModel> unFinishTaskList;

    public QunUserRecordModel getUserRecordInfo() {
        return userRecordInfo;
    }

    public void setUserRecordInfo(QunUserRecordModel userRecordInfo) {
        this.userRecordInfo = userRecordInfo;
    }

    public List<CollectionModel> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionModel> collectionList) {
        this.collectionList = collectionList;
    }

    public List<QunTaskModel> getUnFinishTaskList() {
        return unFinishTaskList;
    }

    public void setUnFinishTaskList(List<QunTaskModel> unFinishTaskList) {
        this.unFinishTaskList = unFinishTaskList;
    }
}
