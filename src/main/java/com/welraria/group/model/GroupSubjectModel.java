/*
 * Holds one join request as a row for a multi-type list adapter, which calls getItemType through
 * the MultiItemEntity interface to choose each row's layout. viewType is not part of the request
 * data: the caller sets it, and getItemType returns it unchanged.
 */
package com.welraria.group.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A request to join the group; viewType picks the row layout (0 = open, 1 = dealt).
 */
public class GroupSubjectModel implements MultiItemEntity {
    private String id;
    private String userId;
    private String username;
    private String memberName;
    private long applyTime;
    /**
     * An int result of dealing with the request. This class does not tie it to viewType, so a
     * caller must keep the two in step.
     */
    private int dealResult;
    private int viewType;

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

    /**
     * Must be set before the adapter binds the row; left unset it is 0, which gives the
     * open-request layout.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }
}
