package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bookmark (collection folder). check is a UI flag only.
 */
public class BookmarkModel implements Serializable {
    private String id;
    private String bookmarkName;
    private int isDefault;
    private List<CollectionModel> collectionList;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookmarkName() {
        return bookmarkName;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public List<CollectionModel> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionModel> collectionList) {
        this.collectionList = collectionList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
