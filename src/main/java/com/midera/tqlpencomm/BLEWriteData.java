/*
 * Sends one byte packet to a characteristic found by service and characteristic UUID strings on
 * the given GATT. The write type comes from the global Constants.isTurtleSpeedWrite, checked on
 * every call. Any failure before the write starts goes through fail, which logs it, adds it to the
 * Bluetooth log and tells the listener.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;

import java.util.UUID;

/**
 * 写特征值。成功与否由 BLEGattCallback.onCharacteristicWrite 回调；
 * 无法发起写时直接回调 onWriteDataFailure
 */
public class BLEWriteData {
    private static final String TAG = "BLEWriteData";
    /**
     * Used only to put the current address into the not-connected message.
     */
    private final PenCommAgent penCommAgent;
    private OnBLEWriteDataListener onBLEWriteDataListener;

    public BLEWriteData(PenCommAgent penCommAgent) {
        this.penCommAgent = penCommAgent;
    }

    public void setOnBLEWriteDataListener(OnBLEWriteDataListener listener) {
        this.onBLEWriteDataListener = listener;
    }

    public void writeData(BluetoothGatt gatt, BLEGattCallback callback, String serviceUUID,
                          String characteristicUUID, byte[] data) {
        // 写队列的占位元素没有数据，不写
        if (data == null) {
            return;
        }
        // The callback parameter is not used; a missing gatt or UUID counts as not connected.
        if (gatt == null || serviceUUID == null || characteristicUUID == null) {
            fail("未连接 mac=" + penCommAgent.getCurMac());
            return;
        }
        // A malformed UUID string throws here and is not reported through fail.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(UUID.fromString(characteristicUUID));
        if (characteristic == null) {
            fail("找不到写特征值 " + characteristicUUID);
            return;
        }
        // The value sits on the shared characteristic object until writeCharacteristic reads it,
        // so setting it must come first.
        characteristic.setValue(data);
        // 快速书写模式不等待应答
        characteristic.setWriteType(Constants.isTurtleSpeedWrite == PenCommAgent.QUICKLY_WRITE_STATE
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        BLELogUtil.d(TAG, "writeData " + BLEByteUtil.bytesToHexString(data));
        // False means Android did not start the write; only a write that did start reaches
        // onCharacteristicWrite.
        if (!gatt.writeCharacteristic(characteristic)) {
            fail("writeCharacteristic 失败 " + BLEByteUtil.bytesToHexString(data));
        }
    }

    /**
     * Logs to logcat and to the saved Bluetooth log with an "app->pen" prefix, then wraps the
     * message in a BLEException for the listener if one is set.
     */
    private void fail(String message) {
        BLELogUtil.e(TAG, message);
        SaveBTLogUtils.getInstance().addLog("  app->pen : " + message);
        if (onBLEWriteDataListener != null) {
            onBLEWriteDataListener.onWriteDataFailure(new BLEException(message));
        }
    }
}
