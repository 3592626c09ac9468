/*
 * Holds one class's notification settings as read by MessageManager.queryConfig: one int per kind
 * of notice, plus the qunId the settings belong to. It is Serializable so instances can be passed
 * where Java serialization is required.
 */
package com.welraria.group.business;

import java.io.Serializable;

/**
 * 消息推送
 */
public class MessageModel implements Serializable {
    /**
     * These ints mirror the values MessageManager.updateConfig sends, so a model read from the
     * server can be sent back by passing its getters in.
     */
    private int collectionMessage;//动态收藏
    private int groupMessage;//小组信息
    private int groupNotice;//小组见面
    private int optimizeMessage;//评语优化
    private String qunId;//qunId
    private int rateMessage;//评语提醒
    private int taskMessage;//待完成任务

    public int getCollectionMessage() {
        return collectionMessage;
    }

    public void setCollectionMessage(int collectionMessage) {
        this.collectionMessage = collectionMessage;
    }

    public int getGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(int groupMessage) {
        this.groupMessage = groupMessage;
    }

    public int getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(int groupNotice) {
        this.groupNotice = groupNotice;
    }

    public int getOptimizeMessage() {
        return optimizeMessage;
    }

    public void setOptimizeMessage(int optimizeMessage) {
        this.optimizeMessage = optimizeMessage;
    }

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public int getRateMessage() {
        return rateMessage;
    }

    public void setRateMessage(int rateMessage) {
        this.rateMessage = rateMessage;
    }

    public int getTaskMessage() {
        return taskMessage;
    }

    public void setTaskMessage(int taskMessage) {
        this.taskMessage = taskMessage;
    }
}
