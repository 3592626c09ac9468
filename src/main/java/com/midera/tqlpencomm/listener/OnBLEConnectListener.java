/*
 * BLEGattCallback calls one of these for each connection change, chosen by status and new state,
 * and forwards service discovery unchanged.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;

import com.midera.tqlpencomm.BLEException;

/**
 * 连接状态回调
 */
public interface OnBLEConnectListener {
    void onConnectSuccess(BluetoothGatt bluetoothGatt, int status, int newState);

    void onConnectFailure(BluetoothGatt bluetoothGatt, BLEException exception, int newState);

    /**
     * status is the raw discovery result, which is not checked before it is forwarded.
     */
    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onDisConnected(BluetoothGatt bluetoothGatt, int status, int newState);

    /**
     * 异常断开(status 不为 GATT_SUCCESS)，由调用方决定是否重连
     */
    void onReConnect(BluetoothGatt gatt, int status);
}
