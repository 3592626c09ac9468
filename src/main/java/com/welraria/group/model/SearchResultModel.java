/*
 * Pairs a section title with its rows, both fixed at construction. The list is kept as passed, so
 * later changes to it show through getModels.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * A titled section of search hits.
 */
public class SearchResultModel {
    private String title;
    private List<SearchResultChildModel> models;

    public SearchResultModel(String title, List<SearchResultChildModel> models) {
        this.title = title;
        this.models = models;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchResultChildModel> getModels() {
        return models;
    }
}
