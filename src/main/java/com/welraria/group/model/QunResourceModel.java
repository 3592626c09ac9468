/*
 * Serializable holder for a resource's id, name and numeric type, each filled through a setter.
 * resourceType has a setter but no getter in this class, so the type can be stored here but not
 * read back through an accessor.
 */
package com.welraria.group.model;

import java.io.Serializable;

/**
 * A book or form a group may take on.
 */
public class QunResourceModel implements Serializable {
    private String resourceId;
    private String resourceName;
    private int resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
