package com.welraria.group.model;

import java.util.List;

/**
 * The bookmarks of the user with their collections, and the collections outside any bookmark.
 */
public class BookmarkCollectionModel {
    private List<BookmarkModel> bookmarkCollectionList;
    private List<CollectionModel> collectionList;

    public List<BookmarkModel> getBookmarkCollectionList() {
        return bookmarkCollectionList;
    }

    public void setBookmarkCollectionList(List<BookmarkModel> bookmarkCollectionList) {
        this.bookmarkCollectionList = bookmarkCollectionList;
    }

    public List<CollectionModel> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionModel> collectionList) {
        this.collectionList = collectionList;
    }
}
