package com.welraria.group.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of offline strokes: page number n, page address and its strokes.
 */
public class OfflinePageModel {
    private int n;
    private String pageAddress;
    private List<OfflineStrokeModel> strokeList = new ArrayList<>();

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getPageAddress() {
        return pageAddress;
    }

    public void setPageAddress(String pageAddress) {
        this.pageAddress = pageAddress;
    }

    public List<OfflineStrokeModel> getStrokeList() {
        return strokeList;
    }
}
