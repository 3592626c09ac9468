/*
 * Serializable bean for a task set to a group. It holds the group and record the task points to,
 * its title and content, its time window, and three counters. Every value is stored exactly as
 * given through its setter. None is computed from another here, and no setter checks its argument.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A group task with its record and counters. GroupTaskModel, which the managers return,
 * extends it.
 */
public class QunTaskModel implements Serializable {
    private String id;
    private String qunId;
    /**
     * Kept beside the embedded qunRecord below. The two setters are independent, so nothing keeps
     * this id and that object in step.
     */
    private String qunRecordId;
    private QunRecordModel qunRecord;
    private String taskTitle;
    private String taskContent;
    /**
     * beginTime and endTime are plain longs, 0 until set. Nothing here checks that the beginning
     * comes before the end.
     */
    private long beginTime;
    private long endTime;
    /**
     * memberCount, finishCount and reviewCount are independent ints. This class never checks that
     * finishCount or reviewCount stays within memberCount.
     */
    private int memberCount;
    private int finishCount;
    private int reviewCount;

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

    public String getQunRecordId() {
        return qunRecordId;
    }

    public void setQunRecordId(String qunRecordId) {
        this.qunRecordId = qunRecordId;
    }

    public QunRecordModel getQunRecord() {
        return qunRecord;
    }

    public void setQunRecord(QunRecordModel qunRecord) {
        this.qunRecord = qunRecord;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
