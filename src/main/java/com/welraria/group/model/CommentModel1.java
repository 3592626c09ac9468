package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a page with its replies.
 */
public class CommentModel1 implements Serializable {
    private String id;
    private String commentUserId;
    private String commentUserName;
    private long commentTime;
    private String content;
    private List<CommentModel2> commentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<CommentModel2> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel2> commentList) {
        this.commentList = commentList;
    }
}
