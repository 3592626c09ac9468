/*
 * Groups a list of StrokeModel entries under one int page number, which defaults to 0. Unlike
 * several sibling models, it is not Serializable.
 */
package com.welraria.group.model;

import java.util.List;

public class ReviewStrokeModel {
    private int pageNum;
    private List<StrokeModel> strokeList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<StrokeModel> getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(List<StrokeModel> strokeList) {
        this.strokeList = strokeList;
    }
}
