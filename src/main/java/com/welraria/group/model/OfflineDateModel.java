/*
 * Holds one date string and its pages. The class has getters but no setters, so nothing in it
 * assigns either field; both stay null unless filled from outside.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * Offline pages of one date ("yyyy/MM/dd").
 */
public class OfflineDateModel {
    private String date;
    private List<OfflinePageModel> pageList;

    public String getDate() {
        return date;
    }

    public List<OfflinePageModel> getPageList() {
        return pageList;
    }
}
