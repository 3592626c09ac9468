/*
 * Turns on notifications for one characteristic in a fixed order: find the service, find the
 * characteristic, enable notification locally, find the configuration descriptor, then write the
 * enable value to it. Each missing piece is logged and ends the call with false.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.UUID;

/**
 * 打开特征值的 notify：setCharacteristicNotification + 写 CCCD
 */
public class BLEWriteDescriptor {
    private static final String TAG = "BLEWriteDescriptor";

    /**
     * @return false 表示未能发起写描述符；结果通过 BLEGattCallback 的描述符回调返回
     */
    public boolean writeDescriptor(BluetoothGatt gatt, String serviceUUID, String notifyUUID, String configUUID) {
        if (gatt == null) {
            BLELogUtil.e(TAG, "writeDescriptor: gatt is null");
            return false;
        }
        // UUID.fromString throws on a null or malformed string instead of returning false.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
        if (service == null) {
            BLELogUtil.e(TAG, "writeDescriptor: service not found " + serviceUUID);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(notifyUUID));
        if (characteristic == null) {
            BLELogUtil.e(TAG, "writeDescriptor: characteristic not found " + notifyUUID);
            return false;
        }
        // Local enabling has to come first; without it Android does not deliver
        // onCharacteristicChanged, even if the pen sends.
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            BLELogUtil.e(TAG, "writeDescriptor: setCharacteristicNotification failed " + notifyUUID);
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(configUUID));
        if (descriptor == null) {
            BLELogUtil.e(TAG, "writeDescriptor: descriptor not found " + configUUID);
            return false;
        }
        // Requests notifications, not indications.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // True means only that the write was queued; whether it worked arrives in
        // BLEGattCallback.onDescriptorWrite.
        return gatt.writeDescriptor(descriptor);
    }
}
