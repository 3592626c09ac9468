/*
 * Holds a group record id, its title and a book sfid string. All three are package-private and
 * start null. There is no constructor besides the default one, so each value is set through its
 * setter or directly within the package.
 */
package com.welraria.group.model;

public class RecordMemberModel {
    String groupRecordId;
    String groupRecordTitle;
    String bookSfid;
    public String getGroupRecordId() {
        return groupRecordId;
    }

    public void setGroupRecordId(String groupRecordId) {
        this.groupRecordId = groupRecordId;
    }

    public String getGroupRecordTitle() {
        return groupRecordTitle;
    }

    public void setGroupRecordTitle(String groupRecordTitle) {
        this.groupRecordTitle = groupRecordTitle;
    }

    public String getBookSfid() {
        return bookSfid;
    }

    public void setBookSfid(String bookSfid) {
        this.bookSfid = bookSfid;
    }

}
