/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib.BlePenStreamManager, not served anywhere
 * reachable). It is a simulated pen device, not a Bluetooth driver:
 * - scan(...) finds the one simulated pen (name SIMULATED_PEN_NAME = its serial, SIMULATED_PEN_MAC)
 *   a moment after the scan starts, and finishes the scan after SCAN_TIME ms unless cancelled;
 * - connect(...) to that pen succeeds (any other device fails) and reports version and battery;
 * - the pen's coordinates come from whoever drives it, through penDown / penMove / penUp. While the
 *   pen is connected and streaming (startReceiveStroke) they go at once, on the caller's thread,
 *   to BlePenStreamCallback.onCoordDraw. Otherwise the pen keeps them in its memory, and the next
 *   startReceiveStroke sends them as one offline batch (offline = true, totalSize / receiveSize).
 * - loadLicense: the vendor key that signs TSTUDY licences is not part of this stand-in, so no
 *   licence can be verified and loadLicense always answers false. The app's own gate on that
 *   answer (com.welraria.pen.ZBPenManager.init skips the TSTUDY pen) therefore stays shut; a test
 *   drives this pen by calling it directly.
 */
package com.tstudy.blepenlib;

import android.content.Context;

import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenOffTimeoutCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BlePenStreamManager {
    public static final String SIMULATED_PEN_NAME = "TD-SIM-0001";
    public static final String SIMULATED_PEN_MAC = "A4:C1:38:00:00:01";
    public static final int SCAN_TIME = 5000;          //扫描时长（毫秒）
    private static final int ADVERTISE_DELAY = 200;    //扫描开始到发现笔的时间（毫秒）

    private static BlePenStreamManager _instance = null;

    private final BleDevice simulatedPen = new BleDevice(SIMULATED_PEN_NAME, SIMULATED_PEN_MAC);

    private Timer scanTimer = null;
    private BleDevice connectedDevice = null;
    private BleGattCallback gattCallback = null;
    private BlePenStreamCallback streamCallback = null;
    private boolean receiving = false;
    private int battery = 100;
    private final List<CoordinateInfo> penMemory = new ArrayList<>();   //未传输的笔迹（离线数据）

    private BlePenStreamManager() {
    }

    public static synchronized BlePenStreamManager getInstance() {
        if (_instance == null) {
            _instance = new BlePenStreamManager();
        }
        return _instance;
    }

    //#region SDK

    public boolean loadLicense(Context context, byte[] license) {
        // No vendor verification key here, so no licence verifies: nothing passes.
        return false;
    }

    public synchronized void scan(final BleScanCallback callback) {
        cancelScan();
        callback.onScanStarted(true);

        final Timer timer = new Timer(true);
        scanTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onScanning(simulatedPen);
            }
        }, ADVERTISE_DELAY);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BlePenStreamManager.this) {
                    if (scanTimer == timer)
                        scanTimer = null;
                }
                timer.cancel();
                List<BleDevice> result = new ArrayList<>();
                result.add(simulatedPen);
                callback.onScanFinished(result);
            }
        }, SCAN_TIME);
    }

    public synchronized void cancelScan() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    public void connect(BleDevice device, BleGattCallback gattCallback, BlePenStreamCallback streamCallback) {
        cancelScan();
        if (connectedDevice != null)
            disconnect(connectedDevice);

        gattCallback.onStartConnect();
        if (!SIMULATED_PEN_MAC.equals(device.getMac())) {
            gattCallback.onConnectFail(device, new BleException("device not found: " + device.getMac()));
            return;
        }

        synchronized (this) {
            connectedDevice = simulatedPen;
            this.gattCallback = gattCallback;
            this.streamCallback = streamCallback;
            receiving = false;
        }
        gattCallback.onConnectSuccess(simulatedPen);
        if (streamCallback != null) {
            streamCallback.onVersionNumber("TD-HW-1.0", "TD-FW-1.0", "TD-BL-1.0");
            streamCallback.onRemainBatteryAndMemory(battery, 100, 0);
        }
    }

    public void disconnect(BleDevice device) {
        BleDevice lost;
        BleGattCallback callback;
        synchronized (this) {
            if (connectedDevice == null || !connectedDevice.getMac().equals(device.getMac()))
                return;
            lost = connectedDevice;
            callback = gattCallback;
            connectedDevice = null;
            gattCallback = null;
            streamCallback = null;
            receiving = false;
        }
        callback.onDisConnected(true, lost);
    }

    public synchronized boolean isConnected(BleDevice device) {
        return connectedDevice != null && device != null && connectedDevice.getMac().equals(device.getMac());
    }

    //开始传输坐标；笔内存里的笔迹稍后作为一批离线数据发出
    public void startReceiveStroke() {
        final List<CoordinateInfo> batch;
        synchronized (this) {
            if (connectedDevice == null || receiving)
                return;
            receiving = true;
            if (penMemory.size() == 0)
                return;
            batch = new ArrayList<>(penMemory);
            penMemory.clear();
        }
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                sendOfflineBatch(batch);
            }
        }, ADVERTISE_DELAY);
    }

    public synchronized void stopReceiveStroke() {
        receiving = false;
    }

    //清除笔内存里尚未传输的笔迹
    public synchronized void clearMemoryCache() {
        penMemory.clear();
    }

    public void setPowerOffTime(int minutes, BlePenOffTimeoutCallback callback) {
        //连接着的笔接受设置
        callback.onPenOffTimeout(isConnected(connectedDevice) ? 0 : 1);
    }

    //#endregion

    //#region Simulated pen: called by a test or the start command

    //落笔；返回 true 表示已实时发出，false 表示存入笔内存
    public boolean penDown(String pageAddress, int x, int y, int force) {
        return write(new CoordinateInfo(0, pageAddress, x, y, force));
    }

    //移动
    public boolean penMove(String pageAddress, int x, int y, int force) {
        return write(new CoordinateInfo(1, pageAddress, x, y, force));
    }

    //抬笔
    public boolean penUp(String pageAddress, int x, int y, int force) {
        return write(new CoordinateInfo(2, pageAddress, x, y, force));
    }

    //#endregion

    private boolean write(CoordinateInfo info) {
        BlePenStreamCallback callback;
        synchronized (this) {
            if (connectedDevice == null || !receiving || streamCallback == null) {
                penMemory.add(info);
                return false;
            }
            callback = streamCallback;
        }
        callback.onCoordDraw(info);
        return true;
    }

    private void sendOfflineBatch(List<CoordinateInfo> batch) {
        BlePenStreamCallback callback;
        synchronized (this) {
            callback = streamCallback;
        }
        if (callback == null) {
            //传输前断开：笔迹留在笔内存
            synchronized (this) {
                penMemory.addAll(0, batch);
            }
            return;
        }
        callback.onStartReceiveOfflineData();
        for (int i = 0; i < batch.size(); i++) {
            CoordinateInfo info = batch.get(i);
            info.offline = true;
            info.totalSize = batch.size();
            info.receiveSize = i + 1;
            callback.onCoordDraw(info);
        }
        callback.onEndReceiveOfflineData();
    }
}
