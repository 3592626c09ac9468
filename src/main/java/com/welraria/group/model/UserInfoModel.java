/*
 * Account data of a user: ids, login and display names, phone, WeChat id, and the list of pens
 * bound to the account. It also carries a boolean for list selection.
 */
package com.welraria.group.model;

import java.util.List;

/**
 * The signed-in user and his pens. select is a UI flag only.
 */
public class UserInfoModel {
    private String userId;
    private String username;
    private String nickName;
    private String phone;
    private String wechatId;
    /**
     * Pens as PenInfoModel entries. The list is null until set and is returned as the same
     * reference.
     */
    private List<PenInfoModel> penInfos;
    /**
     * Defaults to false and is not derived from any other field.
     */
    private boolean select;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public List<PenInfoModel> getPenInfos() {
        return penInfos;
    }

    public void setPenInfos(List<PenInfoModel> penInfos) {
        this.penInfos = penInfos;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
