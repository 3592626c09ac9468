/*
 * Carries one member's hand-in for a task in three parts. finishInfo names the member's record,
 * taskStrokeList gives each written page with its strokes and pictures, and reviewStrokeList gives
 * the reviewer's strokes page by page. ReViewStrokeBean carries only a pageNum and no resourceId,
 * so pageNum is the shared key between the two lists; nothing here checks that they agree. Both
 * stroke setters take List<BeanStroke> but store List<StrokeModel>, copying the elements into a
 * new ArrayList.
 */
package com.welraria.group.model;

import com.welraria.group.business.BeanStroke;

import java.util.ArrayList;
import java.util.List;

/**
 * What a member handed in for a task: the written pages and the reviewer's marks.
 */
public class FinishDetailQunTaskModel {
    private FinishInfo finishInfo;
    private List<TaskStrokeListBean> taskStrokeList;
    private List<ReViewStrokeBean> reviewStrokeList;

    public FinishInfo getFinishInfo() {
        return finishInfo;
    }

    public void setFinishInfo(FinishInfo finishInfo) {
        this.finishInfo = finishInfo;
    }

    public List<TaskStrokeListBean> getTaskStrokeList() {
        return taskStrokeList;
    }

    public void setTaskStrokeList(List<TaskStrokeListBean> taskStrokeList) {
        this.taskStrokeList = taskStrokeList;
    }

    public List<ReViewStrokeBean> getReviewStrokeList() {
        return reviewStrokeList;
    }

    public void setReviewStrokeList(List<ReViewStrokeBean> reviewStrokeList) {
        this.reviewStrokeList = reviewStrokeList;
    }

    /**
     * The member's task record.
     */
    public static class FinishInfo {
        private String userRecordId;

        public String getUserRecordId() {
            return userRecordId;
        }

        public void setUserRecordId(String userRecordId) {
            this.userRecordId = userRecordId;
        }
    }

    /**
     * One handed-in page with its strokes and illustrations.
     */
    public static class TaskStrokeListBean {
        private String resourceId;
        private int pageNum;
        private List<StrokeModel> strokeList;
        /**
         * Unlike the stroke list, this list is stored as given, not copied.
         */
        private List<IllustrationModel> illustrationList;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<StrokeModel> getStrokeList() {
            return strokeList;
        }

        /**
         * Takes BeanStroke, so fastjson knows which class to build for each stroke.
         */
        public void setStrokeList(List<BeanStroke> strokeList) {
            // The diamond builds an ArrayList<StrokeModel> from the BeanStroke list, which
            // compiles because each BeanStroke is a StrokeModel. The result is a new list, so
            // later changes to the passed list do not reach this one. A null argument leaves the
            // field null rather than empty, so callers of getStrokeList must check for null.
            this.strokeList = strokeList == null ? null : new ArrayList<>(strokeList);
        }

        public List<IllustrationModel> getIllustrationList() {
            return illustrationList;
        }

        public void setIllustrationList(List<IllustrationModel> illustrationList) {
            this.illustrationList = illustrationList;
        }
    }

    /**
     * The reviewer's strokes on one page.
     */
    public static class ReViewStrokeBean {
        private int pageNum;
        private List<StrokeModel> strokeList;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<StrokeModel> getStrokeList() {
            return strokeList;
        }

        /**
         * Takes BeanStroke, so fastjson knows which class to build for each stroke.
         */
        public void setStrokeList(List<BeanStroke> strokeList) {
            // Uses the same conversion as the written-page setter: a new list holding the same
            // elements, or null for null.
            this.strokeList = strokeList == null ? null : new ArrayList<>(strokeList);
        }
    }
}
