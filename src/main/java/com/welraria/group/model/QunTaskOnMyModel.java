package com.welraria.group.model;

/**
 * A task given to me, with my state in it.
 */
public class QunTaskOnMyModel extends QunTaskModel {
    private int isFinish;
    private int reviewStatus;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
}
