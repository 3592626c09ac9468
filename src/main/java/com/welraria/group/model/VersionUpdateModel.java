package com.welraria.group.model;

/**
 * One version of the app in the version history.
 */
public class VersionUpdateModel {
    private String version;
    private String updateContent;
    private long createTime;

    public String getVersion() {
        return version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
