/*
 * Holds one group's details, its counters and two lists of people as plain fields behind getters
 * and setters with no checks. When sent as a Serializable, every object it reaches must serialize
 * too, which is why the nested AdminBean also implements Serializable. The lists are stored as
 * given rather than copied, so a caller that changes one after setting it also changes this group.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group (qun) of the user with its counters and managers. Serializable, so it can travel in an Intent.
 */
public class GroupBean implements Serializable {
    private String id;
    private String qunName;
    /**
     * An int code for the user's role in this group. No values are defined or checked here, so any
     * int passes.
     */
    private int qunRole;
    private String orgName;
    private String appIntroduce;
    /**
     * Like qunRole, this is a bare int whose meaning is not fixed in this class.
     */
    private int introduceType;
    /**
     * The counters from applyCount to shareCount are ints. An unset counter reads 0, so a real
     * count of zero cannot be told apart from a missing value.
     */
    private int applyCount;
    private int bookCount;
    private int penCount;
    private int taskCount;
    private int optimizeCount;
    private int loveCount;
    private int commentCount;
    private int collectionCount;
    private int shareCount;
    /**
     * adminList and approveList share the AdminBean type. An absent list stays null, not empty.
     */
    private List<AdminBean> adminList;
    private List<AdminBean> approveList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public int getQunRole() {
        return qunRole;
    }

    public void setQunRole(int qunRole) {
        this.qunRole = qunRole;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAppIntroduce() {
        return appIntroduce;
    }

    public void setAppIntroduce(String appIntroduce) {
        this.appIntroduce = appIntroduce;
    }

    public int getIntroduceType() {
        return introduceType;
    }

    public void setIntroduceType(int introduceType) {
        this.introduceType = introduceType;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getPenCount() {
        return penCount;
    }

    public void setPenCount(int penCount) {
        this.penCount = penCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getOptimizeCount() {
        return optimizeCount;
    }

    public void setOptimizeCount(int optimizeCount) {
        this.optimizeCount = optimizeCount;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public List<AdminBean> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<AdminBean> adminList) {
        this.adminList = adminList;
    }

    public List<AdminBean> getApproveList() {
        return approveList;
    }

    public void setApproveList(List<AdminBean> approveList) {
        this.approveList = approveList;
    }

    /**
     * A manager or approver of the group.
     */
    public static class AdminBean implements Serializable {
        private String managerName;

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }
    }
}
