package com.welraria.group.model;

/**
 * A page in a note list, and whether it is selected.
 */
public class NoteBean {
    private Integer pageNum;
    private boolean select;

    public NoteBean(Integer pageNum, boolean select) {
        this.pageNum = pageNum;
        this.select = select;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
