/*
 * Adds a member name and an int status to what QunTaskFinishModel holds, both stored exactly as
 * given.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * How one member stands with a task.
 */
public class GroupTaskFinishModel extends QunTaskFinishModel implements Serializable {
    private String memberName;
    private int status;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
