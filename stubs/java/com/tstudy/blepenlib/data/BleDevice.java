/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib, not served anywhere reachable):
 * a scanned pen (the simulated pen of BlePenStreamManager). The name is the pen's serial.
 */
package com.tstudy.blepenlib.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private String name;
    private String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public BluetoothDevice getDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }
}
