/*
 * One row of the search result list. getItemType lets a multi-type adapter pick a layout for the
 * row, and data carries the matching object.
 */
package com.welraria.group.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A search hit: 1 record, 2 group, 3 task, 4 tag.
 */
public class SearchResultChildModel implements MultiItemEntity {
    private int itemType;
    /**
     * Untyped, so readers cast it according to itemType.
     */
    private Object data;

    public SearchResultChildModel(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
