package com.welraria.group.model;

/**
 * A function-key area of a book page: what it does and its parameter.
 */
public interface BookActionModel {
    int getActionType();

    String getActionParam();
}
