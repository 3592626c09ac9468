/*
 * Integer codes for the process state: normal is 1, force-killed is -1.
 */
package com.welraria.group.util.app;

/**
 * 这个程序进程的状态常量
 * 分别是正常状态和强制退出状态
 */

public class AppStatusConstant {
    public final static int STATUS_FORCE_KILLED = -1;
    public  final static int STATUS_NORMAL = 1;
}
