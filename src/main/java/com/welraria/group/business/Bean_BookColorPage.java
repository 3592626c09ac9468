package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.group.model.BookColorPageModel;

/**
 * A colour page of a book.
 */
@Table(database = AppDatabase.class)
public class Bean_BookColorPage extends BaseModel implements BookColorPageModel {
    @PrimaryKey
    @Column
    private String id;
    @Column
    private String bookId;
    @Column
    private String colorPageId;
    @Column
    private int isDeleted;
    @Column
    private long fileUploadTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getColorPageId() {
        return colorPageId;
    }

    public void setColorPageId(String colorPageId) {
        this.colorPageId = colorPageId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getFileUploadTime() {
        return fileUploadTime;
    }

    public void setFileUploadTime(long fileUploadTime) {
        this.fileUploadTime = fileUploadTime;
    }
}
