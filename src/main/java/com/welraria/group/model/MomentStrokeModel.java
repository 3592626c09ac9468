/*
 * Holds two independent lists, BeanStroke strokes and IllustrationModel entries. The class is not
 * Serializable. The setters keep the caller's list references, so a later change to a passed list
 * shows through the getters.
 */
package com.welraria.group.model;

import com.welraria.group.business.BeanStroke;

import java.util.List;

public class MomentStrokeModel {
    private List<BeanStroke> strokeList;
    private List<IllustrationModel> illustrationList;

    public List<BeanStroke> getStrokeList() {
        return strokeList;
    }

    public void setStrokeList(List<BeanStroke> strokeList) {
        this.strokeList = strokeList;
    }

    public List<IllustrationModel> getIllustrationList() {
        return illustrationList;
    }

    public void setIllustrationList(List<IllustrationModel> illustrationList) {
        this.illustrationList = illustrationList;
    }
}
