/*
 * DBFlow table row in AppDatabase with a random UUID primary key, exposed through plain getters
 * and setters that DBFlow uses for the private fields.
 */
package com.welraria.group.business;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.welraria.group.model.DeleteStrokeModel;

/**
 * A stroke erased on the phone, kept until the erase is sent to the server.
 */
@Table(database = AppDatabase.class)
public class BeanDeleteStroke extends BaseModel implements DeleteStrokeModel {
    @PrimaryKey
    @Column
    private String id;
    @Column
    private String userName;
    @Column
    private String r;
    @Column
    private int n;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    @Column
    private long st;

    public BeanDeleteStroke() {
        // Every new instance gets a fresh UUID, so saving two otherwise equal rows creates two
        // rows; rows loaded from the table have this replaced through setId.
        id = java.util.UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }
}
