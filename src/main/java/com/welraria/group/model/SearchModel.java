/*
 * Serializable container for one search result, split by kind into separate lists of books,
 * groups, tags and tasks. Any list is null until its setter runs, so callers should check before
 * iterating. Java serialization succeeds only if each element type is itself Serializable.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable {
    private List<CloudBookRecordBean> bookList;
    private List<GroupBean> qunList;
    private List<BookTagBean> tagList;
    private List<GroupTaskModel> taskList;

    public List<CloudBookRecordBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<CloudBookRecordBean> bookList) {
        this.bookList = bookList;
    }

    public List<GroupBean> getQunList() {
        return qunList;
    }

    public void setQunList(List<GroupBean> qunList) {
        this.qunList = qunList;
    }

    public List<BookTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<BookTagBean> tagList) {
        this.tagList = tagList;
    }

    public List<GroupTaskModel> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<GroupTaskModel> taskList) {
        this.taskList = taskList;
    }
}
