/*
 * Two-method callback that reports when the device connection is made or lost.
 */
package com.midera.tqlpencomm.listener;

/**
 * 连接状态回调
 */
public interface TQLDeviceListener {
    void onConnected();

    void onDisconnected();
}
