package com.welraria.group.model;

import java.util.List;

/**
 * Detail of one user record of a book: owner, group, last writing and counters.
 */
public class BookInfoModel {
    private String userId;
    private String userName;
    private String qunName;
    private String qunRecordId;
    private String recordName;
    private String resourceId;
    private int resourceType;
    private Long createTime;
    private Integer lastWritePage;
    private Long lastWriteTime;
    private String writePages;
    private List<Integer> writePageList;
    private List<GroupBean.AdminBean> adminList;
    private BookInfo bookInfo;
    private int strokeCount;
    private int voiceStrokeCount;
    private int collectionCount;
    private int optimizeCount;
    private int rateCount;
    private int reviewCount;
    private int shareCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public String getQunRecordId() {
        return qunRecordId;
    }

    public void setQunRecordId(String qunRecordId) {
        this.qunRecordId = qunRecordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getLastWritePage() {
        return lastWritePage;
    }

    public void setLastWritePage(Integer lastWritePage) {
        this.lastWritePage = lastWritePage;
    }

    public Long getLastWriteTime() {
        return lastWriteTime;
    }

    public void setLastWriteTime(Long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    public String getWritePages() {
        return writePages;
    }

    public void setWritePages(String writePages) {
        this.writePages = writePages;
    }

    public List<Integer> getWritePageList() {
        return writePageList;
    }

    public void setWritePageList(List<Integer> writePageList) {
        this.writePageList = writePageList;
    }

    public List<GroupBean.AdminBean> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<GroupBean.AdminBean> adminList) {
        this.adminList = adminList;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public int getVoiceStrokeCount() {
        return voiceStrokeCount;
    }

    public void setVoiceStrokeCount(int voiceStrokeCount) {
        this.voiceStrokeCount = voiceStrokeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getOptimizeCount() {
        return optimizeCount;
    }

    public void setOptimizeCount(int optimizeCount) {
        this.optimizeCount = optimizeCount;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * The book of the record; only its page count is read.
     */
    public static class BookInfo {
        private Integer pageCount;

        public Integer getPageCount() {
            return pageCount;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }
    }
}
