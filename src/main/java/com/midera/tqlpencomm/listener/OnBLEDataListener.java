/*
 * Receives raw point bytes; isOnline tells which of the two point streams they came from.
 */
package com.midera.tqlpencomm.listener;

/**
 * 原始点数据回调(在线/离线)
 */
public interface OnBLEDataListener {
    void onBLEDataSuccess(byte[] value, boolean isOnline);
}
