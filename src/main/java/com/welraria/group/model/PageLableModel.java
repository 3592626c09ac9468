/*
 * Holds a page label in one of two shapes, chosen by constructor: a page number with a book page
 * string, or a book tag on its own.
 */
package com.welraria.group.model;

public class PageLableModel {
    private Integer pageNum;
    private String bookPageNum;
    private String bookTag;

    /**
     * Leaves bookTag null. pageNum is a boxed Integer, so null is accepted here as well.
     */
    public PageLableModel(Integer pageNum, String bookPageNum) {
        this.pageNum = pageNum;
        this.bookPageNum = bookPageNum;
    }

    /**
     * Leaves pageNum and bookPageNum null. Callers must check getPageNum for null before unboxing
     * it into an int.
     */
    public PageLableModel(String bookTag) {
        this.bookTag = bookTag;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public String getBookPageNum() {
        return bookPageNum;
    }

    public void setBookPageNum(String bookPageNum) {
        this.bookPageNum = bookPageNum;
    }

    public String getBookTag() {
        return bookTag;
    }

    public void setBookTag(String bookTag) {
        this.bookTag = bookTag;
    }
}
