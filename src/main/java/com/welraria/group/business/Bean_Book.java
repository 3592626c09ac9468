/*
 * DBFlow table row in AppDatabase describing one book or form, with plain getters and setters for
 * each column. There is no constructor, so the key and every value come from setters. Unset
 * numeric columns read 0 and unset strings read null.
 */
package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.group.model.BookModel;

/**
 * A book or form of the catalogue (bookType 0 = printed book).
 */
@Table(database = AppDatabase.class)
public class Bean_Book extends BaseModel implements BookModel {
    /**
     * No id is generated here, so it stays null until setId is called.
     */
    @PrimaryKey
    @Column
    private String id;
    /**
     * A boolean column, which DBFlow stores as an integer value in SQLite.
     */
    @Column
    private boolean imgNeedUpdate;
    @Column
    private String bookName;
    /**
     * Page width and height are doubles, so fractional sizes are kept as they are.
     */
    @Column
    private double pageWidth;
    @Column
    private double pageHeight;
    @Column
    private int pageCount;
    /**
     * headPage and tailPage are plain ints with no check against pageCount in this class.
     */
    @Column
    private int headPage;
    @Column
    private int tailPage;
    @Column
    private String startPageAddress;
    /**
     * An int flag column like isDeleted, not a boolean, so it reads 0 until set.
     */
    @Column
    private int isDeployed;
    @Column
    private int dotType;
    @Column
    private String companyId;
    @Column
    private int isDeleted;
    /**
     * A primitive long that reads 0 until it is set.
     */
    @Column
    private long fileUploadTime;
    @Column
    private int bookType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isImgNeedUpdate() {
        return imgNeedUpdate;
    }

    public void setImgNeedUpdate(boolean imgNeedUpdate) {
        this.imgNeedUpdate = imgNeedUpdate;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public double getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(double pageWidth) {
        this.pageWidth = pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(double pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getHeadPage() {
        return headPage;
    }

    public void setHeadPage(int headPage) {
        this.headPage = headPage;
    }

    public int getTailPage() {
        return tailPage;
    }

    public void setTailPage(int tailPage) {
        this.tailPage = tailPage;
    }

    public String getStartPageAddress() {
        return startPageAddress;
    }

    public void setStartPageAddress(String startPageAddress) {
        this.startPageAddress = startPageAddress;
    }

    public int getIsDeployed() {
        return isDeployed;
    }

    public void setIsDeployed(int isDeployed) {
        this.isDeployed = isDeployed;
    }

    public int getDotType() {
        return dotType;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }
}
