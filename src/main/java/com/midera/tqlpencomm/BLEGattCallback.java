/*
 * Receives Android GATT events and hands each one to one of four optional listeners set
 * beforehand; an event whose listener is null is dropped. Connection changes are sorted into
 * success, failure, clean disconnect or reconnect request by the pair of status and new state, and
 * failed writes become BLEException values that carry the status. The connection flag is the only
 * state kept here, and it is updated before any listener check.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * GATT 回调分发到各监听
 */
public class BLEGattCallback extends BluetoothGattCallback {
    private static final String TAG = "BLEGattCallback";

    private OnBLEConnectListener onBLEConnectListener;
    private OnBLEWriteDataListener onBLEWriteDataListener;
    private OnBLEReceiveDataListener onBLEReceiveDataListener;
    private OnBLEWriteDescriptorListener onBLEWriteDescriptorListener;
    /**
     * Volatile so that a read on another thread, such as the pool's isConnect, sees the latest
     * callback's result.
     */
    private volatile boolean isConnected;

    public void setOnBLEConnectListener(OnBLEConnectListener listener) {
        this.onBLEConnectListener = listener;
    }

    public void setOnBLEWriteDataListener(OnBLEWriteDataListener listener) {
        this.onBLEWriteDataListener = listener;
    }

    public void setOnBLEReceiveDataListener(OnBLEReceiveDataListener listener) {
        this.onBLEReceiveDataListener = listener;
    }

    public void setOnBLEWriteDescriptorListener(OnBLEWriteDescriptorListener listener) {
        this.onBLEWriteDescriptorListener = listener;
    }

    /**
     * 最近一次连接状态回调是否为已连接
     */
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BLELogUtil.i(TAG, "onConnectionStateChange status=" + status + ",newState=" + newState);
        // Computed before the listener check, so it stays correct even with no listener: status 0
        // with STATE_CONNECTED gives true, while status 133 with STATE_CONNECTED or any disconnect
        // gives false.
        isConnected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
        if (onBLEConnectListener == null) {
            return;
        }
        // Intermediate states such as connecting or disconnecting match neither branch and are not
        // reported.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onBLEConnectListener.onConnectSuccess(gatt, status, newState);
            } else {
                // The link came up with an error status, so it is reported as a failure and not as
                // a connection.
                onBLEConnectListener.onConnectFailure(gatt, new BLEException("连接失败 status=" + status), newState);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Status success with a disconnected state means an orderly disconnect, which is
                // kept apart from the error cases below.
                onBLEConnectListener.onDisConnected(gatt, status, newState);
            } else {
                // 8 超时, 133 GATT_ERROR, 62 连接建立失败等：交给调用方重连
                onBLEConnectListener.onReConnect(gatt, status);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The discovery status is forwarded unchecked; the listener must test it for GATT_SUCCESS.
        if (onBLEConnectListener != null) {
            onBLEConnectListener.onServicesDiscovered(gatt, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (onBLEReceiveDataListener != null) {
            // Only the characteristic is passed on; the listener reads the notified bytes from it.
            onBLEReceiveDataListener.onReceiveData(characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (onBLEWriteDataListener == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onBLEWriteDataListener.onWriteDataSuccess(gatt, characteristic, status);
        } else {
            // On failure only the status reaches the listener, inside the message, and the gatt
            // and characteristic are not passed.
            onBLEWriteDataListener.onWriteDataFailure(new BLEException("写数据失败 status=" + status));
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (onBLEWriteDescriptorListener == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onBLEWriteDescriptorListener.onWriteDescriptorSuccess(gatt, descriptor, status);
        } else {
            // As with characteristic writes, a failed descriptor write reports just the status
            // text.
            onBLEWriteDescriptorListener.onWriteDescriptorFailure(new BLEException("写描述符失败 status=" + status));
        }
    }
}
