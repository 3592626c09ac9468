/*
 * One handed-in page of a task, addressed by resource id, resource type and page number. It
 * carries the page's raw stroke JSON for sending and its illustrations. A separate decoded stroke
 * list exists only locally.
 */
package com.welraria.group.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A page handed in with a task: strokeList is sent, strokeModelList is the local copy.
 */
public class TaskStrokeModel {
    private String resourceId;
    private int resourceType;
    /**
     * Boxed so that a page number can be absent (null), which is distinct from page 0.
     */
    private Integer pageNum;
    /**
     * Kept as a fastjson JSONArray, so the stroke data passes through JSON as-is without being
     * mapped to StrokeModel.
     */
    private JSONArray strokeList;
    /**
     * Excluded from fastjson in both directions, so this list never reaches the JSON or comes from
     * it and has to be filled locally.
     */
    @JSONField(serialize = false, deserialize = false)
    private List<StrokeModel> strokeModelList;
    private List<TaskIllustrationModel> illustrationList;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public JSONArray getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(JSONArray strokeList) {
        this.strokeList = strokeList;
    }

    public List<StrokeModel> getStrokeModelList() {
        return strokeModelList;
    }

    public void setStrokeModelList(List<StrokeModel> strokeModelList) {
        this.strokeModelList = strokeModelList;
    }

    public List<TaskIllustrationModel> getIllustrationList() {
        return illustrationList;
    }

    public void setIllustrationList(List<TaskIllustrationModel> illustrationList) {
        this.illustrationList = illustrationList;
    }
}
