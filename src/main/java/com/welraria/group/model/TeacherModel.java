/*
 * Plain holder of a teacher's row id, user id and name, together with the students under him.
 * stuList is stored and returned as the same reference, so edits made through the getter change
 * this model.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * A teacher with his students.
 */
public class TeacherModel {
    private String id;
    private String userId;
    private String userName;
    private List<StudentModel> stuList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<StudentModel> getStuList() {
        return stuList;
    }

    public void setStuList(List<StudentModel> stuList) {
        this.stuList = stuList;
    }
}
