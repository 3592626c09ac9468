/*
 * Bean for one form, filled through setters with no checks, so null is kept; only id and bookName
 * are read back through this class.
 */
package com.welraria.group.model;

/**
 * A form the group offers; id also names its image.
 */
public class FormModel {
    private String id;
    private String bookName;
    private String booktype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }
}
