/*
 * Callback pair that reports how a descriptor write ended, the step that turns notifications on:
 * success passes the gatt, descriptor and status, and failure passes a BLEException.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.midera.tqlpencomm.BLEException;

/**
 * 写描述符(打开notify)结果回调
 */
public interface OnBLEWriteDescriptorListener {
    void onWriteDescriptorSuccess(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onWriteDescriptorFailure(BLEException exception);
}
