/*
 * Groups a list of CloudBookRecordBean under the id and name of the group they belong to. All
 * three fields are set and read as given; bookList is stored without copying, and null stays null.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * The records of one group.
 */
public class OtherCloudBookRecordBean {
    private String qunId;
    private String qunName;
    private List<CloudBookRecordBean> bookList;

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public List<CloudBookRecordBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<CloudBookRecordBean> bookList) {
        this.bookList = bookList;
    }
}
