package com.welraria.group.model;

import java.io.Serializable;

/**
 * A printed book or form: its pages, page size and dot-paper start address. Serializable, so it can travel in an Intent or Bundle.
 */
public interface BookModel extends Serializable {
    String getId();

    void setId(String id);

    String getBookName();

    void setBookName(String bookName);

    /**
     * 0 = printed book, otherwise a form.
     */
    int getBookType();

    int getHeadPage();

    int getTailPage();

    int getPageCount();

    double getPageWidth();

    void setPageWidth(double pageWidth);

    double getPageHeight();

    void setPageHeight(double pageHeight);

    String getStartPageAddress();
}
