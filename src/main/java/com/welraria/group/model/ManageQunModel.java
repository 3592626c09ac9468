/*
 * Plain, non-serializable holder for one qun: ids, a manager name, a code and name, a creation
 * time, a qunManagerAuthoritys string and six int counters. Only createTime is boxed, so it alone
 * can be null.
 */
package com.welraria.group.model;

public class ManageQunModel {
    private String id;
    private String zuId;
    private String managerName;
    private String qunCode;
    private String qunName;
    /**
     * A Long, so unboxing an unset value into a long throws NullPointerException.
     */
    private Long createTime;
    /**
     * Held as a single String; this class does no splitting of it.
     */
    private String qunManagerAuthoritys;
    /**
     * The counters are ints that start at 0 and have no bounds check, so the setters also accept
     * negative values.
     */
    private int memberCount;
    private int recordCount;
    private int taskCount;
    /**
     * Has the same name and type as in JoinQunModel, but the two classes share no base type, so
     * the value must be copied between them by hand.
     */
    private int newTraceCount;
    private int memberApplyCount;
    private int noticeCount;

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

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

    public String getQunCode() {
        return qunCode;
    }

    public void setQunCode(String qunCode) {
        this.qunCode = qunCode;
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    /**
     * Returns the Long itself; compare it with equals rather than ==, because boxed values outside
     * the small cached range are separate objects.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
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

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getNewTraceCount() {
        return newTraceCount;
    }

    public void setNewTraceCount(int newTraceCount) {
        this.newTraceCount = newTraceCount;
    }

    public int getMemberApplyCount() {
        return memberApplyCount;
    }

    public void setMemberApplyCount(int memberApplyCount) {
        this.memberApplyCount = memberApplyCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }
}
