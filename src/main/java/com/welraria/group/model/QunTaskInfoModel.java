/*
 * Serializable bundle of a GroupTaskModel, the GroupRecordModel it is paired with, and a list of
 * FileModel entries. All three start null, and the setters store the given references unchanged.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class QunTaskInfoModel implements Serializable {
    private GroupTaskModel qunTask;
    private GroupRecordModel qunRecord;
    private List<FileModel> fileList;

    public List<FileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileModel> fileList) {
        this.fileList = fileList;
    }



    public GroupTaskModel getQunTask() {
        return qunTask;
    }

    public void setQunTask(GroupTaskModel qunTask) {
        this.qunTask = qunTask;
    }

    public GroupRecordModel getQunRecord() {
        return qunRecord;
    }

    public void setQunRecord(GroupRecordModel qunRecord) {
        this.qunRecord = qunRecord;
    }
}
