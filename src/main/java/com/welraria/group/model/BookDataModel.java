/*
 * Groups four lists for book data: books, book actions, multimedia items and colour page lists.
 * Each list starts empty, so getters never return null unless a setter was given null. Setters
 * store the reference they receive instead of copying it.
 */
package com.welraria.group.model;

import com.welraria.group.business.BookColorPageList;
import com.welraria.group.business.BookMultiMediaModel;

import java.util.ArrayList;
import java.util.List;

public class BookDataModel {
    private List<BookModel> bookList = new ArrayList<>();
    private List<BookActionModel> actionList = new ArrayList<>();
    private List<BookMultiMediaModel> mediaList = new ArrayList<>();
    private List<BookColorPageList> bookColorPageList = new ArrayList<>();

    public List<BookModel> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookModel> bookList) {
        this.bookList = bookList;
    }

    public List<BookActionModel> getActionList() {
        return actionList;
    }

    public void setActionList(List<BookActionModel> actionList) {
        this.actionList = actionList;
    }

    public List<BookMultiMediaModel> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<BookMultiMediaModel> mediaList) {
        this.mediaList = mediaList;
    }

    public List<BookColorPageList> getBookColorPageList() {
        return bookColorPageList;
    }

    public void setBookColorPageList(List<BookColorPageList> bookColorPageList) {
        this.bookColorPageList = bookColorPageList;
    }
}
