/*
 * Receives the notifying characteristic itself; the listener reads the payload from it.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * notify 数据回调
 */
public interface OnBLEReceiveDataListener {
    void onReceiveData(BluetoothGattCharacteristic bluetoothGattCharacteristic);
}
