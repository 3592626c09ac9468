/*
 * Opens a USB-connected pen and claims an interface that has both an IN and an OUT bulk or
 * interrupt endpoint. A background thread then polls the IN endpoint and splits the bytes into
 * [type][length][data] frames for the listener. connectUsbDevice, sendData and close are
 * synchronized on the single instance. The read thread only checks the volatile isReading flag and
 * whether the connection it captured is still mConnection, so close() stops it without joining.
 * receiveData runs on the read thread; connectionSuccess, connectionFailed and disconnection run
 * on the caller's thread.
 */
package com.midera.tqlpencomm.util;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.Arrays;

/**
 * USB 有线连接笔：打开设备、批量端点收发。
 * 收到的数据按帧 [类型][长度][数据] 拆开后交给 UsbCallbackListener.receiveData
 */
public class UsbController {
    private static final String TAG = "UsbController";
    /**
     * Created lazily by getInstance under the class lock. It keeps the UsbManager from the first
     * context's application context, so the Context passed on later calls is ignored.
     */
    private static UsbController instance;

    private final UsbManager mUsbManager;
    private UsbCallbackListener mListener;
    private UsbDevice mCurrentDevice;
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointIn;
    private UsbEndpoint mEndpointOut;
    /**
     * Volatile because close() clears it on the caller's thread while the read loop polls it.
     */
    private volatile boolean isReading;
    private Thread mReadThread;
    /**
     * Holds the bytes of an incomplete trailing frame between reads; startRead resets it for each
     * new connection.
     */
    private byte[] mPendingData = new byte[0];

    public interface UsbCallbackListener {
        void receiveData(byte[] data);

        void connectionSuccess(String penType);

        void connectionFailed(String message);

        void disconnection();
    }

    private UsbController(Context context) {
        mUsbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
    }

    public static synchronized UsbController getInstance(Context context) {
        if (instance == null) {
            instance = new UsbController(context);
        }
        return instance;
    }

    public void setUsbCallbackListener(UsbCallbackListener listener) {
        mListener = listener;
    }

    public UsbDevice getCurrentUsbDevice() {
        return mCurrentDevice;
    }

    /**
     * 按 VendorId/ProductId 查找已插入的设备
     */
    public UsbDevice findUsbDevice(int vid, int pid) {
        if (mUsbManager == null || mUsbManager.getDeviceList() == null) {
            return null;
        }
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return device;
            }
        }
        return null;
    }

    /**
     * 打开设备并开始读数据，需已获得 USB 权限
     */
    public synchronized void connectUsbDevice(UsbDevice device) {
        // Tears down any earlier connection first, so mEndpointIn starts as null; the interface
        // loop below relies on that to know when it has found an interface.
        close();
        UsbDeviceConnection connection = mUsbManager == null ? null : mUsbManager.openDevice(device);
        if (connection == null) {
            BLELogUtil.e(TAG, "openDevice failed");
            if (mListener != null) mListener.connectionFailed("USB设备打开失败");
            return;
        }
        // Stops at the first interface whose endpoints pair up and can be claimed. Within an
        // interface, the last bulk or interrupt endpoint of each direction wins. An interface that
        // lacks either direction, or fails to be claimed, is skipped.
        for (int i = 0; i < device.getInterfaceCount() && mEndpointIn == null; i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
            // The claim is forced, which detaches a kernel driver that holds the interface.
            if (in != null && out != null && connection.claimInterface(usbInterface, true)) {
                mInterface = usbInterface;
                mEndpointIn = in;
                mEndpointOut = out;
            }
        }
        if (mEndpointIn == null) {
            connection.close();
            if (mListener != null) mListener.connectionFailed("USB设备没有可用的端点");
            return;
        }
        // Assigned before startRead, because the thread captures mConnection and mEndpointIn when
        // it starts.
        mConnection = connection;
        mCurrentDevice = device;
        startRead();
        String penType = null;
        // getProductName exists only from API 21. When it is unavailable or returns null, the name
        // falls back to the decimal product id; for example, product id 4660 gives TQL-4660.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            penType = device.getProductName();
        }
        if (penType == null) {
            penType = "TQL-" + device.getProductId();
        }
        if (mListener != null) mListener.connectionSuccess(penType);
    }

    private void startRead() {
        isReading = true;
        mPendingData = new byte[0];
        final UsbDeviceConnection connection = mConnection;
        final UsbEndpoint endpointIn = mEndpointIn;
        mReadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[Math.max(endpointIn.getMaxPacketSize(), 64)];
                // Exits once isReading is cleared or mConnection no longer matches, either after
                // close() or after a newer connect. The 100 ms timeout bounds how long that takes
                // to be noticed. Zero or negative results are ignored and polling continues.
                while (isReading && connection == mConnection) {
                    int len = connection.bulkTransfer(endpointIn, buffer, buffer.length, 100);
                    if (len > 0) {
                        dispatchFrames(Arrays.copyOf(buffer, len));
                    }
                }
            }
        });
        mReadThread.start();
    }

    /**
     * 一次读到的数据可能包含多帧 [类型][长度][数据]
     */
    private void dispatchFrames(byte[] data) {
        // Prepends the leftover bytes so that a frame split across two transfers is rebuilt.
        if (mPendingData.length > 0) {
            byte[] merged = Arrays.copyOf(mPendingData, mPendingData.length + data.length);
            System.arraycopy(data, 0, merged, mPendingData.length, data.length);
            data = merged;
        }
        int offset = 0;
        while (data.length - offset >= 2) {
            // The length byte is unsigned, so a frame is 2 to 257 bytes. Example: 01 02 AA BB 03
            // 05 CC yields one 4-byte frame, and 03 05 CC stays pending until four more bytes
            // arrive.
            int frameLen = 2 + (data[offset + 1] & 0xFF);
            if (offset + frameLen > data.length) {
                break;
            }
            // Each frame is passed on with its two header bytes. Without a listener, frames are
            // still consumed and dropped.
            if (mListener != null) {
                mListener.receiveData(Arrays.copyOfRange(data, offset, offset + frameLen));
            }
            offset += frameLen;
        }
        mPendingData = Arrays.copyOfRange(data, offset, data.length);
    }

    /**
     * 发送一帧数据
     */
    public synchronized boolean sendData(byte[] data) {
        if (mConnection == null || mEndpointOut == null) {
            BLELogUtil.e(TAG, "sendData: usb not connected");
            return false;
        }
        // Waits up to 1000 ms. True only means no error was reported; the number of bytes written
        // is not compared with data.length.
        return mConnection.bulkTransfer(mEndpointOut, data, data.length, 1000) >= 0;
    }

    /**
     * 断开并通知
     */
    public void disconnectionUsbDevice() {
        // Read before close() nulls mConnection, so disconnection fires only when a connection
        // existed.
        boolean wasConnected = mConnection != null;
        close();
        if (wasConnected && mListener != null) {
            mListener.disconnection();
        }
    }

    /**
     * 关闭连接(不通知)，未连接时不做任何事
     */
    public synchronized void close() {
        // Cleared first so the read loop ends at its next check; the thread is not joined.
        isReading = false;
        if (mConnection != null) {
            if (mInterface != null) {
                mConnection.releaseInterface(mInterface);
            }
            mConnection.close();
        }
        mConnection = null;
        mInterface = null;
        mEndpointIn = null;
        mEndpointOut = null;
        mCurrentDevice = null;
        mReadThread = null;
    }
}
