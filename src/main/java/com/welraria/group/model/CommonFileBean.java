/*
 * Contract for getting and setting a FileModel list; the interface field is a static constant that
 * stays null.
 */
package com.welraria.group.model;

import java.util.List;

public interface CommonFileBean {
    List<FileModel> fileList = null;

    List<FileModel> getFileList();

    void setFileList(List<FileModel> fileList);
}
