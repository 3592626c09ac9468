/*
 * DBFlow table row in AppDatabase for one function-key area of a book, exposed through plain
 * getters and setters; unlike the stroke beans it has no constructor, so every value comes from
 * its setters.
 */
package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.group.model.BookActionModel;

/**
 * A function-key area of a book (pages is a list like ",3,4,").
 */
@Table(database = AppDatabase.class)
public class Bean_Action extends BaseModel implements BookActionModel {
    /**
     * No id is generated, so it stays null until setId is called.
     */
    @PrimaryKey
    @Column
    private String id;
    @Column
    private int relationType;
    @Column
    private String relationId;
    @Column
    private int actionType;
    @Column
    private String actionParam;
    /**
     * Because of the leading and trailing commas, a single page can be matched as ",3," without
     * also matching ",13,".
     */
    @Column
    private String pages;
    @Column
    private int x;
    @Column
    private int y;
    @Column
    private int w;
    @Column
    private int h;
    /**
     * Stored as an int rather than a boolean, so it reads 0 until set.
     */
    @Column
    private int isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
