/*
 * Extends QunTaskModel with the fields of one member's hand-in and its review, so a single object
 * can stand for either the task or a member's part of it. Fields that do not apply to the current
 * use stay null or 0. All fields are plain values behind getters and setters with no checks, and
 * fileList is stored as given rather than copied.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group task, or a member's part of it (status, review, hand-in record).
 */
public class GroupTaskModel extends QunTaskModel implements Serializable {
    private String recordName;
    /**
     * Held as one String; nothing here splits it into separate reviewers.
     */
    private String reviewUsers;
    private List<FileModel> fileList;
    /**
     * type, status, reviewStatus and isHistory are bare int codes. This class defines and checks
     * none of them, so any int passes.
     */
    private int type;
    private int status;
    private int reviewStatus;
    /**
     * reviewTime and finishTime are longs that read 0 until set, so 0 here cannot be told apart
     * from "not yet reviewed" or "not yet finished".
     */
    private long reviewTime;
    private String reviewComment;
    /**
     * An int, so an unset count reads 0. Nothing in this class increments it.
     */
    private int backCount;
    private long finishTime;
    private String userName;
    private String userRecordId;
    private int isHistory;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getReviewUsers() {
        return reviewUsers;
    }

    public void setReviewUsers(String reviewUsers) {
        this.reviewUsers = reviewUsers;
    }

    public List<FileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileModel> fileList) {
        this.fileList = fileList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public int getBackCount() {
        return backCount;
    }

    public void setBackCount(int backCount) {
        this.backCount = backCount;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRecordId() {
        return userRecordId;
    }

    public void setUserRecordId(String userRecordId) {
        this.userRecordId = userRecordId;
    }

    public int getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }
}
