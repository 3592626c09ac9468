/*
 * Serializable bean for one member's submission to a task. It records which task and user the
 * submission belongs to, when it was finished, the member's remark, the reviewer's comment and
 * status, and the pages written. Every field is a plain value that is set and read through
 * accessors. No method here checks, converts or derives anything.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * What one member handed in for a task and how it was reviewed. GroupTaskFinishModel, which the
 * managers return, extends it.
 */
public class QunTaskFinishModel implements Serializable {
    private String qunTaskId;
    private String userId;
    /**
     * Embedded member record. Like every object field here, it is null until set.
     */
    private QunMemberModel qunMember;
    /**
     * Finish time as a long. This class fixes no unit for it and leaves it at 0 until set.
     */
    private long finishTime;
    private String remark;
    private String reviewComment;
    private int reviewStatus;
    /**
     * Stored as given. Nothing here ties it to the size of taskStrokeList.
     */
    private int writeCount;
    /**
     * One TaskStrokeModel per handed-in page, each holding that page's strokes and illustrations.
     */
    private List<TaskStrokeModel> taskStrokeList;

    public String getQunTaskId() {
        return qunTaskId;
    }

    public void setQunTaskId(String qunTaskId) {
        this.qunTaskId = qunTaskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public QunMemberModel getQunMember() {
        return qunMember;
    }

    public void setQunMember(QunMemberModel qunMember) {
        this.qunMember = qunMember;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getWriteCount() {
        return writeCount;
    }

    public void setWriteCount(int writeCount) {
        this.writeCount = writeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<TaskStrokeModel> getTaskStrokeList() {
        return taskStrokeList;
    }

    public void setTaskStrokeList(List<TaskStrokeModel> taskStrokeList) {
        this.taskStrokeList = taskStrokeList;
    }
}
