/*
 * Serializable record of one share. It holds the share's title, link, type code, pages, creation
 * time, read count and cover image, each with a getter and setter. No accessor validates or
 * converts its value.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A share of notes (3) or a voice note (2).
 */
public class ShareModel implements Serializable {
    private String id;
    private String title;
    private String shareUrl;
    private int shareType;
    /**
     * Pages kept as plain text. Nothing in this class parses or checks them.
     */
    private String pages;
    private long createTime;
    /**
     * Read count exactly as stored. This class never increments it.
     */
    private int readCount;
    private String coverUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
