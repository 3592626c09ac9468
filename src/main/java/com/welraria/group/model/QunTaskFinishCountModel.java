/*
 * Serializable result that groups a task summary with its member counts (QunTaskOnAllModel), the
 * members who have not finished, and a list of GroupTaskFinishModel entries. All three start null,
 * and the setters keep the list references they are given.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class QunTaskFinishCountModel implements Serializable {
    private QunTaskOnAllModel taskInfo;
    private List<GroupMemberModel> unFinishMembers;
    private List<GroupTaskFinishModel> finishedList;

    public QunTaskOnAllModel getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(QunTaskOnAllModel taskInfo) {
        this.taskInfo = taskInfo;
    }

    public List<GroupMemberModel> getUnFinishMembers() {
        return unFinishMembers;
    }

    public void setUnFinishMembers(List<GroupMemberModel> unFinishMembers) {
        this.unFinishMembers = unFinishMembers;
    }

    public List<GroupTaskFinishModel> getFinishedList() {
        return finishedList;
    }

    public void setFinishedList(List<GroupTaskFinishModel> finishedList) {
        this.finishedList = finishedList;
    }
}
