/*
 * Singleton agent that connects a smart pen over Bluetooth LE or USB, sends it query and
 * configuration commands, and turns the bytes it receives into dot, status and upgrade events for
 * the app. A BLE link is built in steps: GATT connect, service discovery, then three notification
 * descriptors enabled one after another, after which the pen counts as connected and is queried.
 * The GATT callback queues incoming BLE notifications and a worker thread drains them. The worker
 * routes each one by characteristic to online dot parsing, command parsing, or offline and
 * MCU-upgrade handling; USB frames take the same routes by a type byte. Outgoing BLE writes go
 * through queueCommand, where a placeholder entry marks a write in flight until the write callback
 * releases the next one. Connection state is shared through curMac, CONNECTED_DEVICE_TYPE and the
 * per-MAC GATT pool, and the failure and disconnect paths reset the queues and retry counters.
 */
package com.midera.tqlpencomm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.firmware.UpdateFirmwareUtil;
import com.midera.tqlpencomm.listener.ExportLogListener;
import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEDataListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.listener.OnTestDataListener;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.listener.TQLDeviceListener;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.pen.PenCommand;
import com.midera.tqlpencomm.pen.PenCommandNotify;
import com.midera.tqlpencomm.pen.PenData;
import com.midera.tqlpencomm.pen.PenUtils;
import com.midera.tqlpencomm.pen.WriteLogThread;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;
import com.midera.tqlpencomm.util.SplitUtil;
import com.midera.tqlpencomm.util.UsbController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PenCommAgent implements OnBLEReceiveDataListener, OnBLEWriteDataListener, OnBLEWriteDescriptorListener {
    private Application mApplication;
    private static final String TAG = "PenCommAgent";
    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TQL/";
    /**
     * Public write-speed levels; setWriteSpeed stores whatever int it receives in Constants
     * without checking it against these three values.
     */
    public static final int NORMAL_WRITE_STATE = 0;//正常写速率
    public static final int SLOW_WRITE_STATE = 1;//慢速写
    public static final int QUICKLY_WRITE_STATE = 2;//快速写

    /**
     * The one instance, created lazily by GetInstance and kept for the life of the process.
     */
    private static PenCommAgent pencommagent;

    private MCUPenCmdInterface mcuUpgrade;//MCU升级功能
    private ReqEndOrderCmdInterface reqEndOrderCmd;//升级之后命令结束
    private ElementCodeInterface codeInterface;//i点码动作
    private HandCodeInterface handCode;//手绘码动作
    private StartMcuUpgrade startMcuUpgrade;//开始MCU升级

    /**
     * Set by reqPenYModem and cleared by reqPenMcuUpgrade and by each terminal upgrade reply in
     * splitOfflineData; while it is true, a pen reply of F8 01 02 makes splitOfflineData send the
     * next YModem request.
     */
    private boolean endConfig;
    private boolean bAutoRTC;
    /**
     * Gates saveLog: when false, no dot record reaches the log thread. It is changed by
     * setLogStatus and paused temporarily by readTestData.
     */
    private boolean IsSaveLog = false;
    /**
     * Remembers whether readTestData switched logging off, so that the same method switches it
     * back on after reading, including on an IOException.
     */
    private boolean IsSaveLogChand;//读取测试数据时暂停保存日志的标记
    private boolean IsNdkSplitFiltration = false;//ndk拆点方式
    /**
     * Pushed into penData after every record in splitNdk, so a change made through
     * setIsSplitFiltration takes effect from the next record onward.
     */
    private boolean IsSplitFiltration = true;//拆点方式 默认原生的
    private boolean IsOpenOriginal = false;//是否开启原笔迹

    private BLEScanner.OnBLEScanListener appScanCallBack = null;
    private BluetoothGatt bluetoothGatt;
    private BLEBluetoothGattPool bleBluetoothGattPool;
    private BLEScanner bleScanner;
    /**
     * MAC of the BLE pen in use, always stored upper case. close, clearBleDevices and every
     * failure path reset it to null, and isConnect() and connect read it.
     */
    private String curMac;
    /**
     * Only assigned on the pre-Lollipop path of FindAllDevices; stopFindAllDevices and the scan
     * timeout stop the legacy scan only when it is non-null.
     */
    private BluetoothAdapter mBluetoothAdapter;// Android 5.0以下扫描使用
    private BLEWriteData bleWriteData;
    private TQLPenSignal pensignal;

    private PenCommand command;
    private PenCommandNotify notify;
    private PenData penData;
    private SplitUtil splitObject; //创建 SplitUtil实例对象（解析数据）

    private TQLDeviceListener deviceListener;//连接状态回调接口
    private TimeOut timeOut;
    private long tmpElementCode = 0L;

    /**
     * Writes the same value into both Constants.InvalidDis and Constants.threshold, so the two
     * always change together through this setter.
     */
    public void setInvalidDotDis(float threshold) {
        Constants.InvalidDis = threshold;
        Constants.threshold = threshold;
    }

    public void setOpenConcentrated(float SurplusDisMin) {
        Constants.SurplusDisMin = SurplusDisMin;
    }

    /**
     * Clamps the bounds into the 5 to 20 window: for example (3, 25) stores 5 and 20, while (8,
     * 12) is stored unchanged. Only the minimum is raised and only the maximum is lowered, so
     * neither bound is checked against the other.
     */
    public void setOpenJitteleveling(int JittelevelcoutMin, int JittelevelcoutMax) {
        Constants.JittelevelcoutMin = JittelevelcoutMin < 5 ? 5 : JittelevelcoutMin;
        Constants.JittelevelcoutMax = JittelevelcoutMax > 20 ? 20 : JittelevelcoutMax;
    }
    public void setOpenJitteleveling(boolean isOpenDeviation, int JittelevelcoutMin, int JittelevelcoutMax) {
        // The boolean is stored as the int 1 or 0 because Constants.isOpenDeviation is numeric;
        // the clamping is then shared with the two-argument overload.
        Constants.isOpenDeviation = isOpenDeviation == true ? 1 : 0;
        setOpenJitteleveling(JittelevelcoutMin,JittelevelcoutMax);
    }
    public void setOpenConcentrated(boolean isOpenDeviation, float SurplusDisMin) {
        // Same 1/0 encoding as setOpenJitteleveling; SurplusDisMin is stored as given, with no
        // clamping.
        Constants.isOpenDeviation = isOpenDeviation == true ? 1 : 0;
        Constants.SurplusDisMin = SurplusDisMin;
    }
    @Deprecated
    public void setLensOffsetDistance(float fLensOffsetDis) {
    }

    @Deprecated
    public void setNdkSplitFiltration(boolean isOpen) {
    }
    /**
     * 得到笔状态
     */
    public PenStatus getPenStatus() {
        // Returns whatever status object notify currently holds; it is filled from command replies
        // parsed by notify.penNotifyCommand.
        return notify.getStatus();
    }

    private UsbController mUsbController;

    /**
     * Only fetches the shared UsbController and registers this agent's USB callback; no device is
     * looked up or opened here, so connectUsbDevice must be called afterwards.
     */
    private void initUsbSDK(Context mContext, int Vid, int pid) {
        mUsbController = UsbController.getInstance(mContext);
        mUsbController.setUsbCallbackListener(mUsbCallbackListener);
    }
    /**
     * Read by onReConnect to choose between a scan-and-reconnect retry and giving up at once;
     * defaults to retrying.
     */
    private   boolean isReconnect= true;
    public void setReConnectStatus(boolean isReConnect){
        isReconnect= isReConnect;
    }
    public boolean getReConnectStatus() {
        return isReconnect;
    }
    /**
     * 请手动调用
     * @param Vid
     * @param pid
     */
    public void connectUsbDevice(int Vid, int pid) {
        // Does nothing when the controller was never created. When no device matches the ids, the
        // result is only logged and no pen callback fires, so callers learn of success only
        // through connectionSuccess.
        if (mUsbController != null) {
            UsbDevice usbDevice = mUsbController.findUsbDevice(Vid, pid);
            if (usbDevice != null) {
                BLELogUtil.i("initUsbSDK: usbDevice != null");
                mUsbController.connectUsbDevice(usbDevice);
            } else {
                BLELogUtil.i("initUsbSDK: usbDevice == null");
            }
        }
    }
    public void connectUsbDevice(UsbDevice usbDevice) {
        mUsbController.connectUsbDevice(usbDevice);
    }

    public void disconnectUsbDevice() {
          mUsbController.disconnectionUsbDevice();
    }


    public UsbDevice getCurrentUsbDevice() {
       return mUsbController.getCurrentUsbDevice();
    }



    /**
     * 请手动调用
     */
    public void connectUsbDevice() {
            // Uses the same vendor and product ids the constructor passes to initUsbSDK.
            connectUsbDevice(3141, 28825);
    }
    /**
     * 笔连接后默认会调用获取的信息数据等
     */
    private void sendFirstCommand() {
        // Posts three startup steps to mDelayHandler from a background thread, 100 ms apart: start
        // the heartbeat, query sensitivity, then read the MCU unique code. The sleeps are on the
        // background thread, so the handler's thread is never blocked, and the actual commands
        // still run on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mDelayHandler.sendEmptyMessage(0);
                    Thread.sleep(100);
                    mDelayHandler.sendEmptyMessage(1);
                    Thread.sleep(100);
                    mDelayHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that first built the agent through
     * GetInstance. Scan timeouts, the heartbeat, the factory-reset follow-up and the startup steps
     * all run there, and PenCommand and PenCommandNotify receive this same handler.
     */
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startHeartBeat();
                    break;
                case 1:
                    getPenSensitivityConfig();
                    break;
                case 2:
                    getPenMcuUniqueCode();
                    break;
            }
        }
    };

    /**USB连接状态及数据回调*/
    private UsbController.UsbCallbackListener mUsbCallbackListener = new UsbController.UsbCallbackListener() {
        @Override
        public void receiveData(byte[] data) {
            BLELogUtil.e(TAG, "TTT  ====all====== 最后获取到的数据  传给SDK " + BLEByteUtil.bytesToHexString(data));
            // A frame needs at least the type byte and the length byte; shorter or null input is
            // dropped without any callback.
            if (data == null || data.length < 2) {
                return;
            }
            // Frame layout is [type, payloadLength, payload...]. For example, D1 0A followed by
            // ten bytes gives type 209 and length 10, and the ten payload bytes go to
            // splitOnlineData; any trailing bytes past the declared length are ignored.
            int dataType = data[0] & 0xFF;
            int dataLength = data[1] & 0xFF;
            // Rejects a declared length longer than the bytes that follow, so the arraycopy below
            // never reads past the packet.
            if (dataLength > data.length - 2) {
                BLELogUtil.e(TAG, "receiveData length " + dataLength + " exceeds packet size " + data.length);
                return;
            }
            byte[] finalData = new byte[dataLength];
            System.arraycopy(data, 2, finalData, 0, finalData.length);
            // Type 209 carries online dots, 208 command replies and 210 offline or upgrade data,
            // mirroring the three BLE notify characteristics that dataRunnable routes. Other types
            // are dropped.
            if (dataType == 209) {
                splitOnlineData(finalData);
            } else if (dataType == 208) {
                notify.penNotifyCommand(finalData);
            } else if (dataType == 210) {
                splitOfflineData(finalData);
            }

        }

        @Override
        public void connectionSuccess(String penType) {
            // Adjusts PenUtils distance/angle and dot type for two pen models; any other model
            // keeps the value the constructor set.
            if (penType.equals("130-T41A")) {
                PenUtils.setPenDisTanceAndAngle(10);
            }else  if (penType.equals("TQL-Q01")) {
                PenUtils.penDotType = 4;
                PenUtils.setPenDisTanceAndAngle(4);
            }
            // Must be USB before the heartbeat first runs five seconds later, because
            // heartBeatRunnable only reschedules itself while the type is USB.
            CONNECTED_DEVICE_TYPE = CONNECTED_USB;
            sendFirstCommand();
            if (pensignal != null) {
                pensignal.onConnected();
                pensignal.onReceivePenType(penType);
            }
            if (deviceListener != null)
                deviceListener.onConnected();
        }

        @Override
        public void connectionFailed(String s) {
            // Resetting the type to -1 also stops the battery heartbeat at its next tick, since
            // the runnable no longer reposts itself.
            CONNECTED_DEVICE_TYPE = -1;
            pensignal.onConnectFailed();
        }

        @Override
        public void disconnection() {
            // Like connectionFailed, this notifies pensignal before clearing the device type, so
            // the app's disconnect handler still sees USB as the connection type.
            pensignal.onDisconnected();
            if (deviceListener != null)
                deviceListener.onDisconnected();
            CONNECTED_DEVICE_TYPE = -1;
        }
    };

    /**
     * Fires timeout milliseconds after FindAllDevices unless stopFindAllDevices or a new scan
     * removes it first. It stops both scanner kinds and reports failure through the listener
     * stored by the legacy scan path.
     */
    private Runnable bleFindTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleScanner != null)
                bleScanner.stopScan();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            if (appScanCallBack != null)
                appScanCallBack.onScanFailed(new BLEException("扫描超时"));
        }
    };

    /**
     * Legacy (pre-Lollipop) scan callback: only devices whose scan record passes
     * BLEByteUtil.isToneSmartPen are forwarded. A NullPointerException inside is logged rather
     * than propagated to the Bluetooth stack.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                if (appScanCallBack != null) {
                    if (BLEByteUtil.isToneSmartPen(scanRecord)) {
                        appScanCallBack.onScanResult(device, rssi, scanRecord);
                    }
                }
            } catch (NullPointerException e) {
                BLELogUtil.e(TAG, "" + e.toString());
            }
        }

    };

    /**
     * Connection-type codes stored in CONNECTED_DEVICE_TYPE: 0 for BLE, 1 for USB, and -1 when
     * nothing is connected.
     */
    private int CONNECTED_BLUETOOTH = 0;//连接状态->蓝牙
    private int CONNECTED_USB = 1;//连接状态->Usb

    private int CONNECTED_PENTYPE = -1; //连接的笔型号
    private int CONNECTED_DEVICE_TYPE = -1;//连接状态->蓝牙/usb  //1表示USB  0表示蓝牙

    /**
     * Counts reconnect attempts made by onReConnect; it is zeroed on connect success and on every
     * failure or disconnect path so that the next link starts with a fresh budget.
     */
    private int connectCount = 0;
    private int times = 0;

    /**
     * 连接状态的回调监听
     */
    private OnBLEConnectListener BLEConnectListener = new OnBLEConnectListener() {

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, int status, int newState) {
            // Cancels the pending connect timeout first so it cannot report failure after the link
            // is up.
            mDelayHandler.removeCallbacks(timeOut.mConnectTimeOutRunnable);
            BLELogUtil.i(TAG, "BLEConnectListener onConnectSuccess status=" + status + ",newState:" + newState);
            // The link is not reported to the app yet; discoverServices starts the chain that ends
            // in onWriteDescriptorSuccess, where onConnected is finally called.
            PenCommAgent.this.curMac = bluetoothGatt.getDevice().getAddress().toUpperCase();
            bluetoothGatt.discoverServices();//连接成功之后马上发现服务
            connectCount = 0;
        }

        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BLEException exception, int newState) {
            mDelayHandler.removeCallbacks(timeOut.mConnectTimeOutRunnable);
            BLELogUtil.e(TAG, "BLEConnectListener onConnectFailure status=" + newState + ",bleException:" + exception.getMessage());
            // Tears down the GATT, clears the pool and curMac, drops queued notifications and
            // commands, and resets the offline progress, so a later connect starts from an empty
            // state.
            String mac = bluetoothGatt.getDevice().getAddress().toUpperCase();
            PenCommAgent.this.close(mac);//连接失败则需要关闭
            pensignal.onConnectFailed();
            pensignal.onException(exception);
            PenCommAgent.this.curMac = null;
            clearBleDevices();
            queue.clear();
            gProgressNum = 0;
            connectCount = 0;
            queueCommand.clear();
            CONNECTED_DEVICE_TYPE=-1;
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BLELogUtil.e(TAG, "BLEConnectListener onServicesDiscovered status=" + status);
            // On success, starts the descriptor chain with the command notify characteristic. Each
            // later step is triggered from onWriteDescriptorSuccess, so the three writes happen
            // one at a time in a fixed order.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String mac = gatt.getDevice().getAddress().toUpperCase();
                setCommandNotify(mac);
            } else {
                String mac = gatt.getDevice().getAddress().toUpperCase();
                close(mac);//连接失败则需要关闭
                pensignal.onConnectFailed();
                curMac = null;
                CONNECTED_DEVICE_TYPE=-1;
            }
        }

        @Override
        public void onDisConnected(BluetoothGatt bluetoothGatt, int status, int newState) {
            // Performs the same cleanup as onConnectFailure, but reports onDisconnected to both
            // listeners instead of onConnectFailed.
            mDelayHandler.removeCallbacks(timeOut.mConnectTimeOutRunnable);
            String mac = bluetoothGatt.getDevice().getAddress().toUpperCase();
            BLELogUtil.e(TAG, "BLEConnectListener onDisConnected mac=" + mac);
            close(mac);
            clearBleDevices();
            queue.clear();
            gProgressNum = 0;
            connectCount = 0;
            queueCommand.clear();
            CONNECTED_DEVICE_TYPE=-1;
            pensignal.onDisconnected();
            if (deviceListener != null)
                deviceListener.onDisconnected();
        }

        @Override
        public void onReConnect(BluetoothGatt gatt, int status) {
            // With reconnect enabled, the GATT is closed and the thread sleeps 500 ms before a
            // scan-based retry. connectCount is checked before it is incremented, so counts 0, 1,
            // 2 and 3 each trigger a retry (four in all) and the fifth call gives up. The sleep
            // blocks the thread that delivered this callback.
            if (gatt != null) {
                if(isReconnect) { //重连
                    BLELogUtil.i(TAG, "onReConnect count=" + connectCount);
                    String mac = gatt.getDevice().getAddress();
                    close(mac);//连接失败则需要关闭
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (connectCount <= 3) {
                        reConnect(mac);
                        connectCount++;//计数
                        BLELogUtil.i(TAG, "onReConnect: " + connectCount);
                    } else {
                        BLELogUtil.i(TAG, "onReConnect: ------------");
                        // For these three status values an extra onException is raised before
                        // onConnectFailed; other statuses only get onConnectFailed.
                        if (status == 8 || status == 133 || status == 62) {
                            pensignal.onException(new BLEException("连接失败"));
                        }
                        pensignal.onConnectFailed();
                        curMac = null;
                        queue.clear();
                        queueCommand.clear();
                        gProgressNum = 0;
                        connectCount = 0;
                    }
                } else {
                    // With reconnect disabled, the state is cleared the same way as in
                    // onConnectFailure and only onConnectFailed is reported.
                    BLELogUtil.i("BaseApplication", "没重连");
                    String mac = gatt.getDevice().getAddress().toUpperCase();
                    close(mac);//连接失败则需要关闭
                    curMac = null;
                    clearBleDevices();
                    queue.clear();
                    gProgressNum = 0;
                    connectCount = 0;
                    queueCommand.clear();
                    CONNECTED_DEVICE_TYPE=-1;
                    pensignal.onConnectFailed();
                }
            }
        }

    };

    /**
     * Producer/consumer buffer between the GATT callback (onReceiveData adds) and dataRunnable
     * (polls); the concurrent queue lets both threads use it without a lock.
     */
    private ConcurrentLinkedQueue<QueueData> queue = new ConcurrentLinkedQueue<QueueData>();
    private Thread myThread = null;
    private WriteLogThread writeLogThread = null;
    /**
     * Endless consumer loop on myThread: each polled packet is routed by its characteristic UUID
     * to online dot parsing, command parsing, or offline/upgrade parsing. The raw-data listener
     * sees stroke and offline packets before they are parsed, flagged true for online and false
     * for offline.
     */
    private Runnable dataRunnable = new Runnable() {
        public void run() {
            while (true) {
                try {
                    if (!queue.isEmpty()) {
                        QueueData queueData = queue.poll();
                        if (queueData != null) {
                            synchronized (queueData) {
                                UUID notifyUUID = queueData.uuid;
                                byte[] value = queueData.data;
                                if (notifyUUID.equals(Constants.STROKE_NOTIFY_CHAR_UUID)) {
                                    if (onBLEDataListener != null) {
                                        onBLEDataListener.onBLEDataSuccess(value, true);
                                    }
                                    splitOnlineData(value);   //解析点数据
                                } else if (notifyUUID.equals(Constants.COMMAND_NOTIFY_CHAR_UUID)) {
                                    notify.penNotifyCommand(value);//解析指令数据
                                } else if (notifyUUID.equals(Constants.OFFLINE_NOTIFY_CHAR_UUID)) {
                                    if (onBLEDataListener != null) {
                                        onBLEDataListener.onBLEDataSuccess(value, false);
                                    }
                                    splitOfflineData(value);   //解析离线点数据
                                }
                            }
                        }
                    } else {
                        // While the queue is empty it sleeps 10 ms per pass, except during an MCU
                        // upgrade, when it polls without sleeping so upgrade replies are handled
                        // as soon as they arrive.
                        if (!PenUtils.isMcuUpgrade)
                            Thread.sleep(10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Serializes BLE writes. When a write is in flight the queue holds a placeholder with null
     * data; real commands queued behind it are sent one per write callback.
     */
    private ConcurrentLinkedQueue<QueueCmd> queueCommand = new ConcurrentLinkedQueue<QueueCmd>();
    /**
     * Total number of offline packets expected, supplied through setOfflineNum; when it is 0,
     * offlineProgress reports nothing.
     */
    private int gOfflineNum = 0; //离线数据包数
    /**
     * Offline packets received so far, counted in 10-byte records; reset to 0 on each disconnect
     * or failure path.
     */
    private int gProgressNum = 0; //接收到的离线数据包数
    private int progress;
    /**
     * Second-level pattern used by ReqAdjustRTC; SimpleDateFormat is not thread-safe, so it must
     * be used from one thread at a time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Cleared by every single-item query below and set only by getPenAllStatus.
     */
    private boolean bIsReqAllStatus = false;//当调用点击获取数据的时候用到的参数

    /**
     * Changed only through the private setXYDataFormat.
     */
    private int gXYDataFormat = 1;

    /**
     * 构造函数
     *
     * @param application
     */
    private PenCommAgent(Application application) {
        // Setup order: the USB controller comes first because PenCommand is handed mUsbController,
        // and mDelayHandler already exists as a field initializer by the time PenCommand and
        // PenCommandNotify receive it. The data and log threads are started here, once, for the
        // life of the singleton.
        mApplication = application;
        initUsbSDK(mApplication.getApplicationContext(),3141,28825);
        isSupBle = checkSDK();
        // 数据变量信息
        initPool();//初始化数据池
        //默认值为8
        PenUtils.setPenDisTanceAndAngle(8);
        // 数据线程
        if (myThread == null) {
            myThread = new Thread(dataRunnable);
        }
        myThread.start();//开启监听线程
        // 写日志线程
        writeLogThread = new WriteLogThread();
        writeLogThread.start();
        //笔指令
        command = new PenCommand(this, mUsbController, mDelayHandler);
        // Notify
        notify = new PenCommandNotify(this, mDelayHandler);
        penData = PenData.getInstance();


        //创建 SplitUtil实例对象（解析数据）
        splitObject = new SplitUtil();
        // 超时
        timeOut = new TimeOut(this);
        // Upgrade counters: index counts F8 01 01 replies and index43 counts single 0x43 bytes
        // during an MCU upgrade. They are only reset here.
        index = 0;
        index43 = 0;
    }

    private int index;
    private int index43;

    /**
     * 获取对象
     *
     * @return
     */
    public static PenCommAgent GetInstance(Application application) {
        // Double-checked creation under a lock on the TAG constant. Only the first caller's
        // Application is used; later arguments are ignored.
        if (pencommagent == null) {
            synchronized (TAG) {
                if (pencommagent == null) {
                    pencommagent = new PenCommAgent(application);
                    // BLEFileUtil gets the application context once, when the singleton is
                    // created.
                    BLEFileUtil.mContext = application.getApplicationContext();

                }
            }
        }
        return pencommagent;
    }

    /**
     * 初始化数据池
     */
    private void initPool() {
        bleBluetoothGattPool = new BLEBluetoothGattPool();
    }

    /**
     * True on Android 5.0 and later, where FindAllDevices uses BLEScanner; older versions fall
     * back to BluetoothAdapter.startLeScan.
     */
    private static boolean checkSDK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0
            return true;
        } else {
            return false;
        }
    }



    private boolean isSupBle;

    /**
     * 是否支持蓝牙
     *
     * @return
     */
    public boolean isSupportBluetooth() {
        // True whenever the device has a default Bluetooth adapter, regardless of whether it is
        // switched on.
        return (BluetoothAdapter.getDefaultAdapter() == null) ? false : true;
    }

    /**
     * 是否支持BLE
     *
     * @return
     */
    public boolean isSupportBLE() {
        return mApplication.getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE) ? true : false;
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return
     */
    public boolean isBluetoothEnable() {
        // Checks for an adapter first so that isEnabled is never called on a null adapter.
        if (isSupportBluetooth()) {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        }
        return false;
    }

    /**
     * 开启蓝牙
     */
    public void enableBluetooth(Context mContext) {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // FLAG_ACTIVITY_NEW_TASK is required because init passes the application context, and
        // starting an activity from a non-Activity context needs it.
        enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(enableBtIntent);
    }

    /**
     * 是否已经连接当前点击的设备
     *
     * @return
     */
    public boolean isConnect() {
        // Checks the pool for the current curMac; after any close or failure path curMac is null,
        // and the answer then depends on the pool's handling of null.
        return bleBluetoothGattPool.isConnect(curMac);
    }

    public boolean isConnect(String mac) {
        return bleBluetoothGattPool.isConnect(mac);
    }

    /**
     * 连接上笔的回调监听
     *
     * @param pensignal
     */
    public void setTQLPenSignalListener(TQLPenSignal pensignal) {
        // The listener is shared with notify, penData and timeOut, so all three report to the same
        // object. Several connection callbacks call pensignal directly, so set it before scanning
        // or connecting.
        this.pensignal = pensignal;
        //设置监听
        notify.setPenSignal(this.pensignal);
        penData.setPenSignal(this.pensignal);
        timeOut.setPenSignal(this.pensignal);
    }

    /**
     * 初始化数据
     *
     * @return 0 成功, 30002 不支持BLE, 30001 不支持蓝牙
     */
    public int init() {
        // Returns 0 when BLE is usable (and asks the user to turn Bluetooth on if it is off),
        // 30002 when the device has Bluetooth but no BLE, and 30001 when there is no Bluetooth at
        // all.
        int result = 0;
        if (isSupportBluetooth()) {
            if (isSupportBLE()) {
                if (!isBluetoothEnable()) {
                    enableBluetooth(mApplication.getApplicationContext());
                }
            } else {
                result = 30002;
                BLELogUtil.d(TAG, "No Suppert BLE");
            }
        } else {
            result = 30001;
            BLELogUtil.d(TAG, "No Suppert Bluetooth");
        }
        return result;
    }

    /**
     * 扫描所有的蓝牙设备
     *
     * @param appScanCallBack
     */
    public void FindAllDevices(BLEScanner.OnBLEScanListener appScanCallBack) {
        // Default scan window of 10 000 ms.
        FindAllDevices(10000, appScanCallBack);
    }

    /**
     * 扫描蓝牙设备
     *
     * @param timeout
     * @param appScanCallBack
     */
    public void FindAllDevices(int timeout, BLEScanner.OnBLEScanListener appScanCallBack) {
        // Any earlier timeout is removed first, so only the latest scan's timeout can fire. On
        // Android 5.0+ one BLEScanner is created and then reused, getting the new listener and
        // timeout each call.
        mDelayHandler.removeCallbacks(bleFindTimeOutRunnable);
        if (isSupBle) {
            if (bleScanner == null) {
                bleScanner = new BLEScanner(timeout, appScanCallBack);
            }
            BLELogUtil.d(TAG, "Scan for isSupBle" + isSupBle);
            bleScanner.setOnBLEScanListener(appScanCallBack);
            bleScanner.setTimeout(timeout);
            if (isBluetoothEnable()) {
                bleScanner.startScan();//启动扫描
            } else {
                // When Bluetooth is off, this call only switches the adapter on and does not scan;
                // the timeout below is still posted.
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                BLELogUtil.d(TAG, "Scan for Android 4.4");
                // Only this legacy path stores the listener in appScanCallBack, which
                // mLeScanCallback and the timeout runnable read.
                this.appScanCallBack = appScanCallBack;
                mBluetoothAdapter.startLeScan(mLeScanCallback);//启动扫描
            }
        }
        mDelayHandler.postDelayed(bleFindTimeOutRunnable, timeout);
    }

    /**
     * 停止扫描蓝牙设备
     */
    public void stopFindAllDevices() {
        // Cancels the timeout first so it cannot report a failure for a scan that was stopped on
        // purpose.
        mDelayHandler.removeCallbacks(bleFindTimeOutRunnable);
        if (bleScanner != null && isBluetoothEnable()) {
            bleScanner.stopScan();
        }
        if (mBluetoothAdapter != null && isBluetoothEnable()) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 开启调试
     *
     * @param isShowLog
     */
    public void isShowLog(boolean isShowLog) {
        BLELogUtil.isShowLog(isShowLog);
    }
    /**
     * 重连：扫描到该mac后再次连接
     *
     * @param mac
     */
    private void reConnect(final String mac) {
        // Rescans for up to 5 000 ms and connects as soon as a device with this address (compared
        // case-insensitively) appears. Scan failure is ignored here, so a pen that does not show
        // up leads to no further callback from this method.
        BLELogUtil.i(TAG, "Bluetooth reConnect :" + mac);
        FindAllDevices(5000, new BLEScanner.OnBLEScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (mac.equalsIgnoreCase(device.getAddress().toString())) {
                    // Drops the running connect timeout before connect starts a new attempt.
                    mDelayHandler.removeCallbacks(timeOut.mConnectTimeOutRunnable);
                    connect(mac);
                }
            }

            @Override
            public void onScanFailed(BLEException e) {
            }
        });
    }

    /**
     * 连接设备
     *
     * @param macAddress
     * @return
     */
    public boolean connect(String macAddress) {
        BLELogUtil.i(TAG, "Bluetooth start connect :" + macAddress);
        // Any scan is stopped before connecting.
        stopFindAllDevices();
        boolean result = true;
        // Each precondition failure reports onConnectFailed and returns false: Bluetooth off,
        // empty address, or the address already connected.
        if (!isBluetoothEnable()) {
            pensignal.onConnectFailed();
            BLELogUtil.e(TAG, "Bluetooth is not enable");
            result = false;
        } else if (TextUtils.isEmpty(macAddress)) {
            BLELogUtil.e(TAG, "Bluetooth connect mac is null");
            pensignal.onConnectFailed();
            result = false;
        } else if (isConnect(macAddress)) {
            BLELogUtil.e(TAG, "Current mac is connected");
            pensignal.onConnectFailed();
            result = false;
        } else {
            try {
                // Only one BLE pen is kept: the previous one is closed before connecting to
                // another.
                if (PenCommAgent.this.curMac != null && !PenCommAgent.this.curMac.equals("")) {
                    close(PenCommAgent.this.curMac);
                }
                // Pool keys are upper case, matching the upper-case addresses the connection
                // callbacks use.
                macAddress = macAddress.toUpperCase();
                // A callback already in the pool for this address is reused; either way the
                // connection listener is attached again.
                BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(macAddress);
                if (bleGattCallback == null) {
                    bleGattCallback = new BLEGattCallback();
                }
                bleGattCallback.setOnBLEConnectListener(BLEConnectListener);
                bluetoothGatt = bleBluetoothGattPool.getBluetoothGatt(macAddress);
                if (bluetoothGatt == null) {
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null, mac=" + macAddress);
                    SaveBTLogUtils.getInstance().addLog("  app->pen : 发起配对请求 ");
                    BLEConnect ble = new BLEConnect();
                    // A newly opened GATT is added to the pool only when BLEConnect returns one,
                    // so a failed open leaves the pool unchanged.
                    bluetoothGatt = ble.connect(mApplication.getApplicationContext(), macAddress, bleGattCallback);
                    if (bluetoothGatt == null) {
                        pensignal.onDisconnected();
                        BLELogUtil.d(TAG, "Bluetooth connect failed 1, bluetoothGatt is null");
                        result = false;
                    } else {
                        bleGattCallback.setOnBLEWriteDataListener(this);
                        bleGattCallback.setOnBLEReceiveDataListener(this);
                        bleBluetoothGattPool.setBluetoothGatt(macAddress, bluetoothGatt, bleGattCallback);
                    }
                } else {
                    // An existing GATT is reconnected with gatt.connect() only when the pool
                    // reports it as disconnected; if it is already connected, nothing more is done
                    // here.
                    boolean bstatus = bleBluetoothGattPool.isConnect(macAddress);
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null ， ble isConnected-->" + bstatus);
                    if (!bstatus) {
                        bluetoothGatt.connect();// 重新连接 connect(),对应 disconnected()
                    }
                }
            } catch (Exception e) {
                // Exceptions are reported as onDisconnected rather than onConnectFailed, and the
                // method returns false.
                BLELogUtil.e(TAG, "Bluetooth connect error1----" + e.toString());
                pensignal.onDisconnected();
                result = false;
            }
        }
        return result;
    }

    /**连接设备，失败时同时通知连接状态监听
     *
     * @param macAddress
     * @return
     */
    public boolean connectDevices(String macAddress) {
        // Same steps as connect, except that the failure paths after a connection attempt also
        // notify deviceListener.onDisconnected.
        BLELogUtil.i(TAG, "Bluetooth start connect :" + macAddress);
        stopFindAllDevices();
        boolean result = true;
        if (!isBluetoothEnable()) {
            pensignal.onConnectFailed();
            BLELogUtil.e(TAG, "Bluetooth is not enable");
            result = false;
        } else if (TextUtils.isEmpty(macAddress)) {
            BLELogUtil.e(TAG, "Bluetooth connect mac is null");
            pensignal.onConnectFailed();
            result = false;
        } else if (isConnect(macAddress)) {
            BLELogUtil.e(TAG, "Current mac is connected");
            pensignal.onConnectFailed();
            result = false;
        } else {
            try {
                if (PenCommAgent.this.curMac != null && !PenCommAgent.this.curMac.equals("")) {
                    close(PenCommAgent.this.curMac);
                }
                macAddress = macAddress.toUpperCase();
                BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(macAddress);
                if (bleGattCallback == null) {
                    bleGattCallback = new BLEGattCallback();
                }
                bleGattCallback.setOnBLEConnectListener(BLEConnectListener);
                bluetoothGatt = bleBluetoothGattPool.getBluetoothGatt(macAddress);
                if (bluetoothGatt == null) {
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null, mac=" + macAddress);
                    SaveBTLogUtils.getInstance().addLog("  app->pen : 发起配对请求 ");
                    BLEConnect ble = new BLEConnect();
                    bluetoothGatt = ble.connect(mApplication.getApplicationContext(), macAddress, bleGattCallback);
                    if (bluetoothGatt == null) {
                        pensignal.onDisconnected();
                        if (deviceListener != null)
                            deviceListener.onDisconnected();
                        BLELogUtil.d(TAG, "Bluetooth connect failed 1, bluetoothGatt is null");
                        result = false;
                    } else {
                        bleGattCallback.setOnBLEWriteDataListener(this);
                        bleGattCallback.setOnBLEReceiveDataListener(this);
                        bleBluetoothGattPool.setBluetoothGatt(macAddress, bluetoothGatt, bleGattCallback);
                    }
                } else {
                    boolean bstatus = bleBluetoothGattPool.isConnect(macAddress);
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null ， ble isConnected-->" + bstatus);
                    if (!bstatus) {
                        bluetoothGatt.connect();// 重新连接 connect(),对应 disconnected()
                    }
                }
            } catch (Exception e) {
                BLELogUtil.e(TAG, "Bluetooth connect error1----" + e.toString());
                pensignal.onDisconnected();
                if (deviceListener != null)
                    deviceListener.onDisconnected();
                result = false;
            }
        }
        return result;
    }

    /**
     * 断开连接
     *
     * @param mac
     */
    public synchronized void disconnect(String mac) {
        // Disconnects the named BLE pen and also closes the USB controller, whatever the transport
        // in use.
        if (mac != null && !mac.equals("")) {
            bleBluetoothGattPool.disconnectGatt(mac.toUpperCase());
            mUsbController.close();
        }
    }
    public synchronized void disconnect() {
        // With no current MAC, only the USB side is closed.
        if (PenCommAgent.this.curMac != null && !PenCommAgent.this.curMac.equals("")) {
            bleBluetoothGattPool.disconnectGatt(PenCommAgent.this.curMac.toUpperCase());
        }
        mUsbController.close();
    }
    /**
     * 清除蓝牙连接设备
     */
    public void clearBleDevices() {
        // Empties the GATT pool and forgets the current MAC; connect will then open a new GATT
        // instead of reusing one.
        bleBluetoothGattPool.clear();
        curMac = null;
    }

    /**
     * 关闭连接
     *
     * @param mac
     */
    private synchronized void close(String mac) {
        // Closes the GATT for this address and clears curMac even when the address is not the
        // current pen.
        if (mac != null && !mac.equals("")) {
            bleBluetoothGattPool.closeGatt(mac.toUpperCase());
        }
        curMac = null;
    }

    /**
     * 停止连接
     */
    public void stopConnect() {
        // Works only through the GATT last stored by connect; curMac is cleared inside close as
        // well.
        if (bluetoothGatt != null) {
            close(bluetoothGatt.getDevice().getAddress());
            bluetoothGatt = null;
            curMac = null;
        }
    }

    /**
     * 获取到连接的BluetoothGatt
     *
     * @return
     */
    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * 获取数据信息的缓冲池
     */
    private class QueueData {
        /**
         * Copied fields of one notification: which characteristic it came from and its value
         * bytes.
         */
        public UUID uuid;
        public byte[] data;
    }

    /**
     * 监听返回数据
     */
    @Override
    public void onReceiveData(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Only enqueues the packet; all parsing happens on dataRunnable's thread, so the Bluetooth
        // callback thread does no parsing.
        UUID notifyUUID = bluetoothGattCharacteristic.getUuid();
        byte[] value = bluetoothGattCharacteristic.getValue();
        QueueData queueData = new QueueData();
        queueData.uuid = notifyUUID;
        queueData.data = value;
        queue.add(queueData);
    }

    /**
     * 精准点码动作
     *
     * @param codeInterface
     */
    public void setElementCode(ElementCodeInterface codeInterface) {
        this.codeInterface = codeInterface;
    }

    /**
     * 手绘点码动作
     *
     * @param handCode
     */
    public void setHandCode(HandCodeInterface handCode) {
        this.handCode = handCode;
    }

    /**
     * MCU升级功能
     *
     * @param mcuUpgrade
     */
    public void setMCUUpgrade(MCUPenCmdInterface mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
        if (notify != null) notify.setMcuUpgrade(mcuUpgrade);
    }

    /**
     * 升级结束命令回调
     *
     * @param reqEndOrderCmd
     */
    public void setReqEndOrderCmd(ReqEndOrderCmdInterface reqEndOrderCmd) {
        this.reqEndOrderCmd = reqEndOrderCmd;
    }

    /***
     * 启动MCU升级
     *
     * @param startMcuUpgrade
     */
    public void setStartMcuUpgrade(StartMcuUpgrade startMcuUpgrade) {
        this.startMcuUpgrade = startMcuUpgrade;
    }

    /**
     * 解析离线数据 以及 MCU升级反馈的数据返回
     *
     * @param value
     */
    private void splitOfflineData(byte[] value) {
        // During an MCU upgrade, frames are upgrade replies; otherwise they are offline dot
        // records of 10 bytes each.
        byte scode = value[0];
        BLELogUtil.e(TAG, PenUtils.isMcuUpgrade + "TTT 离线回调splitOfflineData =all====== " + BLEByteUtil.bytesToHexString(value) + "," + (pensignal != null) + ",length::" + value.length);
        if (PenUtils.isMcuUpgrade) {//正在升级
            if (pensignal != null) {
                // Single-byte replies: 0x43 raises index43 and passes the new count to
                // startMcuUpgrade, 0x06 is passed to mcuUpgrade.startMCUUpgrade, and 0x18 is only
                // logged.
                if (value.length == 0x01) {
                    if (scode == 0x43) {
                        startMcuUpgrade.onStartMcuUpgrade(++index43);
                        BLELogUtil.d(TAG, index43 + " 次数 离线回调splitOfflineData / 开始升级 YMODEM======= " + BLEByteUtil.bytesToHexString(value));
                    } else if (scode == 0x06) {
                        mcuUpgrade.startMCUUpgrade(scode);//启动MCU升级
                    } else if (scode == 0x18) {
                        BLELogUtil.d(TAG, "进入18 升级失败 YMODEM======= " + BLEByteUtil.bytesToHexString(value));
                    }
                } else {
                    // Longer replies are read as status, command and parameter bytes, and only
                    // status F8 is handled.
                    byte ccode = value[1];
                    byte parentByte = value[2];
                    if (scode == (byte) 0xF8 && ccode == 0x00) {
                        // Echoes the parameter back as signed decimal text: a byte of 5 sends "5",
                        // a byte of 0xFF sends "-1".
                        command.reqPenMcuReply("" + parentByte);    //发送反馈
                    } else if (scode == (byte) 0xF8 && ccode == 0x01 && parentByte == 0x01) {
                        // Counts each F8 01 01 reply in index and sends the next YModem request
                        // with true.
                        index++;
                        command.ReqPenYModem(true);
                    } else if (scode == (byte) 0xF8 && ccode == 0x01 && parentByte == 0x02 && endConfig) {
                        command.ReqPenYModem(false);
                    } else if (scode == (byte) 0xF8 && ccode == 0x03 && (parentByte & 0xFF) == 0x00) {
                        endConfig = false;
                        reqEndOrderCmd.ReqEndOrderCmd(0);
                    } else if (scode == (byte) 0xF8 && ccode == 0x01 && (parentByte & 0xFF) == 0x0A) {
                        endConfig = false;
                        reqEndOrderCmd.ReqEndOrderCmd(10);
                    } else if (scode == (byte) 0xF8 && ccode == 0x03 && (parentByte & 0xFF) == 0x08) {
                        endConfig = false;
                        reqEndOrderCmd.ReqEndOrderCmd(8);
                    } else if (scode == (byte) 0xF8 && ccode == 0x01 && (parentByte & 0xFF) == 0x25) {
                        endConfig = false;
                        reqEndOrderCmd.ReqEndOrderCmd(55);
                    }
                }
            }
        } else {        //正常数据回调
            // The two branches parse the same way; only this E1-led branch skips the hand-drawn
            // code callback.
            if (value[0] == (byte) 0xE1) {//一次回调多个数据
                int totalLen = value.length;
                // A packet that is not a whole number of 10-byte records is dropped before it
                // counts toward progress: 30 bytes give 3 records, while 35 bytes are ignored
                // entirely.
                if (totalLen % 10 != 0) return;
                //进度控制
                offlineProgress(totalLen);
                byte[] temp;
                for (int i = 0; i < (totalLen / 10); i++) {
                    temp = new byte[10];
                    System.arraycopy(value, i * 10, temp, 0, 10);
                    // Parsing each record holds the agent's monitor, the same lock as the
                    // synchronized disconnect, close and readTestData, so records are never parsed
                    // while one of those runs.
                    synchronized (this) {
                        // A record starting with E1 is a point-code record for analysisRead; any
                        // other record is a stroke dot for analysisWrite.
                        if (temp[0] == (byte) 0xE1) {//点码数据
                            analysisRead(temp);
                        } else {
                            analysisWrite(temp);
                        }
                    }
                }
            } else {
                try {
                    int totalLen = value.length;
                    if (totalLen % 10 != 0) return;
                    //进度控制
                    offlineProgress(totalLen);
                    byte[] temp;
                    for (int i = 0; i < (totalLen / 10); i++) {
                        temp = new byte[10];
                        System.arraycopy(value, i * 10, temp, 0, 10);
                        synchronized (this) {
                            if (temp[0] == (byte) 0xE1) {//点码数据
                                analysisRead(temp);
                            } else {
                                analysisWrite(temp);
                            }
                        }
                    }
                    // Fires once per parsed packet, after all of its records.
                    if (handCode != null) {//手绘
                        handCode.startHandCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 离线进度控制
     *
     * @param totalLen
     */
    private void offlineProgress(int totalLen) {
        // Example: with 200 packets expected and 0 received, a 40-byte packet adds 4 and gives
        // 4/200*100 = 2 percent. With 1000 expected, 2 packets give 0.2, which truncates to 0 and
        // is raised to 1. The result is capped at 100 if more packets arrive than were announced.
        if (pensignal != null && gOfflineNum > 0) {
            gProgressNum += (totalLen / 10);
            progress = (int) (((float) gProgressNum / gOfflineNum) * 100);
            if (progress <= 0) progress = 1;//当小于0时候进度为1
            if (progress > 100) progress = 100;
            pensignal.onReceiveOfflineProgress(progress);
        }
    }

    /**
     * sd卡一次性写数据
     *
     * @param value
     */
    public void saveLog(byte[] value, boolean isOnLine) {
        //保存日志数据
        if (IsSaveLog) {
            if (writeLogThread == null && !writeLogThread.isInterrupted()) {
                writeLogThread = new WriteLogThread();
                writeLogThread.start();
            }
            // Queues the record on the log thread, tagged online or offline; nothing is logged
            // unless setLogStatus(true) was called.
            writeLogThread.addData(value, isOnLine);
        }
    }

    /**
     * 写入并且显示坐标点
     *
     * @param value
     */
    private void analysisWrite(byte[] value) {
        // Offline stroke records are logged with the offline tag before being split into dots.
        saveLog(value, false);
        //数据拆分
        sendData(value, false);
    }

    /**
     * 读数据并返回
     *
     * @param value
     */
    private void analysisRead(byte[] value) {
        String sValue = BLEByteUtil.getOriginText(value);
        // Records whose origin text is empty are dropped before any decoding.
        if (sValue.equals("")) {
            BLELogUtil.i("test", "----originText return----" + sValue);
            return;
        }
        try {
            // The hex of bytes 3 to 9 is parsed as one number and shifted right by 10 bits. The
            // low 16 bits become index and the next four bytes become SD, SC, SB, SA. Example: a
            // shifted value of 0x0102030400A0 gives index 160, SD 4, SC 3, SB 2, SA 1.
            if (value[0] == (byte) 0xE1 && value[1] == (byte) 0x08) {//解析点码
                byte[] valueNDK = Arrays.copyOfRange(value, 3, value.length);
                String hexStringSaCodeAll = BLEByteUtil.bytesToHexString2(valueNDK);
                long temAll = Long.parseLong(hexStringSaCodeAll, 16);
                temAll = temAll >> 10;
                long index = temAll % 65536;
                long sa = temAll / 65536 / 256 / 256 / 256 % 256;
                long sb = temAll / 65536 / 256 / 256 % 256;
                long sc = temAll / 65536 / 256 % 256;
                long sd = temAll / 65536 % 256;
                if (codeInterface != null) {
                    // The listener gets the decoded fields both as one readable string and as
                    // separate values, plus the whole shifted number.
                    codeInterface.startElementCode("SA =" + sa + ", SB = " + sb + ", SC = " + sc + ", SD = " + sd + ", index = " + index, sa, sb, sc, sd, index, temAll);
                }
            }
        } catch (Exception e) {
            BLELogUtil.e("error", "" + e.toString());
        }
    }

    /**
     * for test 测试i点
     *
     * @return
     */
    public boolean getDotTest() {
        // Reads and writes a process-wide flag in Constants, so every pen shares it.
        return Constants.openTestDot;
    }

    public void setDotTest(boolean isOpen) {
        Constants.openTestDot = isOpen;
    }

    /**
     * 数据拆分
     *
     * @param value
     */
    private void sendData(byte[] value, boolean isOnLine) {
        // Both online and offline records, and test-file records, pass through here to penData.
        splitNdk(value, isOnLine);
    }

    /**
     * 原生拆分
     *
     * @param value
     */
    private void splitNdk(byte[] value, boolean isOnLine) {
        // The filtration flag is set after the record is split, so it governs records from the
        // next call onward.
        penData.splitNdk(value, isOnLine);
        penData.setIsSplitFiltration(IsSplitFiltration);    //设置点处理
    }

    /**
     * 解析
     *
     * @param value
     */
    private void splitOnlineData(byte[] value) {
        int totalLen = value.length;
        try {

            // Online packets that are not a whole number of 10-byte records are silently ignored.
            if (totalLen % 10 != 0) {
            } else {
                for (int i = 0; i < (totalLen / 10); i++) {
                    byte[] temp = new byte[10];
                    System.arraycopy(value, i * 10, temp, 0, 10);
                    // Each online record is logged with the online tag before being split.
                    saveLog(temp, true);
                    sendData(temp, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口返回
     */
    public interface ElementCodeInterface {
        /**
         * SA to SD and index are the fields decoded in analysisRead; temAll is the full shifted
         * number they were taken from.
         */
        void startElementCode(String str, long SA, long SB, long SC, long SD, long index, long temAll);
    }

    public interface ReqEndOrderCmdInterface {
        /**
         * Receives 0, 10, 8 or 55 from the terminal F8 replies handled in splitOfflineData.
         */
        void ReqEndOrderCmd(int i);
    }

    public interface HandCodeInterface {
        void startHandCode();
    }

    public interface StartMcuUpgrade {
        /**
         * Receives the running count of 0x43 bytes seen during the upgrade, starting at 1.
         */
        void onStartMcuUpgrade(int i);
    }

    /**
     * This class calls startMCUUpgrade directly; the same listener is also handed to notify by
     * setMCUUpgrade.
     */
    public interface MCUPenCmdInterface {
        void startMCUUpgrade(byte scode); //启动升级MCU

        void startBtUpgrade(); //启动升级BT

        void openMCUUpgrade();//开启MCU升级

        void endMCUUpgrade(int status);//升级结束状态

        void progressMCUUpgrade(int progress);//升级进度
    }

    /**
     * 数据写成功后，发送队列中的下一条指令
     */
    @Override
    public void onWriteDataSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        // Example: the queue holds [placeholder, A]. The placeholder is polled, its data is null
        // and more entries remain, so A is polled. A is sent and a new placeholder is queued. When
        // only a placeholder is left, the loop stops on it with null data and nothing is sent,
        // leaving the queue empty so the next writeData writes at once.
        if (!queueCommand.isEmpty()) {
            QueueCmd cmd = queueCommand.poll();//获取并移除此列表的头部
            //判断元素是否合法
            while (cmd == null ||  //为空
                    (cmd != null && cmd.data == null && !queueCommand.isEmpty())) { //不存在的
                cmd = queueCommand.poll();//获取并移除此列表的头部
            }
            if (cmd != null && cmd.data != null) {
                BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(cmd.mac);
                if (bleWriteData == null) {
                    bleWriteData = new BLEWriteData(this);
                }
                bleWriteData.setOnBLEWriteDataListener(this);
                try {
                    // Commands are spaced 100 ms apart, except during an MCU upgrade or an offline
                    // data request, when they are sent back to back.
                    if (!(PenUtils.isMcuUpgrade || PenUtils.isReqOfflineData))
                        Thread.sleep(100);//延迟100毫秒写数据
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The placeholder is queued before the write starts, so a writeData call made
                // meanwhile queues behind it instead of writing at the same time.
                queueCommand.add(new QueueCmd(cmd.mac, cmd.uuidWriteService, cmd.uuidWriteCharacteristics, null));
                bleWriteData.writeData(bleBluetoothGattPool.getBluetoothGatt(cmd.mac), bleGattCallback,
                        cmd.uuidWriteService, cmd.uuidWriteCharacteristics, cmd.data);
            }
        }
    }

    /**
     * 数据写失败时
     *
     * @param exception
     */
    @Override
    public void onWriteDataFailure(BLEException exception) {
        // Same hand-off as onWriteDataSuccess: a failed write still releases the next queued
        // command, so one failure does not stall the queue. Here the 100 ms delay always applies.
        if (!queueCommand.isEmpty()) {
            QueueCmd cmd = queueCommand.poll();//获取并移除此列表的头部
            //判断元素是否合法
            while (cmd == null ||  //为空
                    (cmd != null && cmd.data == null && !queueCommand.isEmpty())) { //不存在的
                cmd = queueCommand.poll();//获取并移除此列表的头部
            }
            if (cmd != null && cmd.data != null) {
                BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(cmd.mac);
                if (bleWriteData == null) {
                    bleWriteData = new BLEWriteData(this);
                }
                bleWriteData.setOnBLEWriteDataListener(this);
                try {
                    Thread.sleep(100);//延迟100毫秒写数据
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                queueCommand.add(new QueueCmd(cmd.mac, cmd.uuidWriteService, cmd.uuidWriteCharacteristics, null));
                bleWriteData.writeData(bleBluetoothGattPool.getBluetoothGatt(cmd.mac), bleGattCallback,
                        cmd.uuidWriteService, cmd.uuidWriteCharacteristics, cmd.data);
            }
        }
    }

    /**
     * Real commands are built with the no-argument constructor and filled field by field in
     * writeData. The four-argument constructor leaves every field null, so entries made with it
     * carry no data and serve only as in-flight markers.
     */
    private class QueueCmd {
        public String mac;
        public String uuidWriteService;
        public String uuidWriteCharacteristics;
        public byte[] data;

        public QueueCmd() {
        }

        // 作为占位元素入队，字段保持为空
        public QueueCmd(String mac, String uuidWriteService, String uuidWriteCharacteristics, byte[] data) {
        }
    }


    /**
     * 写特征值
     */
    @Override
    public void onWriteDescriptorSuccess(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
        // Chain of descriptor writes: enabling the command characteristic triggers the stroke one,
        // the stroke one triggers the offline one, and the offline one completes the connection.
        // Each step starts only after the previous write is confirmed, because a GATT client
        // handles one operation at a time.
        if ("0000f101-0000-1000-8000-00805f9b34fb".equals(
                descriptor.getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: COMMAND_NOTIFY ");
            setStrokeNotify(curMac);
        } else if ("0000fff1-0000-1000-8000-00805f9b34fb".equals(
                descriptor.getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: STROKE_NOTIFY ");
            setOfflineNotify(curMac);
        } else if ("0000f202-0000-1000-8000-00805f9b34fb".equals(
                descriptor.getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: OFFLINE_NOTIFY ");
            // Only here is a BLE pen reported as connected, and only here is the device type set
            // to BLE.
            if (pensignal != null)
                pensignal.onConnected();
            SaveBTLogUtils.getInstance().addLog("  app->pen : 配对成功 ");
            if (deviceListener != null)
                deviceListener.onConnected();
            CONNECTED_DEVICE_TYPE = CONNECTED_BLUETOOTH;    //设置连接设备为蓝牙
            //快速获取笔的状态信息
            queueCommand.clear();
            command.ReqPenType();
            command.ReqPenBattery();
            command.ReqPenMac();
            ReqAdjustRTC();
            getPenDotType();//笔点数格式
        }
    }

    @Override
    public void onWriteDescriptorFailure(BLEException exception) {
        BLELogUtil.e(TAG, "onWriteDescriptorFailure 写蓝牙特征值失败 : " + exception.getMessage());
    }

    public void ReqAdjustRTC() {
        Date date1 = null;

        Date date2 = null;

        Date d = new Date(System.currentTimeMillis());// 当前系统时间

        // Formatting and parsing back drops milliseconds, so the offset is whole seconds. Both
        // times are read in the default time zone, so the value is local seconds since 2010-01-01
        // 00:00:00. For example, one day after that moment gives 86400. Parse errors are only
        // logged, and no time is sent.
        String f = format.format(d);
        try {
            date1 = format.parse(f);
            date2 = format.parse("2010-01-01 00:00:00");

            long diff = (date1.getTime() - date2.getTime()) / 1000;
            BLELogUtil.i(TAG, "ReqAdjustRTC  diff time: " + diff + ",d1:" + date1.getTime() + ",d2:" + date2.getTime());
            // 设置RTC
            setPenRtc(diff);
        } catch (Exception e) {
            BLELogUtil.e(TAG, "error:" + e.getMessage());
        }
    }

    /**
     * 导出日志
     *
     * @param l
     */
    public void exportBtLog(ExportLogListener l) {
        SaveBTLogUtils.getInstance().exportLog(l);
    }

    /*************************************************
     * SET/GET打印指令
     ************************************************/

    /**
     * Get pen name 获取笔名称
     */
    public void getPenName() {
        // This query and each single-item query below clear bIsReqAllStatus before sending; only
        // getPenAllStatus sets it.
        bIsReqAllStatus = false;
        command.ReqPenName();
    }

    /**
     * Get pen Version 获取BT版本
     */
    public void getPenBTFirmVersion() {
        bIsReqAllStatus = false;
        command.ReqPenFirmware();
    }

    /**
     * 读取测试MCU版本
     */
    public void ReadPenTestMcuVersion() {
        bIsReqAllStatus = false;
        command.readPenTestMcuVersion();
    }

    /**
     * Get pen Version 获取MCU版本
     */
    public void getPenMcuFirmVersion() {
        bIsReqAllStatus = false;
        command.ReqMCUPenFirmware();
    }

    /**
     * Get pen Version 获取笔的指定指令
     */
    public void ReadPenCommandData(byte[] data) {
        bIsReqAllStatus = false;
        command.readPenCommandData(data);
    }

    /**
     * @Description 启动MCU升级
     */
    public void reqPenMcuUpgrade() {
        // Starting an upgrade clears endConfig, so F8 01 02 replies are ignored until reqPenYModem
        // is called.
        endConfig = false;
        command.ReqPenMcuUpgrade();
    }

    /**
     * @param parames
     * @Description MCU升级反馈
     */
    public void reqPenMcuReply(int parames) {
        // The parameter is sent as its decimal text, for example 3 as "3".
        command.reqPenMcuReply("" + parames);
    }

    /***
     * @Description 进入YMODEM
     */
    public void reqPenYModem() {
        // endConfig is set before the request, so the pen's F8 01 02 replies will trigger further
        // YModem requests.
        endConfig = true;
        command.ReqPenYModem(false);
    }

    /**
     * @Description Get pen mac 获取笔Mac
     */
    public void getPenMac() {
        bIsReqAllStatus = false;
        command.ReqPenMac();
    }

    /**
     * @Description Get pen battery 获取笔电池信息
     */
    public void getPenPowerStatus() {
        bIsReqAllStatus = false;
        command.ReqPenBattery();
    }

    /**
     * @Description Get pen RTC(real time clock) 获取笔时间信息
     */
    public void getPenRtc() {
        bIsReqAllStatus = false;
        command.ReqPenTime();
    }

    /**
     * @Description Get pen auto shut down 获取笔自动关机时间信息(n分钟关机)
     */
    public void getPenAutoShutDownTime() {
        bIsReqAllStatus = false;
        command.ReqPenAutoOffTime();
    }

    public void getPenUsedMemory() {
        bIsReqAllStatus = false;
        command.ReqPenUsedMem();
    }

    /**
     * 更新工具
     *
     * @return
     */
    public UpdateFirmwareUtil updateMCUAndBTWith(OnUpdateFirmwareListener listener) {
        // All firmware-update entry points delegate to PenCommand and return its helper or status
        // code unchanged.
        return command.updateMCUAndBTWith(listener);
    }

    public int updateMCUAndBTWith(OnUpdateFirmwareListener listener, String MCUFilePath, String BTFilePath) {
        return command.updateMCUAndBTWith(listener, MCUFilePath, BTFilePath);
    }

    public int stringKeyUpdateMCUAndBTWith(String MCUFilePath, String BTFilePath, OnUpdateFirmwareListener listener) {
        return command.stringKeyUpdateUpdateMCUAndBTWith(listener, MCUFilePath, BTFilePath);
    }

    public int stringKeyUpdateMCUAndBTWith(String MCUFilePath, String BTFilePath, OnUpdateFirmwareListener listener, boolean highSpeedUpgrade) {
        return command.stringKeyUpdateUpdateMCUAndBTWith(listener, MCUFilePath, BTFilePath, highSpeedUpgrade);
    }

    /**
     * @Description Get pen auto power on mode 获取笔自动开机信息
     */
    public void getPenAutoPowerOnMode() {
        bIsReqAllStatus = false;
        command.ReqPenAutoOnMode();
    }

    /**
     * @Description Get pen beep mode 获取笔声音信息
     */
    public void getPenBeepMode() {
        bIsReqAllStatus = false;
        command.ReqPenBeep();
    }

    /**
     * @Description Get pen sensitivity 获取笔灵敏度
     */
    public void getPenSensitivityConfig() {
        bIsReqAllStatus = false;
        command.ReqPenSensitivity();
    }

    /**
     * 心跳：USB连接期间每5秒获取一次电量，断开后停止
     */
    private Runnable heartBeatRunnable = new Runnable() {
        // Runs first five seconds after startHeartBeat, then every five seconds while the device
        // type is USB. Once the type changes, it stops posting itself.
        @Override
        public void run() {
            if (CONNECTED_DEVICE_TYPE == CONNECTED_USB) {
                command.ReqPenBattery();
                mDelayHandler.postDelayed(this, 5000);
            }
        }
    };

    private void startHeartBeat() {
        // Any earlier heartbeat is removed first so repeated starts never run two chains at once.
        mDelayHandler.removeCallbacks(heartBeatRunnable);
        mDelayHandler.postDelayed(heartBeatRunnable, 5000);
    }

    /**
     * @Description Get pen MCU unique code 获取MCU唯一码
     */
    public void getPenMcuUniqueCode() {
        bIsReqAllStatus = false;
        command.ReadPenMcuUniqueCode();
    }

    /**
     * @Description Get pen led configuration 获取笔灯信息(该方法已弃用)
     */
    @Deprecated
    public void getPenLedConfig() {
        bIsReqAllStatus = false;
        command.ReqPenLED();
    }

    /**
     * @Description Get pen custom ID 获取客户ID
     */
    private void getPenCustomerID() {
        bIsReqAllStatus = false;
        command.ReqCustomerID();
    }

    /**
     * @Description Get pen type 获取笔类型
     */
    public void getPenType() {
        bIsReqAllStatus = false;
        command.ReqPenType();
    }

    /**
     * 获取笔点数格式
     */
    public void getPenDotType() {
        bIsReqAllStatus = false;
        command.ReqPenDotType();
    }

    /**
     * @Description Get pen data type (raw data)
     */
    private void getPenRowDataType() {
        bIsReqAllStatus = false;
        command.ReqPenDataType();
    }

    /**
     * @Description Get pen LED light on/off 获取笔灯开启关闭功能
     */
    public void getPenEnableLED() {
        bIsReqAllStatus = false;
        command.ReqPenEnableLED();
    }

    /**
     * @Description Get pen offline data list 获取笔离线数据列表
     */
    public void getPenOfflineDataList() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        bIsReqAllStatus = false;
        command.ReqPenOffLineDataList();
    }

    public void getPenBreakPointOfflineDataList() { //断点续传

        BLELogUtil.d(TAG, "Check Pen BreakPoint Offline data Count...");
        bIsReqAllStatus = false;
        command.ReqPenBreakPointOfflineDataList();
    }

    /**
     * @Description Get pen pressure 获取笔压力
     */
    public void getPenPressure() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        bIsReqAllStatus = false;
        command.ReqPenPressure();
    }

    /**
     * @Description Get all pen status 获取全部笔相关状态信息
     */
    public void getPenAllStatus() {
        bIsReqAllStatus = true;
        BLELogUtil.d(TAG, "Strat Get Pen Status...");
        // For pen types above 7, PenUtils is flagged before the all-status request is sent.
        if (PenUtils.mPenType > 7) PenUtils.is130GetPenAllStatus = true;
        command.getPenAllStatus();
    }

    /*************************************************
     * 配置笔信息
     ************************************************/

    /**
     * @Description Set pen name 配置笔名称
     */
    public void setPenName(String penName) {
        bIsReqAllStatus = false;
        command.WritePenName(penName);
    }

    /**
     * @Description Set pen mac 配置笔Mac
     */
    public void setPenMac(byte[] penMac) {
        bIsReqAllStatus = false;
        command.WritePenMac(penMac);
    }

    /**
     * @Description Set pen RTC(real time clock) 配置笔时间信息
     */
    public void setPenRtc(long num) {
        // ReqAdjustRTC passes the seconds since 2010-01-01 00:00:00 here.
        bIsReqAllStatus = false;
        command.WritePenTime(num);
    }

    /**
     * @Description Set pen auto power on mode 配置笔自动开机信息
     */
    public void setPenAutoPowerOnMode(Boolean b) {
        command.WritePenAutoOnMode(b);
    }

    /**
     * @Description Set pen beep mode 配置笔声音
     */
    public void setPenBeepMode(Boolean b) {
        command.WritePenBeep(b);
    }

    /**
     * @Description Set pen buzzer 配置笔蜂鸣器
     */
    public void setPenBuzzerBuzzes(String least, String most) {
        command.WritePenBuzzerBuzzes(least, most);
    }

    /**
     * @Description Set pen auto shut down 配置笔n分钟后自动关机
     */
    public void setPenAutoShutDownTime(short shortValue) {
        command.WritePenAutoOffTime(shortValue);
    }

    /**
     * @Description Set pen factory reset 整机恢复出厂设置
     */
    @Deprecated
    public void setPenFactoryReset() {
        command.WritePenFactoryRst();
        // For pen type 3, the offline data is also deleted 200 ms after the reset command, on the
        // handler's thread.
        if (PenUtils.mPenType == 3)
            mDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RemoveOfflineData();
                }
            }, 200);
    }

    /**
     * @Description Set sensitivity 配置笔敏感度
     */
    public void setPenSensitivity(short b) {
        command.WritePenSensitivity(b);
    }

    /**
     * @Description Set pen LED(该方法已弃用)
     */
    @Deprecated
    public void setPenLedConfig(int value) {
        command.WritePenLED(value);
    }

    /**
     * 连接状态回调接口
     *
     * @param deviceListener
     */
    public void setDeviceListener(TQLDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * 说明：配置笔CustomerID
     *
     * @param majorId
     * @param minorId
     */
    private void setPenCustomerId(int majorId, int minorId) {
        command.WriteCustomerID(majorId, minorId);
    }

    /**
     * 说明：配置笔点数
     */
    private void setPenDotType(byte value) {
        command.WritePenDotType(value);
    }

    /**
     * @Description Set pen enable LED 配置笔灯开关信息
     */
    public void setPenEnableLED(Boolean enable) {
        command.WritePenEnableLED(enable);
    }


    /**
     * 配置笔点参数
     */
    private void setPenPointPara() {
        command.WritePenPointPara();
    }

    /**
     * 进入OTA模式
     */
    public void setOTAModel() {
        command.WritePenOTA();
    }

    /**
     * 说明：笔离线数据确认书写命令(确认是否需要笔离线数据)
     */
    private void setPenConfirmRecOfflineData(boolean isask) {
        command.WritePenOffLineConfirm(isask);
    }

    /**
     * 笔数据传输指令发送
     *
     * @param isTransfer :传输指令（开始传输(true)/停止传输(false)）
     */
    public void ReqOfflineDataTransfer(boolean isTransfer) {
        BLELogUtil.d(TAG, "Start/Stop transfer:" + isTransfer);
        command.WritePenOffLineTransfer(isTransfer);
    }

    /***
     *  mcu
     */
    public void ReqOfflineDataMcu(byte[] results) {
        command.sendMcuData(results);
    }

    /***
     *  清除笔离线数据
     */
    public void RemoveOfflineData() {
        BLELogUtil.d(TAG, "UpLoad Offline data Success...");
        command.WriteDeleteOfflineData();
    }

    /***
     * App确认继续传输(true)
     * App请求暂停传输(false)
     **/
    public void PauseOrContinueOfflineData(boolean isContinue) {
        BLELogUtil.d(TAG, "Pause/Continue transfer:" + isContinue);
        command.WriteOfflineDataPauseOrContinue(isContinue);
    }

    public void reqInvalidCode(boolean isInvalid) {
        BLELogUtil.d(TAG, "reqInvalidCode :" + isInvalid);
        command.reqInvalidCode(isInvalid);
    }

    public void setLensOffsetSwitch(boolean isOn) {
        BLELogUtil.d(TAG, "setLensOffsetSwitch :" + isOn);
        command.setLensOffsetSwitch(isOn);
    }

    public void setInvalidCode(String code) {
        BLELogUtil.d(TAG, "setInvalidCode :" + code);
        command.setInvalidCode(code);
    }

    private int serviceCount = 0;

    public void writeDescriptor(final String mac, final String serviceUUID, String notifyUUID, String configUUID) {
        // Nothing happens without a pool callback for this address, and in that case no failure is
        // reported.
        BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(mac);
        if (bleGattCallback == null) {
            BLELogUtil.d(TAG, "writeDescriptor error --> BLEGattCallback null");
            return;
        } else {
            bleGattCallback.setOnBLEWriteDescriptorListener(this);
            BLELogUtil.d(TAG, "writeDescriptor BluetoothGatt --> " + bleBluetoothGattPool.getBluetoothGatt(mac));
            BLEWriteDescriptor bleWriteDescriptor = new BLEWriteDescriptor();
            boolean bstatus = bleWriteDescriptor.writeDescriptor(bleBluetoothGattPool.getBluetoothGatt(mac), serviceUUID, notifyUUID, configUUID);
            // When the descriptor write cannot be issued, the GATT is closed and the thread waits
            // 500 ms. Then, like onReConnect, counts 0 to 3 trigger a scan-based reconnect (four
            // tries) and the fifth failure reports a disconnect and clears the queues.
            if (!bstatus) {
                close(mac);//连接失败则需要关闭
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (serviceCount <= 3) {
                    BLELogUtil.i("writeDescriptor error" + " serviceCount=" + serviceCount);
                    reConnect(mac);
                    serviceCount++;//计数
                } else {
                    pensignal.onDisconnected();
                    if (deviceListener != null)
                        deviceListener.onDisconnected();
                    curMac = null;
                    queue.clear();
                    queueCommand.clear();
                    gProgressNum = 0;
                    serviceCount = 0;
                    // Routes through onWriteDescriptorFailure, which only logs the message.
                    onWriteDescriptorFailure(new BLEException("写特征失败"));
                }
            } else {
                // A successful write resets the retry count so the next failure gets the full set
                // of tries.
                serviceCount = 0;
            }
        }
    }

    /**
     * 写数据
     *
     * @param mac
     * @param uuidWriteService
     * @param uuidWriteCharacteristics
     * @param data
     */
    public void writeData(String mac, String uuidWriteService, String uuidWriteCharacteristics, byte[] data) {
        // Real commands carry their data; the data-less placeholders come from the four-argument
        // constructor.
        QueueCmd cmd = new QueueCmd();
        cmd.mac = mac;
        cmd.uuidWriteService = uuidWriteService;
        cmd.uuidWriteCharacteristics = uuidWriteCharacteristics;
        cmd.data = data;
        // With a write already in flight (the queue is not empty), the command waits for the write
        // callback to send it.
        if (!queueCommand.isEmpty()) {
            queueCommand.add(cmd);
        } else {
            BLEGattCallback bleGattCallback = bleBluetoothGattPool.getBluetoothGattCallback(mac);
            BLELogUtil.i(TAG, "writeData ...");
            if (bleWriteData == null) {
                bleWriteData = new BLEWriteData(this);
            }
            bleWriteData.setOnBLEWriteDataListener(this);
            bleWriteData.writeData(bleBluetoothGattPool.getBluetoothGatt(mac), bleGattCallback,
                    uuidWriteService, uuidWriteCharacteristics, data);
            // Added after the write starts, while the queue is empty, so it marks this write as in
            // flight for the next writeData and for the write callbacks.
            queueCommand.add(new QueueCmd(mac, uuidWriteService, uuidWriteCharacteristics, null));
            BLELogUtil.i(TAG, "writeData: queueCommand size=" + queueCommand.size());
        }
    }

    /**
     * 打开笔notify
     *
     * @param mac
     */
    private void setStrokeNotify(String mac) {
        BLELogUtil.d(TAG, "setStrokeNotify ...");
        // Second step of the descriptor chain, started from onWriteDescriptorSuccess once the
        // command characteristic is enabled.
        writeDescriptor(mac, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb",
                "00002902-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 打开笔command
     *
     * @param mac
     */
    private void setCommandNotify(String mac) {
        BLELogUtil.d(TAG, "setCommandNotify ...");
        // First step of the descriptor chain, started from onServicesDiscovered.
        writeDescriptor(mac, "0000f100-0000-1000-8000-00805f9b34fb", "0000f101-0000-1000-8000-00805f9b34fb",
                "00002902-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 打开笔offline
     *
     * @param mac
     */
    private void setOfflineNotify(String mac) {
        BLELogUtil.d(TAG, "setOfflineNotify ...");
        // Third and last step; its success makes onWriteDescriptorSuccess report the pen as
        // connected.
        writeDescriptor(mac, "0000f200-0000-1000-8000-00805f9b34fb", "0000f202-0000-1000-8000-00805f9b34fb",
                "00002902-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 读取测试数据文件并解析
     */
    public synchronized boolean readTestData(String key) {
        boolean result = true;
        // A null or empty path returns false without touching the logging state.
        if (key == null || (key != null && key.equals(""))) {
            result = false;
        } else {
            IsSaveLogChand = false;

            //读取期间暂停保存日志
            if (IsSaveLog) {
                IsSaveLog = false;
                IsSaveLogChand = true;
            }
            try {
                List<String> mList = BLEFileUtil.readFileToList(key);
                //恢复保存日志
                if (IsSaveLogChand) {
                    IsSaveLog = true;
                }
                // The file counts as a test file only when its first line starts with FE or FC, in
                // either case; otherwise the result is false and nothing is parsed. An empty file
                // returns true without parsing.
                if (mList.size() > 0) {//必须为正常的测试文件
                    String first = mList.get(0);
                    if (!first.startsWith("FE")
                            && !first.startsWith("FC")
                            && !first.startsWith("fe")
                            && !first.startsWith("fc")) {
                        result = false;
                    }
                }

                //如果文件为正常内容
                if (result) {
                    if (mList != null && mList.size() > 0) {
                        int size = mList.size();
                        for (int i = 0; i < size; i++) {
                            // Blank lines are skipped; each other line is parsed on its own as
                            // offline records.
                            if (mList.get(i) == null || mList.get(i).trim().equals("")) {
                                continue;
                            }
                            splitReadTestData(mList.get(i));
                        }
                    }
                }

            } catch (IOException e) {
                if (IsSaveLogChand) {
                    IsSaveLog = true;
                }
                BLELogUtil.e("解析文件异常", "解析文件出现异常 e = " + e.toString());
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * for test 测试数据拆分
     *
     * @param value
     */
    private void splitReadTestData(String value) {
        String[] strArr = null;
        // A trimmed line longer than 25 characters is taken as space-separated hex bytes, for
        // example "FE 01 ..." with ten bytes (29 characters). Shorter lines are packed hex, so a
        // 20-character line gives ten two-character pairs.
        if (value.trim().length() > 25) {
            strArr = value.split(" ");//有空格，按空格拆分
        } else {
            // The packed form holds two hex characters per byte.
            strArr = new String[value.trim().length() / 2];
            for (int i = 0, index = 0; i < value.trim().length() / 2; i++, index += 2) {
                strArr[i] = value.substring(index, index + 2);
            }
        }

        int mLength = strArr.length;
        int[] resultInt = new int[mLength];
        byte[] resultBytes = new byte[mLength];
        for (int i = 0; i < mLength; i++) {
            resultInt[i] = Integer.parseInt(strArr[i], 16);//按16进制解析
            resultBytes[i] = (byte) resultInt[i];//将resultInt转换为byte类型数据
        }

        int totalLen = mLength;
        int packLen = 10;
        byte[] temp = null;
        // Only lines whose byte count is a whole multiple of 10 are used; each 10-byte record is
        // passed to sendData as offline, and an exception in one record does not stop the rest.
        if (totalLen % packLen == 0) {
            for (int i = 0; i < (totalLen / packLen); i++) {
                temp = new byte[packLen];
                System.arraycopy(resultBytes, i * packLen, temp, 0, packLen);
                try {
                    //数据处理,包括显示坐标等
                    sendData(temp, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * 回调监听
     */
    private OnBLEDataListener onBLEDataListener;

    /**
     * Receives each stroke and offline packet as raw bytes from dataRunnable before parsing,
     * flagged true for online and false for offline.
     */
    public void setOnBLEDataListener(OnBLEDataListener onBLEDataListener) {
        this.onBLEDataListener = onBLEDataListener;
    }

    /**
     * 点数据解析测试
     */
    private OnTestDataListener onTestDataListener;

    public void setOnTestDataListener(OnTestDataListener onTestDataListener) {
        // The listener is passed straight to penData, which does the point parsing.
        penData.setOnTestDataListener(onTestDataListener);
    }

    /**
     * 保存到SD卡日志接口
     *
     * @param isOpen
     */
    public void setLogStatus(boolean isOpen) {
        // Only affects records processed after the call; readTestData pauses this flag temporarily
        // and then restores it.
        this.IsSaveLog = isOpen;
    }

    /**
     * 查询是否开启日志记录到SD卡
     *
     * @return
     */
    public boolean getLogStatus() {
        return IsSaveLog;
    }

    /**
     * 点拆分方式
     *
     * @return
     */
    public boolean getIsSplitFiltration() {
        return IsSplitFiltration;
    }

    /**
     * 点拆分方式
     *
     * @return
     */
    public boolean getIsNdkSplitFiltration() {
        return IsNdkSplitFiltration;
    }

    /**
     * 拆点方式
     *
     * @param isSplitFiltration
     */
    public void setIsSplitFiltration(boolean isSplitFiltration) {
        // Read by splitNdk, which copies it into penData after each record.
        this.IsSplitFiltration = isSplitFiltration;
    }

    /**
     * 正向放大X轴开关
     *
     * @return
     */
    public boolean getCodeValue() {
        // Process-wide switch stored in Constants and shared by every pen.
        return Constants.isLargeXdistPerunit;
    }

    public void setCodeValue(boolean isCode) {
        Constants.isLargeXdistPerunit = isCode;
    }

    public void setWriteSpeed(int speedValue) {
        Constants.isTurtleSpeedWrite = speedValue;
    }

    public void setEnableBluetooth() {
        // Changes the adapter state directly, without asking the user, unlike enableBluetooth.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    public void setDisableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public TQLPenSignal getTQLPenSignal() {
        return pensignal;
    }

    public String getCurMac() {
        return curMac;
    }

    public int getConnectedDeviceType() {
        return CONNECTED_DEVICE_TYPE;
    }

    public PenCommand getCommand() {
        return command;
    }

    public PenCommandNotify getNotify() {
        return notify;
    }

    public TimeOut getTimeOut() {
        return timeOut;
    }

    public void setOfflineNum(int mOfflineNum) {
        // Sets the denominator for offlineProgress; 0 turns progress reporting off.
        this.gOfflineNum = mOfflineNum;
    }

    public int getOfflineNum() {
        return gOfflineNum;
    }

    public void setProgressNum(int mProgressNum) {
        // Lets callers reset or preset the received count used by offlineProgress.
        this.gProgressNum = mProgressNum;
    }

    public int getProgressNum() {
        return gProgressNum;
    }

    /******
     * 日志文件夹路径设置
     ******/
    public void setFilePath(String filePath) {
        // The log thread is created in the constructor, so the path normally reaches it.
        if (writeLogThread != null) {
            writeLogThread.setFilePath(filePath);
        }
    }

    /**
     * 指定点坐标输出格式
     *
     * @param mXYDataFormat
     */
    @Deprecated
    private void setXYDataFormat(int mXYDataFormat) {
        BLELogUtil.d(TAG, "------setXYDataFormat-----");
        // Only stores the value in gXYDataFormat.
        this.gXYDataFormat = mXYDataFormat;
    }

    public String getSDKVersion() {
        // Fixed version string of this SDK.
        return "V3.5.27";
    }
}
