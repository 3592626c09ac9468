/*
 * Plain Serializable bean for one notice, also used in MsgModel's notice list. It can be
 * serialized only if each FileModel in fileList serializes, which FileModel does by implementing
 * Serializable. The list object itself must also be of a serializable class.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group notice with its files.
 */
public class QunNoticeModel implements Serializable {
    private String id;
    private String qunId;
    private String noticeTitle;
    private String noticeContent;
    /**
     * isTop and isRead are int flags, not booleans; an unset notice reads 0 for both.
     */
    private int isTop;
    private int isRead;
    private long createTime;
    /**
     * Stored as given, without a copy. A notice with no files may hold null rather than an empty
     * list.
     */
    private List<FileModel> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<FileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileModel> fileList) {
        this.fileList = fileList;
    }
}
