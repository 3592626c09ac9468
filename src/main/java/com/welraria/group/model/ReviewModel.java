/*
 * A submission for review, with its own id, the user record and resource it belongs to, its pages,
 * the user's name, and the review time and comment. All fields are plain values behind getters and
 * setters.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * A handed-in task to review; pages is a comma list, pageList the parsed numbers.
 */
public class ReviewModel {
    private String id;
    private String userRecordId;
    private String resourceId;
    /**
     * pages and pageList are set separately. No accessor parses one into the other, so a caller
     * that changes pages has to refresh pageList as well.
     */
    private String pages;
    /**
     * Holds boxed Integers, so the list itself and any entry in it can be null.
     */
    private List<Integer> pageList;
    private String userName;
    /**
     * Review time as a long, left at 0 until a setter stores one.
     */
    private long reviewTime;
    private String reviewComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserRecordId() {
        return userRecordId;
    }

    public void setUserRecordId(String userRecordId) {
        this.userRecordId = userRecordId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<Integer> getPageList() {
        return pageList;
    }

    public void setPageList(List<Integer> pageList) {
        this.pageList = pageList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }
}
