package com.welraria.group.model;

import java.io.Serializable;

/**
 * One like on a page: who gave it.
 */
public class AdmireModel implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
