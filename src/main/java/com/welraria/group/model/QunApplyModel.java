/*
 * Plain bean for one join request, with the same request fields as GroupSubjectModel but without
 * the viewType that class adds for list rows. Every field is stored and returned as given with no
 * checks, and applyTime reads 0 until set.
 */
package com.welraria.group.model;

/**
 * A request to join a group.
 */
public class QunApplyModel {
    private String id;
    private String userId;
    private String username;
    private String memberName;
    private long applyTime;
    /**
     * An int result code. No values are defined or checked here, and an unset request reads 0.
     */
    private int dealResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }
}
