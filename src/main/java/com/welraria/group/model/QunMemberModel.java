/*
 * Plain Serializable bean for one membership: the group and user ids, the user's name and member
 * name, and two times. It declares no constructor, so subclasses such as GroupMemberModel use the
 * implicit one, and serializing a subclass writes these fields too. Each value is stored as given.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A member of a group. GroupMemberModel, which the managers return, extends it.
 */
public class QunMemberModel implements Serializable {
    private String qunId;
    private String userId;
    private String username;
    private String memberName;
    /**
     * joinTime and lastWriteTime are longs that read 0 until set; no unit is fixed here.
     */
    private long joinTime;
    private long lastWriteTime;

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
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

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }

    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }
}
