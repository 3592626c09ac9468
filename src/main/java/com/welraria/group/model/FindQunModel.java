/*
 * Plain holder of four strings: an id, a code and a name for a qun, plus a group name. Unlike
 * JoinQunModel, it is not Serializable.
 */
package com.welraria.group.model;

public class FindQunModel {
    /**
     * All four fields stay null until their setters run.
     */
    private String qunId;
    private String qunCode;
    private String qunName;
    private String groupName;

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public String getQunCode() {
        return qunCode;
    }

    public void setQunCode(String qunCode) {
        this.qunCode = qunCode;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
