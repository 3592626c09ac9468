/*
 * Plain bean for an organisation: an id and a display name, each stored and returned as given,
 * null included.
 */
package com.welraria.group.model;

/**
 * An organisation the user belongs to.
 */
public class GroupModel {
    private String id;
    private String groupName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
