/*
 * One chart slice: a label, its count, an integer percent and a colour string. percent is stored
 * as given and is not computed from count here, so whoever fills the slice keeps the two
 * consistent.
 */
package com.welraria.group.model;

/**
 * One slice of the task statistics chart.
 */
public class TaskStatisticalModel {
    private String title;
    private int count;
    private int percent;
    private String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
