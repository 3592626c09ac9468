/*
 * Groups the user's messages into two lists and a count, filled through setters and read back
 * unchanged. noticeList reuses QunNoticeModel, so a notice here carries the same fields, files
 * included, as one shown in a group. The count is held apart from the list, so nothing here keeps
 * it equal to the unread items in businessMessages.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * My messages: business messages with their unread count, and notices.
 */
public class MsgModel {
    /**
     * An Integer rather than an int, so a count absent from the source stays null. Unboxing it
     * into an int without a null check throws NullPointerException.
     */
    private Integer businessCount;
    private List<BusinessMessagesBean> businessMessages;
    private List<QunNoticeModel> noticeList;

    public Integer getBusinessCount() {
        return businessCount;
    }

    public void setBusinessCount(Integer businessCount) {
        this.businessCount = businessCount;
    }

    public List<BusinessMessagesBean> getBusinessMessages() {
        return businessMessages;
    }

    public void setBusinessMessages(List<BusinessMessagesBean> businessMessages) {
        this.businessMessages = businessMessages;
    }

    public List<QunNoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<QunNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * A business message; type says what it is about.
     */
    public static class BusinessMessagesBean {
        private String id;
        private int type;
        /**
         * An int flag, unlike the boxed count above; an unset value reads 0.
         */
        private int isRead;
        private String content;
        private long createTime;
        /**
         * Holds the id of whatever the message is about. Which kind of object it refers to depends
         * on type, and this class does not check that the two agree.
         */
        private String relationId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }
    }
}
