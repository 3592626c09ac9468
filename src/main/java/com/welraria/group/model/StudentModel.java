/*
 * Plain holder of a student's row id, user id and display name. It is the element type of
 * TeacherModel's student list.
 */
package com.welraria.group.model;

/**
 * A student of a teacher.
 */
public class StudentModel {
    private String id;
    private String userId;
    private String userName;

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
}
