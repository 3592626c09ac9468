/*
 * Constant key strings naming the stored last login account, user token and user info.
 */
package com.welraria.group.util;

/**
 * 本地文件key
 */
public class ZBPrivateFileKeys
{
    public static final String lastLogin = "lastLogin";//上次登录账号
    public static final String token = "token";//用户token
    public static final String userInfo = "userInfo";//用户信息
}
