/*
 * Accessor contract for a page-bound record. It holds a page number and page address, a relation
 * id and relation type, and a media type, content, URL and title. It also holds four int placement
 * values x, y, w and h, an upload time as a long, and a boolean needs-update flag, and every value
 * has a paired getter and setter.
 */
package com.welraria.group.model;

public interface BookMediaModel {

    String getId();
    int getIsDeleted();
    String getPageAddress();
    String getRelationId();
    int getPage();
    int getMediaType();
    String getMediaContent();
    String getMediaUrl();
    String getMediaTitle();
    int getX();
    int getY();
    int getW();
    int getH();
    int getRelationType();
    long getFileUploadTime();
    boolean isFileNeedUpdate();

    void setId(String id);
    void setIsDeleted(int isDeleted);
    void setPageAddress(String pageAddress);
    void setRelationId(String relationId);
    void setPage(int page);
    void setMediaType(int mediaType);
    void setMediaContent(String mediaContent);
    void setFileNeedUpdate(boolean fileNeedUpdate);
    void setMediaUrl(String mediaUrl);
    void setMediaTitle(String mediaTitle);
    void setX(int x);
    void setY(int y);
    void setW(int w);
    void setH(int h);
    void setRelationType(int relationType);
    void setFileUploadTime(long fileUploadTime);
}
