package com.welraria.group.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the grouped cloud book list: a group header (data is "id-name") or a CloudBookRecordBean.
 */
public class CloudBookByGroup implements MultiItemEntity {
    private int itemType;
    private Object data;

    public CloudBookByGroup(int itemType, Object data) {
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
