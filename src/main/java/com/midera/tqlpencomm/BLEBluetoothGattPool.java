/*
 * Keeps at most one GATT object and its callback per pen address, keyed by the upper-cased address
 * so "aa:bb" and "AA:BB" share an entry. Every method is synchronized on the pool, so the two maps
 * always change together.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.Map;

/**
 * Mac(大写) -> BluetoothGatt 与其回调
 */
public class BLEBluetoothGattPool {
    private final Map<String, BluetoothGatt> gattMap = new HashMap<>();
    private final Map<String, BLEGattCallback> callbackMap = new HashMap<>();

    /**
     * Overwrites any existing entry for the same address; a null mac throws from toUpperCase.
     */
    public synchronized void setBluetoothGatt(String mac, BluetoothGatt gatt, BLEGattCallback callback) {
        gattMap.put(mac.toUpperCase(), gatt);
        callbackMap.put(mac.toUpperCase(), callback);
    }

    public synchronized BluetoothGatt getBluetoothGatt(String mac) {
        return mac == null ? null : gattMap.get(mac.toUpperCase());
    }

    public synchronized BLEGattCallback getBluetoothGattCallback(String mac) {
        return mac == null ? null : callbackMap.get(mac.toUpperCase());
    }

    /**
     * True only when both entries exist and the callback's last state change was a successful
     * connect.
     */
    public synchronized boolean isConnect(String mac) {
        BLEGattCallback callback = getBluetoothGattCallback(mac);
        return callback != null && gattMap.get(mac.toUpperCase()) != null && callback.isConnected();
    }

    /**
     * Leaves both entries in place, so the same GATT can still be closed later through closeGatt.
     */
    public synchronized void disconnectGatt(String mac) {
        BluetoothGatt gatt = getBluetoothGatt(mac);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Closes the connection and then forgets the address, so later lookups for it return null.
     */
    public synchronized void closeGatt(String mac) {
        BluetoothGatt gatt = getBluetoothGatt(mac);
        if (gatt != null) {
            gatt.close();
        }
        if (mac != null) {
            gattMap.remove(mac.toUpperCase());
            callbackMap.remove(mac.toUpperCase());
        }
    }

    public synchronized void clear() {
        for (BluetoothGatt gatt : gattMap.values()) {
            gatt.close();
        }
        gattMap.clear();
        callbackMap.clear();
    }
}
