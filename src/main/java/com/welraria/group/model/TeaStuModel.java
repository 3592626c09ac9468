/*
 * Holds two separate lists, TeacherModel entries and StudentModel entries. Both start null, and
 * the setters keep the caller's references.
 */
package com.welraria.group.model;

import java.util.List;

public class TeaStuModel {
    private List<TeacherModel> teaList;
    private List<StudentModel> stuList;

    public List<TeacherModel> getTeaList() {
        return teaList;
    }

    public void setTeaList(List<TeacherModel> teaList) {
        this.teaList = teaList;
    }

    public List<StudentModel> getStuList() {
        return stuList;
    }

    public void setStuList(List<StudentModel> stuList) {
        this.stuList = stuList;
    }
}
