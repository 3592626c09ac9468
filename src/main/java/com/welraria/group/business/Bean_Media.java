package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.group.model.BookMediaModel;

/**
 * A media item (voice, video, picture...) placed on a book page. page is not stored.
 */
@Table(database = AppDatabase.class)
public class Bean_Media extends BaseModel implements BookMediaModel {
    @PrimaryKey
    @Column
    private String id;
    @Column
    private int relationType;
    @Column
    private boolean fileNeedUpdate;
    @Column
    private String relationId;
    @Column
    private String mediaUrl;
    @Column
    private int mediaType;
    @Column
    private String mediaTitle;
    @Column
    private String mediaContent;
    @Column
    private String pageAddress;
    @Column
    private int x;
    @Column
    private int y;
    @Column
    private int w;
    @Column
    private int h;
    @Column
    private long fileUploadTime;
    @Column
    private int isDeleted;
    private int page;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isFileNeedUpdate() {
        return fileNeedUpdate;
    }

    public void setFileNeedUpdate(boolean fileNeedUpdate) {
        this.fileNeedUpdate = fileNeedUpdate;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String getPageAddress() {
        return pageAddress;
    }

    public void setPageAddress(String pageAddress) {
        this.pageAddress = pageAddress;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public long getFileUploadTime() {
        return fileUploadTime;
    }

    public void setFileUploadTime(long fileUploadTime) {
        this.fileUploadTime = fileUploadTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
