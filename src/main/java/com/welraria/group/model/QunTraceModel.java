/*
 * One entry of a group's activity log, held as plain fields with accessors. It records the acting
 * user and the name to show, an action code with its text, the object the action touched, and when
 * it happened. Unlike the task models, it does not implement Serializable.
 */
package com.welraria.group.model;

/**
 * An entry of the group trace: who did what.
 */
public class QunTraceModel {
    private String userId;
    private String memberName;
    /**
     * Numeric code kept apart from the text in actionDesc. Nothing here keeps the two consistent.
     */
    private int actionType;
    private String actionDesc;
    /**
     * relationId and relationName identify the object the action concerns. Both are set
     * independently and may be null.
     */
    private String relationId;
    private String relationName;
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
