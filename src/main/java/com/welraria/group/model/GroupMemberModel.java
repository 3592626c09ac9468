package com.welraria.group.model;

import java.io.Serializable;

/**
 * A member of a group, with the id of the membership. select is a UI flag only.
 */
public class GroupMemberModel extends QunMemberModel implements Serializable {
    private String id;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
