/*
 * Bundles a group's info, its top notice, its members and its records into one object. None of the
 * fields is initialised, so each getter returns null until it is set.
 */
package com.welraria.group.model;

import java.util.List;

public class MyQunInfoModel {
    private QunInfoModel qunInfo;
    private QunNoticeModel topQunNotice;
    private List<QunMemberModel> qunMembers;
    private List<QunRecordModel> qunRecords;

    public QunInfoModel getQunInfo() {
        return qunInfo;
    }

    public void setQunInfo(QunInfoModel qunInfo) {
        this.qunInfo = qunInfo;
    }

    public QunNoticeModel getTopQunNotice() {
        return topQunNotice;
    }

    public void setTopQunNotice(QunNoticeModel topQunNotice) {
        this.topQunNotice = topQunNotice;
    }

    public List<QunMemberModel> getQunMembers() {
        return qunMembers;
    }

    public void setQunMembers(List<QunMemberModel> qunMembers) {
        this.qunMembers = qunMembers;
    }

    public List<QunRecordModel> getQunRecords() {
        return qunRecords;
    }

    public void setQunRecords(List<QunRecordModel> qunRecords) {
        this.qunRecords = qunRecords;
    }
}
