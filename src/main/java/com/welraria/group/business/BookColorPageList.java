package com.welraria.group.business;

/**
 * Colour page entry of the book data reply.
 */
public class BookColorPageList {
}
