/*
 * Serializable holder for one qun entry: an id, a zuId, a code and name, a creation time and a
 * newTraceCount.
 */
package com.welraria.group.model;

import java.io.Serializable;

public class JoinQunModel implements Serializable {
    private String id;
    private String zuId;
    private String qunCode;
    private String qunName;
    /**
     * createTime is a primitive long here, while ManageQunModel keeps it as a boxed Long that can
     * be null.
     */
    private long createTime;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int newTraceCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZuId() {
        return zuId;
    }

    public void setZuId(String zuId) {
        this.zuId = zuId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getNewTraceCount() {
        return newTraceCount;
    }

    public void setNewTraceCount(int newTraceCount) {
        this.newTraceCount = newTraceCount;
    }
}
