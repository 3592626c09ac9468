package com.welraria.group.model;

/**
 * Book reference held by OthersBook.
 */
public class Book {
}
