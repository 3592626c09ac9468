/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib, not served anywhere reachable):
 * the pen's data stream. The app overrides two different method sets (two SDK versions), so
 * every method is concrete and does nothing unless overridden.
 */
package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.CoordinateInfo;

public class BlePenStreamCallback {
    //硬件版本号、固件版本号、bootLoader版本号
    public void onVersionNumber(String hardwareVersion, String firmwareVersion, String bootLoaderVersion) {
    }

    //剩余电量、剩余内存、升级状态
    public void onRemainBatteryAndMemory(int battery, int memory, int otaState) {
    }

    public void onWarnActiveReport(int warnType) {
    }

    public void onWarnActiveReport(int warnValue, int warnType) {
    }

    public void onPenTimeOrPenOffTime(int type, long timestamp) {
    }

    public void onNewSession(String deviceAddr, String penUsrAddr, String sessionId) {
    }

    public void onStartReceiveOfflineData() {
    }

    public void onEndReceiveOfflineData() {
    }

    public void onCoordError(int error, int size, int sequence, int checkSum) {
    }

    public void onPenFlashInfo(int capacityUsed, int capacityTotal) {
    }

    //坐标：state 0 落笔，1 移动，2 抬笔
    public void onCoordDraw(CoordinateInfo coordinateInfo) {
    }
}
