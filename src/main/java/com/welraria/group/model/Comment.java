/*
 * Groups a list of AdmireModel entries, a list of CommentModel1 entries and an int isLike value
 * into one plain holder; InsidePageModel carries the same two list types.
 */
package com.welraria.group.model;

import java.util.List;

public class Comment {
    private List<AdmireModel> admireList;
    private List<CommentModel1> commentList;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int isLike;

    public List<AdmireModel> getAdmireList() {
        return admireList;
    }

    public void setAdmireList(List<AdmireModel> admireList) {
        this.admireList = admireList;
    }

    public List<CommentModel1> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel1> commentList) {
        this.commentList = commentList;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
