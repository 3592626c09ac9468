/*
 * Plain bean for a manager: a user id, a display name and a permission string. authoritys is kept
 * as one String that nothing here splits or checks, so a caller must test for an entry such as
 * "notice" itself.
 */
package com.welraria.group.model;

/**
 * A manager of a group; authoritys is a comma list such as "member,notice".
 */
public class QunMangerListModel {
    private String userId;
    private String managerName;
    private String authoritys;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getAuthoritys() {
        return authoritys;
    }

    public void setAuthoritys(String authoritys) {
        this.authoritys = authoritys;
    }
}
