/*
 * Callback pair that reports how a GATT characteristic write ended: success passes the gatt,
 * characteristic and status, and failure passes a BLEException.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.midera.tqlpencomm.BLEException;

/**
 * 写特征值结果回调
 */
public interface OnBLEWriteDataListener {
    void onWriteDataSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status);

    void onWriteDataFailure(BLEException exception);
}
