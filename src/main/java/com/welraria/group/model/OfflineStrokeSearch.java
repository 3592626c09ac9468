/*
 * Pairs one book id with a list of OfflineStrokeModel entries. Both fields are package-private, so
 * other classes in this package can reach them without the accessors.
 */
package com.welraria.group.model;

import java.util.List;

public class OfflineStrokeSearch {
    String bookId;
    List<OfflineStrokeModel> strokeList;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<OfflineStrokeModel> getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(List<OfflineStrokeModel> strokeList) {
        this.strokeList = strokeList;
    }
}
