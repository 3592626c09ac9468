/*
 * Opens a GATT connection to one pen address through the default adapter, with autoConnect false
 * so there is a single direct attempt rather than a background wait.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * 发起 GATT 连接
 */
public class BLEConnect {
    private static final String TAG = "BLEConnect";

    /**
     * @return 连接对象，地址无效或蓝牙不可用时返回 null
     */
    public BluetoothGatt connect(Context context, String mac, BLEGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null) {
            return null;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            // From API 23 the transport is forced to LE, so a dual-mode device is not reached over
            // classic Bluetooth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
            }
            return device.connectGatt(context, false, callback);
        } catch (IllegalArgumentException e) {
            BLELogUtil.e(TAG, "connect error: " + e.getMessage());
            return null;
        }
    }
}
