/*
 * Callback contract for pen events, with one method each for scan, connection, pen info, battery,
 * stroke and offline-transfer events. The stroke callbacks carry an isOffline flag, so one
 * implementation can handle live and offline strokes alike.
 */
package com.welraria.pen;

import java.util.List;

/**
 * ZBPenManager 的事件回调；在SDK回调线程或计时器线程上同步调用。
 */
public interface ZBPenEventLisener {
    void onScanStart();

    void onScanPen(ZBPen pen);

    void onScanFinish(List<ZBPen> pens);

    void onConnectStart(String penSerial);

    void onConnectSuccess(ZBPen pen);

    void onConnectLost(ZBPen pen);

    void onConnectFail(String penSerial);

    void onGetPenInfo(String penInfo);

    void onGetPenType(String penType);

    void onGetBattery(int battery);

    void onPenDown(boolean isOffline);

    void onPenUp(boolean isOffline);

    void onPenMove(String pageAddress, int x, int y, int force, boolean isOffline);

    void onOfflineStart(int totalSize);

    void onOfflineFinish();

    /**
     * Both sizes are passed so a listener can work out the share itself; for example, 300 of 1200
     * is 25%.
     */
    void onOfflineProgress(int totalSize, int receiveSize);
}
