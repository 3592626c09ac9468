/*
 * Accessor contract for a record linking a colorPageId to a bookId, with its own id and an int
 * isDeleted flag.
 */
package com.welraria.group.model;

public interface BookColorPageModel {

    void setId(String id);

    void setColorPageId(String colorPageId);

    void setBookId(String bookId);

    void setIsDeleted(int isDeleted);

    String getId();

    String getColorPageId();

    String getBookId();

    int getIsDeleted();
}
