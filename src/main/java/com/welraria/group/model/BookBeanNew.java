/*
 * Wraps one string as a list row that reports its row type to a multi-type adapter through
 * getItemType, and fixes at construction how many grid columns the row spans.
 */
package com.welraria.group.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookBeanNew implements MultiItemEntity {
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    public int viewType = 0;
    public int spanCount = 2;// 一行显示几项

    private String data;

    /**
     * TITLE rows span 2 columns and any other type spans 1; a later setViewType call leaves
     * spanCount unchanged.
     */
    public BookBeanNew(int viewType, String data) {
        this.viewType = viewType;
        this.data = data;
        if (viewType == TITLE) {
            this.spanCount = 2;
        } else {
            this.spanCount = 1;
        }
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }
}
