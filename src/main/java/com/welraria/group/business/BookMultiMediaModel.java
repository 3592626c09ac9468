package com.welraria.group.business;

/**
 * Media entry of the book data reply.
 */
public class BookMultiMediaModel {
}
