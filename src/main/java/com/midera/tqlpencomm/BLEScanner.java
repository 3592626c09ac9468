/*
 * Runs a low-latency BLE scan with no filters and passes on only the advertisements that
 * BLEByteUtil.isToneSmartPen accepts. Each start cancels any earlier scan and timer, then posts
 * stopRunnable on the main looper so the scan ends after timeout milliseconds. Results are
 * re-posted to the main thread one by one, while every failure goes to the same onScanFailed.
 * isScanning decides whether stopScan actually calls the platform scanner.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.List;

/**
 * Android 5.0 及以上的 BLE 扫描，只回调点阵笔的广播。
 * 扫描在 timeout 毫秒后自动停止(超时的通知由调用方负责)
 */
public class BLEScanner {
    private static final String TAG = "BLEScanner";

    /**
     * In milliseconds; a change through setTimeout takes effect at the next startScan.
     */
    private int timeout;
    private OnBLEScanListener onBLEScanListener;
    private BluetoothLeScanner scanner;
    private boolean isScanning;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException e);
    }

    /**
     * One shared instance, so removeCallbacks can cancel exactly this pending stop.
     */
    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    // 扫描结果一律经主线程Handler异步交给监听者：startScan 返回之后才会收到结果
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(result);
                }
            });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Each batched result gets its own post, which keeps their order in the main-thread
            // queue.
            for (final ScanResult result : results) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(result);
                    }
                });
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BLELogUtil.e(TAG, "onScanFailed errorCode=" + errorCode);
            // The pending stop timer is not removed here; when it fires, stopScan finds isScanning
            // false and only clears the flag again.
            isScanning = false;
            if (onBLEScanListener != null) {
                // Unlike results, the failure is delivered directly and not posted through the
                // handler.
                onBLEScanListener.onScanFailed(new BLEException("扫描失败 errorCode=" + errorCode));
            }
        }
    };

    public BLEScanner(int timeout, OnBLEScanListener onBLEScanListener) {
        this.timeout = timeout;
        this.onBLEScanListener = onBLEScanListener;
    }

    public void setOnBLEScanListener(OnBLEScanListener onBLEScanListener) {
        this.onBLEScanListener = onBLEScanListener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter fails at once, with no timer scheduled and the scan state
        // unchanged.
        if (adapter == null || !adapter.isEnabled()) {
            if (onBLEScanListener != null) {
                onBLEScanListener.onScanFailed(new BLEException("蓝牙未开启"));
            }
            return;
        }
        // Restarting stops the running scan first, so one callback object is never registered
        // twice.
        if (isScanning) {
            stopScan();
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (onBLEScanListener != null) {
                onBLEScanListener.onScanFailed(new BLEException("无法获取BLE扫描器"));
            }
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        isScanning = true;
        // Removing before posting leaves one pending stop: two starts with a timeout of 10000 end
        // 10 seconds after the second start.
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable, timeout);
        BLELogUtil.d(TAG, "startScan timeout=" + timeout);
        // A null filter list lets every advertisement through; narrowing to pens happens in
        // dispatch.
        scanner.startScan(null, settings, scanCallback);
    }

    public void stopScan() {
        // The timer is always cancelled, even if no scan is running.
        handler.removeCallbacks(stopRunnable);
        if (isScanning && scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // 蓝牙已关闭
                BLELogUtil.e(TAG, "stopScan: " + e.getMessage());
            }
        }
        // Cleared even when stopScan threw, so the next start begins from a stopped state.
        isScanning = false;
    }

    private void dispatch(ScanResult result) {
        // A result without a scan record is passed to the pen check as null.
        byte[] scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        // The listener is read when the post runs, so one set after the result arrived still
        // receives it.
        if (onBLEScanListener != null && BLEByteUtil.isToneSmartPen(scanRecord)) {
            onBLEScanListener.onScanResult(result.getDevice(), result.getRssi(), scanRecord);
        }
    }
}
