package com.welraria.group.model;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageListModel<T> {
    private List<T> listValue;

    public List<T> getListValue() {
        return listValue;
    }

    public void setListValue(List<T> listValue) {
        this.listValue = listValue;
    }
}
