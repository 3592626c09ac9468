/*
 * Serializable model of one group. It holds its ids, name and creation time, the current user's
 * membership and manager flags, a comma-separated string of manager authorities, several counters
 * and a list of group resources. It is a plain holder with no logic, and every getter returns
 * exactly what its setter stored.
 */
package com.welraria.group.model;

import java.io.Serializable;
import java.util.List;

public class QunInfoModel implements Serializable {
    private String id;
    private String zuId;
    private String qunName;
    /**
     * A raw long, stored and returned unchanged; no conversion happens here.
     */
    private long createTime;
    private int isJoined;//是否为群成员：0-没有，1-有
    private int isQunManager; //是否为群管理员：0-否，1-是
    private String qunManagerAuthoritys;  //以逗号分隔

    /**
     * The counters are plain ints that stay 0 until set, so a missing count reads the same as a
     * real count of zero.
     */
    private int memberCount;
    private int recordCount;
    private int noticeNoReadCount;
    private int newTraceCount;
    private int noFinishTaskCount;
    private int memberApplyCount;
    /**
     * This list has no initialiser, unlike the lists in BookDataModel, so it is null until set.
     */
    private List<QunResourceModel> qunResourceList;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZuId() {
        return zuId;
    }

    public void setZuId(String zuId) {
        this.zuId = zuId;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public int getIsQunManager() {
        return isQunManager;
    }

    public void setIsQunManager(int isQunManager) {
        this.isQunManager = isQunManager;
    }

    public String getQunManagerAuthoritys() {
        return qunManagerAuthoritys;
    }

    public void setQunManagerAuthoritys(String qunManagerAuthoritys) {
        this.qunManagerAuthoritys = qunManagerAuthoritys;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getNoticeNoReadCount() {
        return noticeNoReadCount;
    }

    public void setNoticeNoReadCount(int noticeNoReadCount) {
        this.noticeNoReadCount = noticeNoReadCount;
    }

    public int getNewTraceCount() {
        return newTraceCount;
    }

    public void setNewTraceCount(int newTraceCount) {
        this.newTraceCount = newTraceCount;
    }

    public int getNoFinishTaskCount() {
        return noFinishTaskCount;
    }

    public void setNoFinishTaskCount(int noFinishTaskCount) {
        this.noFinishTaskCount = noFinishTaskCount;
    }

    public int getMemberApplyCount() {
        return memberApplyCount;
    }

    public void setMemberApplyCount(int memberApplyCount) {
        this.memberApplyCount = memberApplyCount;
    }

    public List<QunResourceModel> getQunResourceList() {
        return qunResourceList;
    }

    public void setQunResourceList(List<QunResourceModel> qunResourceList) {
        this.qunResourceList = qunResourceList;
    }
}
