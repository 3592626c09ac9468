/*
 * Holds one reply as a plain bean. Each private field has a getter and a setter that read or write
 * it directly with no checks, so a null string or a zero number is kept as given. Every field is a
 * String, int or long, so the object serializes as it stands.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A reply under a comment; type 1 = reply to another user.
 */
public class CommentModel2 implements Serializable {
    private String id;
    private int pageNum;
    /**
     * The code never tests this value, so any int is stored and returned unchanged, not only the 1
     * the class comment names.
     */
    private int type;
    private String commentUserId;
    private String commentUserName;
    private String replyUserName;
    /**
     * Kept as a long with no conversion or check, so a reply left unset reports 0.
     */
    private long commentTime;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
