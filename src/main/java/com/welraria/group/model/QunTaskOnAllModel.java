/*
 * Extends GroupTaskModel with three int counts: members, finished and reviewed. They default to
 * zero, and nothing here keeps finishCount or reviewCount within memberCount.
 */
package com.welraria.group.model;

import java.io.Serializable;

public class QunTaskOnAllModel extends GroupTaskModel implements Serializable {
    private int memberCount;
    private int finishCount;
    private int reviewCount;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
