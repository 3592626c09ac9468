/*
 * Pairs a Book with a belong string; both are set in the constructor and can be replaced through
 * the setters.
 */
package com.welraria.group.business;

import com.welraria.group.model.Book;

public class OthersBook {
    private String belong;
    /**
     * Unlike belong, this field has package access, so classes in the same package can read it
     * directly.
     */
    Book book;
    public OthersBook(String belong, Book book) {
        this.belong = belong;
        this.book = book;
    }
    public String getBelong() {
        return belong;
    }
    public void setBelong(String belong) {
        this.belong = belong;
    }
    public Book getBook() {
        return book;
    }
    public void setBook(Book book) {
        this.book = book;
    }
}
