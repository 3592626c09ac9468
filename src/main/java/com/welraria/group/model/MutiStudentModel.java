/*
 * Wraps either a student or a teacher id as one adapter row, and getItemType returns the type the
 * caller gave. Each constructor fills only one of studentModel and teacherId, so the other stays
 * null. teacherId has no getter in this class.
 */
package com.welraria.group.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of a teacher's student list: 1 = a student, 2 = the "add" row of teacherId.
 */
public class MutiStudentModel implements MultiItemEntity {
    private int itemType;
    private StudentModel studentModel;
    private String teacherId;

    public MutiStudentModel(int itemType, StudentModel studentModel) {
        this.itemType = itemType;
        this.studentModel = studentModel;
    }

    /**
     * The caller must pass the item type that fits this constructor. A row with the student type
     * built here would hold a null studentModel.
     */
    public MutiStudentModel(int itemType, String teacherId) {
        this.itemType = itemType;
        this.teacherId = teacherId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public StudentModel getStudentModel() {
        return studentModel;
    }
}
