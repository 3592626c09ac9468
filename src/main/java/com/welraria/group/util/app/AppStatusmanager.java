/*
 * Holds one process-wide status int in a static singleton, read and written through geTinstance.
 */
package com.welraria.group.util.app;

/**
 * 记录本进程的状态。进程被系统回收重建后状态回到 STATUS_FORCE_KILLED，
 * 页面据此回到欢迎页；欢迎页启动时设为 STATUS_NORMAL。
 */
public class AppStatusmanager {

    private static final AppStatusmanager instance = new AppStatusmanager();

    /**
     * Every new process starts with STATUS_FORCE_KILLED, because the singleton is created along
     * with the class.
     */
    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    public static AppStatusmanager geTinstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
