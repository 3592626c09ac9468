/*
 * Wraps two kinds of smart pen behind one singleton: TSTUDY pens go through BlePenStreamManager
 * and TQL pens through PenCommAgent. The singleton scans for pens, connects to them, tracks
 * connection state and passes handwriting on as listener events. Callers run init first; it builds
 * callback objects only for a library whose license or app id is non-null, and the public methods
 * then drive whichever libraries were set up. Each library callback packs its data into an
 * android.os.Message and calls handleMessage directly on its own thread, which turns it into one
 * ZBPenEventLisener call. A connect is a scan, a four-second wait, a lookup of the serial in
 * _scanPenList and then the library connect; a USB path for TQL pens is enabled through register
 * and unRegister.
 */
package com.welraria.pen;

import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.LogUtils;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;
import com.welraria.group.pen.ZBPenStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton: init creates the instance once and reuses it on later calls, while _appContext is
 * replaced on every call.
 */
public final class ZBPenManager {
    /* 静态变量 */
    private static Context _appContext;
    private static ZBPenManager _ZB_penManager = null;
    private static final BluetoothAdapter _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /* 编写器坐标 */
    private int _lastX = -1;
    /**
     * Both coordinates are reset to -1 on every pen-down, so the first point of a new stroke
     * always differs from them. Moves that repeat the last point sent are dropped. The TQL online,
     * TQL offline and TSTUDY paths all share these two fields.
     */
    private int _lastY = -1;

    /* 离线数据 */
    private boolean _isOnOffline = false;
    /**
     * Size of the offline data being sent or waiting. For TSTUDY it is the library's totalSize;
     * for TQL, onOfflineDataList sets it to 100. Zero means nothing is waiting, and a TQL transfer
     * is requested only when it is above zero. Disconnects and finished transfers reset it to 0.
     */
    private int _offlineTotalSize = 0;

    /* 内部变量 */
    private boolean _isReceiveStroke = false;

    /**
     * Set only by a successful connect (TSTUDY onConnectSuccess, TQL onConnected). Cleared by the
     * disconnect callbacks and by a TSTUDY connect failure.
     */
    private ZBPen _currentPen = null;                                            //当前已连接笔设备
    /**
     * connectPen moves this from UnConnected to Connecting, and the library callbacks then set
     * Connected or UnConnected. Both disconnect callbacks leave Connecting unchanged, so a late
     * drop of the previous pen during a reconnect does not overwrite it.
     */
    private ZBPenStateEnum _penState = ZBPenStateEnum.UnConnected;               //当前笔设备状态
    /**
     * Non-null only from the moment the four-second lookup finds the serial until the library
     * reports success or failure. The success callbacks copy it into _currentPen.
     */
    private ZBPen _startConnectPen = null;                                       //开始连接的笔设备

    /**
     * Length of the scanPen window; connectPen uses its own fixed 4000 ms wait.
     */
    private int scanTime = 3000;                                                 //扫描笔设备毫秒数
    /**
     * Set only by scanPen and cancelled by cancleScanPen.
     */
    private Timer _scanTimer;                                                    //扫描时间Timer
    /**
     * onScanPen events are raised only while this is true; connectPen never sets it, so pens found
     * during its lookup scan are only collected.
     */
    private boolean _isScanning = false;                                         //是否正在扫描笔
    /**
     * scanPen and connectPen replace this with a new list instead of clearing it, so a list
     * already passed to onScanFinish keeps its contents. CopyOnWriteArrayList lets scan callbacks
     * add entries while the timer thread streams the list.
     */
    private List<ZBPen> _scanPenList = new CopyOnWriteArrayList<>();             //已经扫描到的笔设备列表

    /**
     * Pen remembered by stopReceiveStroke. startReceiveStroke reconnects it when it is a TQL pen.
     * onOfflineDataList compares it with the reconnected pen and then clears it.
     */
    private ZBPen _lastPen = null;

    /**
     * Non-null only once a TSTUDY license has loaded; other methods check it to decide whether to
     * call the TSTUDY library.
     */
    private BleScanCallback _bleScanCallback;
    private BlePenStreamCallback _blePenStreamCallback;
    private ZBPenEventLisener _penEventLisener;

    /**
     * Non-null only after initTqlPen; the scan and connect methods check it before calling the TQL
     * library.
     */
    private PenCommAgent _tqlPenAgent;
    private TQLPenSignal _tqlPenSignal;
    private BLEScanner.OnBLEScanListener _tqlScanCallback;
    private UsbManager mUsbManager;
    /**
     * Action of the broadcast that requestPermission sends back; mUsbReceiver gets it through
     * makeUsbFilter.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /* 私有构造函数 */
    private ZBPenManager() {

    }

    /* 初始化 */
    public static ZBPenManager init(Context appContext, byte[] tStudyPenLicense, String tqlPenAppId) {
        // Stored before the singleton check, so every init call replaces the context used for
        // toasts, system services and the TQL agent. When tqlPenAppId is given, this context must
        // be an Application, because initTqlPen casts it.
        _appContext = appContext;

        // A second init reuses the instance but runs the library setup below again, which replaces
        // the callback objects.
        if (_ZB_penManager == null) {
            _ZB_penManager = new ZBPenManager();
        }

        if (tStudyPenLicense != null) {
            // If loadLicense returns false, _bleScanCallback stays null, and every TSTUDY branch
            // guarded by it is skipped.
            if (BlePenStreamManager.getInstance().loadLicense(_appContext, tStudyPenLicense) == false) {
                Toast.makeText(_appContext, "Tstudy pen init failed.", Toast.LENGTH_SHORT).show();
            } else {
                //初始化TStudy笔
                _ZB_penManager.initTstudyPen();
            }
        }

        // Only the null check matters; the id's value is not passed on.
        if (tqlPenAppId != null) {
            //初始化TQL笔
            _ZB_penManager.initTqlPen();
        }

        return _ZB_penManager;
    }

    //#region Public

    //设置笔事件回调
    public void setPenEventLisener(ZBPenEventLisener lisener) {
        // While this is null, handleMessage drops every event, but the state fields still change.
        _penEventLisener = lisener;
    }

    //获取当前已连接笔设备
    public ZBPen currentPen() {
        return _currentPen;
    }

    //当前笔设备状态
    public ZBPenStateEnum currentPenState() {
        return _penState;
    }

    //是否正在接收坐标数据
    public boolean isReceiveStroke() {
        return _isReceiveStroke;
    }

    //开始接收坐标数据
    public void startReceiveStroke() {
        //判断接收消息状态，如果已经接收，在次接收，退出
        if (_isReceiveStroke) {
            // Repeated calls do nothing until stopReceiveStroke clears the flag.
            return;
        }

        // With no pen connected, only a TQL pen remembered by stopReceiveStroke is reconnected.
        // stopReceiveStroke disconnects TQL pens, so this is how a TQL session resumes.
        if (_currentPen == null) {
            if (_lastPen != null) {
                if (_lastPen.penType == ZBPenTypeEnum.TQL) {
                    // connectPen sets _isReceiveStroke to false, and this method then sets it back
                    // to true below. onOfflineDataList keeps it true when the same pen returns.
                    connectPen(_lastPen.getPenSerial());
                }
            }
        } else {
            switch (_currentPen.penType) {
                case TSTUDY:
                    // TSTUDY has a library-level start call, so its connection stays open between
                    // start and stop.
                    BlePenStreamManager.getInstance().startReceiveStroke();
                    break;
                case TQL:
                    // Starts a waiting offline transfer on the connected TQL pen; at 0 nothing is
                    // requested and no onOfflineStart is raised.
                    if (_offlineTotalSize > 0) {
                        _tqlPenAgent.ReqOfflineDataTransfer(true);
                        _isOnOffline = true;

                        Message message = Message.obtain();
                        message.what = ZBPenEventEnum.onOfflineStart.getValue();
                        message.obj = _offlineTotalSize;
                        // Example: after onOfflineDataList reported data, _offlineTotalSize is
                        // 100, so the listener receives onOfflineStart(100).
                        handleMessage(message);
                    }
                    break;
                default:
                    break;
            }
        }

        LogUtils.e("开启笔迹接收");
        // Set whenever the first check is passed, even with no pen at all. handleMessage reads it
        // to decide whether onPenDown, onPenUp and onPenMove reach the listener.
        _isReceiveStroke = true;
    }

    //停止接收坐标数据
    public void stopReceiveStroke() {
        // With no pen there is nothing to stop, and _lastPen keeps its previous value.
        if (_currentPen == null) {
            return;
        }

        //判断接收消息状态，如果已经停止，再次停止，退出
        if (!_isReceiveStroke) {
            return;
        }

        // Remembered so that startReceiveStroke can reconnect a TQL pen and onOfflineDataList can
        // recognise it.
        _lastPen = _currentPen;
        switch (_currentPen.penType) {
            case TSTUDY:
                BlePenStreamManager.getInstance().stopReceiveStroke();
                break;
            case TQL:
                // TQL has no stop call here, so the pen is disconnected instead; its
                // onDisconnected callback also clears _isReceiveStroke and the offline state.
                disconnectPen();
                break;
            default:
                break;
        }

        LogUtils.e("停止笔迹接收");
        _isReceiveStroke = false;
    }

    //扫描能够被连接的笔设备
    public void scanPen() {
        //扫描前，停止扫描
        cancleScanPen();

        // When both libraries were set up, both scan at once and their callbacks add to the same
        // list.
        if (_bleScanCallback != null) {
            BlePenStreamManager.getInstance().scan(_bleScanCallback);
        }
        if (_tqlPenAgent != null) {
            _tqlPenAgent.FindAllDevices(_tqlScanCallback);
        }

        _isScanning = true;
        _scanPenList = new CopyOnWriteArrayList<>();

        Message message = Message.obtain();
        message.what = ZBPenEventEnum.onScanStart.getValue();
        handleMessage(message);

        // A local copy lets the task cancel its own timer even if a later scanPen replaces
        // _scanTimer.
        final Timer scanTimer = new Timer();
        _scanTimer = scanTimer;
        // After scanTime (3000 ms) this runs on the Timer thread. It ends the scan window and
        // hands the current list to onScanFinish. It does not stop the library scans; later
        // results still go into the list but raise no onScanPen. The TSTUDY library's own
        // onScanFinished also raises onScanFinish.
        _scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Calling cancel inside the task makes this the timer's last run and lets its
                // thread end.
                scanTimer.cancel();
                _isScanning = false;

                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onScanFinish.getValue();
                message.obj = _scanPenList;
                handleMessage(message);
            }
        }, scanTime);
    }

    //停止扫描能够连接的笔设备
    public void cancleScanPen() {
        // Only an active scan is cancelled. After the timer has fired, _isScanning is false and
        // the spent timer has already cancelled itself.
        if (_isScanning) {
            // The library stop calls are wrapped so that an exception from either one still lets
            // the timer be cancelled below.
            try {
                if (_bleScanCallback != null) {
                    BlePenStreamManager.getInstance().cancelScan();
                }
                if (_tqlPenAgent != null) {
                    _tqlPenAgent.stopFindAllDevices();
                }
            } catch (Exception ignored) {

            }

            // Cancelling the pending task means this scan's timer never raises onScanFinish.
            _scanTimer.cancel();
        }
    }

    //连接笔设备
    public void connectPen(String penSerial) {

        // Stops any running scan in both libraries before the lookup scan below starts them again;
        // exceptions are ignored.
        try {
            if (_bleScanCallback != null) {
                BlePenStreamManager.getInstance().cancelScan();
            }
            if (_tqlPenAgent != null) {
                _tqlPenAgent.stopFindAllDevices();
            }
        } catch (Exception ignored) {

        }

        //先断开连接原有笔重新连接
        if (_currentPen != null) {
            // The previous pen is disconnected first. If its disconnect callback arrives after
            // _penState becomes Connecting below, it keeps that state and only raises
            // onConnectLost and clears _currentPen.
            switch (_currentPen.penType) {
                case TSTUDY:
                    BlePenStreamManager.getInstance().disconnect(_currentPen.bleDevice);
                    break;
                case TQL:
                    _tqlPenAgent.disconnect(_currentPen.penMac);
                    break;
                default:
                    break;
            }
        }

        _penState = ZBPenStateEnum.Connecting;
        _startConnectPen = null;
        // Stroke events stay gated off for the new connection until startReceiveStroke sets the
        // flag again.
        _isReceiveStroke = false;
        _scanPenList = new CopyOnWriteArrayList<>();

        // A new scan is needed because the lookup searches _scanPenList, which was just replaced
        // with an empty list. _isScanning is not set, so found pens are not announced.
        if (_bleScanCallback != null) {
            BlePenStreamManager.getInstance().scan(_bleScanCallback);
        }
        if (_tqlPenAgent != null) {
            _tqlPenAgent.FindAllDevices(_tqlScanCallback);
        }

        Message message = Message.obtain();
        message.what = ZBPenEventEnum.onConnectStart.getValue();
        // The serial is sent rather than a pen, because no ZBPen for it is known yet.
        message.obj = penSerial;
        handleMessage(message);

        // After 4000 ms on the Timer thread the serial is looked up. getPenSerial is the device
        // name for TSTUDY pens and the Bluetooth address for TQL pens, so callers must pass the
        // matching form.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // findAny returns any match; when TSTUDY entries share a name, one of them is
                // used. If no pen with this serial was found within the four seconds,
                // onConnectFail is raised with the serial.
                ZBPen pen = _scanPenList.stream().filter(p -> p.getPenSerial().equals(penSerial)).findAny().orElse(null);
                if (pen != null) {
                    // Remembered so the success callbacks can copy it into _currentPen.
                    _startConnectPen = pen;
                    switch (pen.penType) {
                        case TSTUDY:

                            // A new set of callbacks is built for each connect and captures
                            // penSerial for the failure event.
                            BleGattCallback bleGattCallback = new BleGattCallback() {
                                @Override
                                public void onStartConnect() {
                                }

                                @Override
                                public void onConnectFail(BleDevice device, BleException exception) {
                                    // A failure clears both the pending and the current pen, so
                                    // the pen disconnected above is not restored.
                                    _startConnectPen = null;
                                    _currentPen = null;
                                    _penState = ZBPenStateEnum.UnConnected;

                                    Message message = Message.obtain();
                                    message.what = ZBPenEventEnum.onConnectFail.getValue();
                                    message.obj = penSerial;
                                    handleMessage(message);
                                }

                                @Override
                                public void onConnectSuccess(BleDevice device) {
                                    _penState = ZBPenStateEnum.Connected;
                                    // _startConnectPen is copied here and cleared only after the
                                    // event, so the listener receives the connected pen.
                                    _currentPen = _startConnectPen;

                                    Message message = Message.obtain();
                                    message.what = ZBPenEventEnum.onConnectSuccess.getValue();
                                    message.obj = _currentPen;
                                    handleMessage(message);

                                    _startConnectPen = null;
                                    _isOnOffline = false;
                                }

                                @Override
                                public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
                                    // If connectPen has already moved the state to Connecting, a
                                    // late disconnect of the earlier pen does not overwrite it.
                                    if (_penState != ZBPenStateEnum.Connecting) {
                                        _penState = ZBPenStateEnum.UnConnected;
                                    }

                                    Message message = Message.obtain();
                                    message.what = ZBPenEventEnum.onConnectLost.getValue();
                                    // The event carries the pen before it is cleared below.
                                    message.obj = _currentPen;
                                    handleMessage(message);

                                    // A lost connection also stops stroke forwarding and discards
                                    // any waiting offline total.
                                    _currentPen = null;
                                    _isOnOffline = false;
                                    _offlineTotalSize = 0;
                                    _isReceiveStroke = false;
                                }
                            };

                            // Connect is requested only when the library does not already report
                            // this device as connected.
                            if (!BlePenStreamManager.getInstance().isConnected(pen.bleDevice)) {
                                BlePenStreamManager.getInstance().connect(pen.bleDevice, bleGattCallback, _blePenStreamCallback);
                            }

                            break;
                        case TQL:
                            // TQL connects by serial, which for TQL pens is the Bluetooth address.
                            // The result arrives through _tqlPenSignal's onConnected or
                            // onConnectFailed.
                            _tqlPenAgent.connect(penSerial);
                            break;
                        default:
                            break;
                    }
                } else {
                    // The lookup found nothing, so the attempt ends here: the state goes back to
                    // UnConnected and the listener gets the serial.
                    _penState = ZBPenStateEnum.UnConnected;
                    _startConnectPen = null;
                    Log.e("----zb", "pen==null");

                    Message message = Message.obtain();
                    message.what = ZBPenEventEnum.onConnectFail.getValue();
                    message.obj = penSerial;
                    handleMessage(message);
                }
            }
        }, 4000);
    }

    //断开已连接的笔设备
    public void disconnectPen() {
        // This only asks the library to disconnect. _currentPen and the state are cleared later by
        // the disconnect callbacks, and library exceptions are swallowed.
        try {
            if (_currentPen != null) {
                switch (_currentPen.penType) {
                    case TSTUDY:
                        BlePenStreamManager.getInstance().disconnect(_currentPen.bleDevice);
                        break;
                    case TQL:
                        _tqlPenAgent.disconnect(_currentPen.penMac);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {

        }
    }
    //#endregion

    //#region Inner
    private void handleMessage(Message msg) {
        // Dispatch runs synchronously on whatever thread called it: a Timer, library or broadcast
        // thread. The Message is never posted to a Handler. Each what value maps to one listener
        // call, and msg.obj must hold the type cast for that event.
        if (_penEventLisener != null) {
            ZBPenEventEnum eventEnum = ZBPenEventEnum.parse(msg.what);

            switch (eventEnum) {
                case onScanStart:
                    _penEventLisener.onScanStart();
                    break;
                case onScanPen:
                    ZBPen pen = (ZBPen) msg.obj;
                    _penEventLisener.onScanPen(pen);
                    break;
                case onScanFinish:
                    List<ZBPen> pens = (List<ZBPen>) msg.obj;
                    _penEventLisener.onScanFinish(pens);
                    break;
                case onConnectStart:
                    String penSerial1 = (String) msg.obj;
                    _penEventLisener.onConnectStart(penSerial1);
                    break;
                case onConnectSuccess:
                    ZBPen connectpen = (ZBPen) msg.obj;
                    _penEventLisener.onConnectSuccess(connectpen);
                    break;
                case onConnectLost:
                    ZBPen lostPen = (ZBPen) msg.obj;
                    _penEventLisener.onConnectLost(lostPen);
                    break;
                case onConnectFail:
                    String penSerial2 = (String) msg.obj;
                    _penEventLisener.onConnectFail(penSerial2);
                    break;
                case onGetPenInfo:
                    String version = (String) msg.obj;
                    _penEventLisener.onGetPenInfo(version);
                    break;
                case onBatteryChanged:
                    // Unboxes an Integer, so the sender must put a non-null int in obj.
                    int battery = (int) msg.obj;
                    _penEventLisener.onGetBattery(battery);
                    break;
                case onPenDown:
                    // Pen events are dropped unless receiving is on; all other events pass
                    // regardless.
                    if (_isReceiveStroke) {
                        boolean isOffLine1 = (boolean) msg.obj;
                        _penEventLisener.onPenDown(isOffLine1);
                    }
                    break;
                case onPenUp:
                    if (_isReceiveStroke) {
                        boolean isOffLine2 = (boolean) msg.obj;
                        _penEventLisener.onPenUp(isOffLine2);
                    }
                    break;
                case onPenMove:
                    if (_isReceiveStroke) {
                        // Five-element payload built by the TQL and TSTUDY coordinate callbacks:
                        // page identifier, x, y, force, offline flag.
                        Object[] obj = (Object[]) msg.obj;
                        String pageIdentifier = (String) obj[0];
                        int coordX = (int) obj[1];
                        int coordY = (int) obj[2];
                        int coordForce = (int) obj[3];
                        boolean isOffLine3 = (boolean) obj[4];

                        _penEventLisener.onPenMove(pageIdentifier, coordX, coordY, coordForce, isOffLine3);
                    }
                    break;
                case onOfflineStart:
                    int totalSize = (int) msg.obj;
                    _penEventLisener.onOfflineStart(totalSize);
                    break;
                case onOfflineFinish:
                    _penEventLisener.onOfflineFinish();
                    break;
                case onOfflineProgress:
                    // Two ints: the total, then the amount received; for TQL the second is a
                    // percent.
                    int[] progressInfo = (int[]) msg.obj;
                    _penEventLisener.onOfflineProgress(progressInfo[0], progressInfo[1]);
                    break;
                case onGetPenType:
                    String penType = (String) msg.obj;
                    _penEventLisener.onGetPenType(penType);
                    break;
                default:
                    break;
            }
        }
    }

    //#endregion

    //#region USB
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Attach broadcasts and permission grants both lead to connectUSBDevice. It asks for
            // permission when it is missing, so a first attach brings a permission broadcast and
            // then a second connectUSBDevice call.
            String action = intent.getAction();
            // Accessory broadcasts carry EXTRA_ACCESSORY rather than EXTRA_DEVICE, so device is
            // null for them and the null checks below do nothing.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) ||
                    UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
                //device plugged to phone
                if (device != null) {
                    connectUSBDevice(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) ||
                    UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                //device unplugged
                if (device != null) {
                    // Any detached device disconnects the agent's USB connection; which device it
                    // was is not checked.
                    _tqlPenAgent.disconnectUsbDevice();
                }
            } else if (action.equals(ACTION_USB_PERMISSION)) {
                // EXTRA_PERMISSION_GRANTED defaults to false, so a missing extra counts as denied.
                boolean isGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (isGranted) {
                    if (device != null) {
                        connectUSBDevice(device);
                    }
                } else {
                    Toast.makeText(_appContext, "usb device no permission", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    /**
     * Registers mUsbReceiver and, on a new thread, asks the TQL agent to connect a USB device.
     * Needs initTqlPen to have run, because _tqlPenAgent is used.
     */
    public void register(Context context) {
        context.registerReceiver(mUsbReceiver, makeUsbFilter());
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                _tqlPenAgent.connectUsbDevice();
            }
        });
        connectThread.start();
    }

    /**
     * Must follow a register on the same context; Android throws IllegalArgumentException when the
     * receiver was never registered.
     */
    public void unRegister(Context context) {
        context.unregisterReceiver(mUsbReceiver);
    }

    /**
     * With permission it connects at once; otherwise it requests permission, and the answer comes
     * back to mUsbReceiver as ACTION_USB_PERMISSION.
     */
    private void connectUSBDevice(UsbDevice device) {
        if (device != null) {
            if (mUsbManager.hasPermission(device)) {
                _tqlPenAgent.connectUsbDevice(device);
            } else {
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                // The intent carries only the action; the system adds EXTRA_DEVICE and
                // EXTRA_PERMISSION_GRANTED to the reply.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(_appContext,0, intent, 0);
                mUsbManager.requestPermission(device, permissionIntent);
            }
        }
    }

    private IntentFilter makeUsbFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        return filter;
    }
    //#endregion

    //#region Init

    private void initTqlPen() {
        // The USB manager is fetched only here, so the USB methods depend on TQL init.
        mUsbManager = (UsbManager) _appContext.getSystemService(Context.USB_SERVICE);

        // The agent is obtained with the stored context cast to Application.
        _tqlPenAgent = PenCommAgent.GetInstance((Application) _appContext);

        _tqlPenSignal = new TQLPenSignal() {

            @Override
            public void onReceiveDot(Dot dot) {
                // Joins section, owner, book and page ids with dots, for example 1.2.3.4.
                final String pageIdentifier = dot.SectionID + "." + dot.OwnerID + "." + dot.BookID + "." + dot.PageID;

                // Adds the fractional part in hundredths: x 10 with fx 50 gives 10.5.
                final float xpos = (float) (dot.x + dot.fx / 100.0);
                final float ypos = (float) (dot.y + dot.fy / 100.0);

                // Scaled, then rounded half up for non-negative values: 10.5 / 0.3 = 35, × 8 =
                // 280, × 1.524 = 426.72, + 0.5 = 427.22, truncated to 427.
                final int x = (int) ((xpos / 0.3 * 8 * 1.524) + 0.5);
                final int y = (int) ((ypos / 0.3 * 8 * 1.524) + 0.5);

                // PEN_DOWN always sends a move for its first point. PEN_MOVE and PEN_UP send a
                // move only when the rounded point differs from the last one sent, and PEN_UP then
                // ends the stroke.
                switch (dot.type) {
                    case PEN_DOWN: {
                        _lastX = -1;
                        _lastY = -1;

                        Message message1 = Message.obtain();
                        message1.what = ZBPenEventEnum.onPenDown.getValue();
                        // false marks an online event; onReceiveOfflineStrokes sends true.
                        message1.obj = false;
                        handleMessage(message1);

                        Message message2 = Message.obtain();
                        message2.what = ZBPenEventEnum.onPenMove.getValue();
                        message2.obj = new Object[]{pageIdentifier, x, y, dot.force, false};
                        handleMessage(message2);
                        break;
                    }
                    case PEN_MOVE:
                        // Two raw dots that both round to (427, 300) produce a single onPenMove.
                        if (_lastX != x || _lastY != y) {

                            Message message = Message.obtain();
                            message.what = ZBPenEventEnum.onPenMove.getValue();
                            message.obj = new Object[]{pageIdentifier, x, y, dot.force, false};
                            handleMessage(message);

                            _lastX = x;
                            _lastY = y;
                        }
                        break;
                    case PEN_UP:
                        // The last point is sent, if it is new, before onPenUp, so the stroke ends
                        // where the pen was lifted.
                        if (_lastX != x || _lastY != y) {

                            Message message1 = Message.obtain();
                            message1.what = ZBPenEventEnum.onPenMove.getValue();
                            message1.obj = new Object[]{pageIdentifier, x, y, dot.force, false};
                            handleMessage(message1);

                            _lastX = x;
                            _lastY = y;
                        }

                        Message message2 = Message.obtain();
                        message2.what = ZBPenEventEnum.onPenUp.getValue();
                        message2.obj = false;
                        handleMessage(message2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStartOfflineDownload(boolean isReceive) {
            }

            @Override
            public void onStopOfflineDownload(boolean result) {
            }

            @Override
            public void onFinishedOfflineDownload(boolean result) {

                Message messagePro = Message.obtain();
                messagePro.what = ZBPenEventEnum.onOfflineProgress.getValue();
                // Reports completion as {total, total}, for example {100, 100}, using
                // _offlineTotalSize before it is reset below.
                messagePro.obj = new int[]{_offlineTotalSize, _offlineTotalSize};
                handleMessage(messagePro);

                _isOnOffline = false;
                _offlineTotalSize = 0;
                // Asks the pen to delete the offline data it has just sent, so it is not sent
                // again.
                _tqlPenAgent.RemoveOfflineData();

                Message messageFinish = new Message();
                messageFinish.what = ZBPenEventEnum.onOfflineFinish.getValue();

                handleMessage(messageFinish);
            }

            @Override
            public void onReceiveOfflineProgress(int percent) {
                // Uses _offlineTotalSize as it is now; if no onOfflineDataList set it, the total
                // reported is 0.
                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onOfflineProgress.getValue();
                message.obj = new int[]{_offlineTotalSize, percent};
                handleMessage(message);
            }

            @Override
            public void onReceiveOfflineStrokes(Dot dot) {

                // Same conversion and stroke logic as onReceiveDot, but every event is flagged
                // offline and it shares _lastX and _lastY with the online path.
                final String pageIdentifier = dot.SectionID + "." + dot.OwnerID + "." + dot.BookID + "." + dot.PageID;

                final float xpos = (float) (dot.x + dot.fx / 100.0);
                final float ypos = (float) (dot.y + dot.fy / 100.0);
                final int x = (int) ((xpos / 0.3 * 8 * 1.524) + 0.5);
                final int y = (int) ((ypos / 0.3 * 8 * 1.524) + 0.5);

                switch (dot.type) {
                    case PEN_DOWN: {
                        _lastX = -1;
                        _lastY = -1;

                        Message message1 = Message.obtain();
                        message1.what = ZBPenEventEnum.onPenDown.getValue();
                        message1.obj = true;
                        handleMessage(message1);

                        Message message2 = Message.obtain();
                        message2.what = ZBPenEventEnum.onPenMove.getValue();
                        message2.obj = new Object[]{pageIdentifier, x, y, dot.force, true};
                        handleMessage(message2);
                        break;
                    }
                    case PEN_MOVE:
                        if (_lastX != x || _lastY != y) {

                            Message message = Message.obtain();
                            message.what = ZBPenEventEnum.onPenMove.getValue();
                            message.obj = new Object[]{pageIdentifier, x, y, dot.force, true};
                            handleMessage(message);

                            _lastX = x;
                            _lastY = y;
                        }
                        break;
                    case PEN_UP:
                        if (_lastX != x || _lastY != y) {

                            Message message1 = Message.obtain();
                            message1.what = ZBPenEventEnum.onPenMove.getValue();
                            message1.obj = new Object[]{pageIdentifier, x, y, dot.force, true};
                            handleMessage(message1);

                            _lastX = x;
                            _lastY = y;
                        }

                        Message message2 = Message.obtain();
                        message2.what = ZBPenEventEnum.onPenUp.getValue();
                        message2.obj = true;
                        handleMessage(message2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onReceivePresssureValue(int sensitivity, int forcevalue) {
            }

            @Override
            public void onWriteCmdResult(int Flag) {
            }

            @Override
            public void onConnected() {
                // Only state changes here. For a connection that connectPen did not start, such as
                // USB, _startConnectPen is null, so _currentPen becomes null while _penState is
                // Connected.
                _currentPen = _startConnectPen;
                _penState = ZBPenStateEnum.Connected;
                _startConnectPen = null;
            }

            @Override
            public void onDisconnected() {
                // Same Connecting guard and cleanup as the TSTUDY onDisConnected callback.
                if (_penState != ZBPenStateEnum.Connecting) {
                    _penState = ZBPenStateEnum.UnConnected;
                }

                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onConnectLost.getValue();
                message.obj = _currentPen;
                handleMessage(message);

                _currentPen = null;
                _isOnOffline = false;
                _offlineTotalSize = 0;
                _isReceiveStroke = false;
            }

            @Override
            public void onConnectFailed() {
                // A failure is reported only for a connect started through connectPen; otherwise
                // only the state changes.
                _penState = ZBPenStateEnum.UnConnected;

                if (_startConnectPen != null) {
                    Message message = Message.obtain();
                    message.what = ZBPenEventEnum.onConnectFail.getValue();
                    message.obj = _startConnectPen.penSerial;
                    handleMessage(message);
                }

                _startConnectPen = null;
            }

            @Override
            public void onPenAutoShutdownSetUpResponse(boolean isSet) {
            }

            @Override
            public void onPenFactoryResetSetUpResponse(boolean isSet) {
            }

            @Override
            public void onPenBeepSetUpResponse(boolean isSet) {
            }

            @Override
            public void onPenAutoPowerOnSetUpResponse(boolean isSet) {
            }

            @Override
            public void onPenSensitivitySetUpResponse(boolean isSet) {
            }

            @Override
            public void onPenTimetickSetupResponse(boolean isSet) {
            }

            @Override
            public void onPenNameSetupResponse(boolean isSet) {
            }

            @Override
            public void onPenWriteCustomerIDResponse(boolean isSet) {
            }

            @Override
            public void onPenChangeLedColorResponse(boolean isSet) {
            }

            @Override
            public void onReceiveInvalidCodeReportingRange(byte[] invalid_code_reporting_range) {
            }

            @Override
            public void onReceiveInvalidReqCode(boolean Invalid_req_code) {
            }

            @Override
            public void onReceiveInvalidSetCode(boolean Invalid_set_code) {
            }

            @Override
            public void onReceivePenTime(long time) {
            }

            @Override
            public void onReceivePenDotType(int dottype) {
            }

            @Override
            public void onReceivePenBtFirmware(String BtFirmware) {
            }

            @Override
            public void onReceivePenMcuTestCode(String McuTestCode, boolean result,
                                                String result_code) {
            }

            @Override
            public void onReceivePenBothCommandData(byte[] bothcommanddata) {
            }

            @Override
            public void onReceivePenCustomer(String customer_id) {
            }

            @Override
            public void onReceiveElementCode(ElementCode elementcode, long pen_offset_time) {
            }

            @Override
            public void onReceivePenFlashType(int flashType, int limit) {
            }

            @Override
            public void onReceivePenMcuVersion(String version) {
            }

            @Override
            public void onReceivePenHandwritingColor(int color) {
            }

            @Override
            public void onReceivePenDataType(byte datatype) {
            }

            @Override
            public void onReceivePenMac(String mac) {
            }

            @Override
            public void onReceivePenTypeInt(int type) {
            }

            @Override
            public void onReceivePenType(String type) {

                // The pen type string is passed to the listener unchanged.
                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onGetPenType.getValue();
                message.obj = type;
                handleMessage(message);
            }

            @Override
            public void onReceivePenMemory(int value) {
            }

            @Override
            public void onReceivePenLedConfig(int value) {
            }

            @Override
            public void onReceivePenName(String name) {
            }

            @Override
            public void onReceivePenEnableLed(boolean enable) {
            }

            @Override
            public void onReceivePenSensitivity(int value) {
            }

            @Override
            public void onReceivePenAutoOffTime(int time) {
            }

            @Override
            public void onReceivePenAllStatus(PenStatus status) {
            }

            @Override
            public void onReceivePenBuzzerBuzzes(boolean buzzers) {
            }

            @Override
            public void onReceivePenAutoPowerOnModel(boolean isOn) {
            }

            @Override
            public void onReceivePenBeepModel(boolean isOpen) {
            }

            @Override
            public void onReceivePenBattery(int curBattery, boolean isCharging) {
                // The listener gets only curBattery; the charging flag is not passed on.
                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onBatteryChanged.getValue();
                message.obj = curBattery;
                handleMessage(message);
            }

            @Override
            public void onPenDeleteOfflineDataResponse(boolean isRet) {
            }

            @Override
            public void onPenContinueOfflineDataTransferResponse(boolean isRet) {
            }

            @Override
            public void onPenPauseOfflineDataTransferResponse(boolean isRet) {
            }

            @Override
            public void onPenDotTypeResponse(boolean isRet) {
            }

            @Override
            public void onException(BLEException exception) {
            }

            @Override
            public void onOfflineDataList(int offlineSize) {
                LogUtils.e("onOfflineDataList:" + offlineSize);

                if (offlineSize > 0) {
                    // The total is fixed at 100 because the TQL progress callback reports a
                    // percent. Progress then arrives as {100, percent}, and the finish step
                    // reports {100, 100}. When offlineSize is 0 the previous value is kept, which is 0
                    // after any disconnect.
                    _offlineTotalSize = 100;
                }

                // For TQL, onConnectSuccess is raised here rather than in onConnected. _currentPen
                // can be null when no connect was pending, as for a USB pen; then nothing is
                // announced, as the listener reads the pen's serial.
                if (_lastPen != null && _currentPen != null && _lastPen.getPenSerial().equals(_currentPen.getPenSerial())) {
                    //前后一致
                    Message message1 = Message.obtain();
                    // The same pen has returned after stopReceiveStroke, so _isReceiveStroke keeps
                    // the value startReceiveStroke gave it, and any waiting offline transfer
                    // starts at once.
                    message1.what = ZBPenEventEnum.onConnectSuccess.getValue();
                    message1.obj = _currentPen;
                    handleMessage(message1);

                    Message message2 = Message.obtain();
                    message2.what = ZBPenEventEnum.onGetPenInfo.getValue();
                    // For TQL pens onGetPenInfo carries the MAC, while the TSTUDY path sends its
                    // bootloader version.
                    message2.obj = _currentPen.penMac;
                    handleMessage(message2);

                    if (_offlineTotalSize > 0) {
                        _tqlPenAgent.ReqOfflineDataTransfer(true);
                        _isOnOffline = true;

                        Message message = Message.obtain();
                        message.what = ZBPenEventEnum.onOfflineStart.getValue();
                        message.obj = _offlineTotalSize;
                        handleMessage(message);

                    }

                } else if (_currentPen != null) {
                    //前后不一致
                    _isReceiveStroke = false;

                    // A different or fresh pen: strokes stay off until startReceiveStroke, which
                    // then also starts any waiting offline transfer.
                    Message message1 = Message.obtain();
                    message1.what = ZBPenEventEnum.onConnectSuccess.getValue();
                    message1.obj = _currentPen;
                    handleMessage(message1);

                    Message message2 = Message.obtain();
                    message2.what = ZBPenEventEnum.onGetPenInfo.getValue();
                    message2.obj = _currentPen.penMac;
                    handleMessage(message2);

                }

                // Cleared on every call, so a later report that stopReceiveStroke did not precede
                // takes the second branch.
                _lastPen = null;
            }

            @Override
            public void onLensOffsetSwitchCallback(boolean isCallback) {

            }
        };
        // Registered once per init; every TQL pen event after that arrives through this one
        // object.
        _tqlPenAgent.setTQLPenSignalListener(_tqlPenSignal);

        _tqlScanCallback = new BLEScanner.OnBLEScanListener() {
            @Override
            public void onScanResult(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                // TQL pens are keyed by Bluetooth address, used as both serial and MAC. A listed
                // address is skipped, so each one raises onScanPen at most once per list.
                ZBPen existPen = _scanPenList.stream().filter(p -> p.getPenSerial().equals(bluetoothDevice.getAddress())).findAny().orElse(null);
                if (existPen == null) {
                    ZBPen pen = new ZBPen();

                    pen.setPenMac(bluetoothDevice.getAddress());
                    pen.setPenSerial(bluetoothDevice.getAddress());
                    pen.setPenType(ZBPenTypeEnum.TQL);

                    _scanPenList.add(pen);

                    if (_isScanning) {
                        Message message = Message.obtain();
                        message.what = ZBPenEventEnum.onScanPen.getValue();
                        message.obj = pen;
                        handleMessage(message);
                    }
                }
            }

            @Override
            public void onScanFailed(BLEException e) {
            }
        };

    }

    /**
     * Builds the TSTUDY scan and stream callbacks; the connection callbacks are built for each
     * call in connectPen.
     */
    private void initTstudyPen() {
        _bleScanCallback = new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
                // The serial is the advertised device name, which connectPen matches against; the
                // MAC is kept separately.
                ZBPen pen = new ZBPen();

                pen.setPenType(ZBPenTypeEnum.TSTUDY);
                pen.setPenSerial(result.getName());
                pen.setPenMac(result.getMac());
                pen.setBleDevice(result);

                // Unlike the TQL callback, entries are added without checking for an existing
                // serial. onScanFinished below appends only devices not already listed.
                _scanPenList.add(pen);

                if (_isScanning) {
                    Message message = Message.obtain();
                    message.what = ZBPenEventEnum.onScanPen.getValue();
                    message.obj = pen;
                    handleMessage(message);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The library's final result list is merged in, and onScanFinish is raised
                // regardless of _isScanning, so it also fires during connectPen's lookup scan.
                for (BleDevice device : scanResultList) {
                    ZBPen pen = new ZBPen();

                    pen.setPenType(ZBPenTypeEnum.TSTUDY);
                    pen.setPenSerial(device.getName());
                    pen.setPenMac(device.getMac());
                    pen.setBleDevice(device);

                    // Merging matches by MAC, so a device already added by onScanning is not added
                    // a second time.
                    if (_scanPenList.stream().noneMatch(p -> device.getMac().equals(p.penMac))) {
                        _scanPenList.add(pen);
                    }
                }

                Message message = Message.obtain();
                message.what = ZBPenEventEnum.onScanFinish.getValue();
                message.obj = _scanPenList;
                handleMessage(message);
            }
        };

        // Passed to every TSTUDY connect in connectPen; it carries version, battery and coordinate
        // data.
        _blePenStreamCallback = new BlePenStreamCallback() {
            @Override
            public void onVersionNumber(String hardwareVersion, String firmwareVersion, String bootLoaderVersion) {
                // 笔信息获取回调
                // 硬件版本号、固件版本号、bootLoader版本号

                Message message = Message.obtain();
                // Of the three versions, only the bootloader version is passed on as pen info.
                message.what = ZBPenEventEnum.onGetPenInfo.getValue();
                message.obj = bootLoaderVersion;
                handleMessage(message);
            }

            @Override
            public void onWarnActiveReport(int warnValue, int warnType) {
            }

            @Override
            public void onStartReceiveOfflineData() {
            }

            @Override
            public void onEndReceiveOfflineData() {
            }

            @Override
            public void onCoordError(int error, int size, int sequence, int checkSum) {
            }

            @Override
            public void onPenFlashInfo(int capacityUsed, int capacityTotal) {
            }

            @Override
            public void onRemainBatteryAndMemory(int battery, int memory, int otaState) {
                // 电量及内存信息回调
                // battery 剩余电量
                // memory  剩余内存
                Message message = Message.obtain();
                // Only the battery level is passed on; memory and otaState are not.
                message.what = ZBPenEventEnum.onBatteryChanged.getValue();
                message.obj = battery;
                handleMessage(message);
            }

            @Override
            public void onPenTimeOrPenOffTime(int type, long timestamp) {
            }

            @Override
            public void onCoordDraw(CoordinateInfo coordinateInfo) {
                //判断是否离线数据
                if (!_isOnOffline && coordinateInfo.offline) {
                    // The first offline coordinate opens an offline session, taking the library's
                    // totalSize as the total; later offline points do not raise onOfflineStart
                    // again.
                    _isOnOffline = true;
                    _offlineTotalSize = coordinateInfo.totalSize;

                    Message message = Message.obtain();
                    message.what = ZBPenEventEnum.onOfflineStart.getValue();
                    message.obj = coordinateInfo.totalSize;
                    handleMessage(message);

                }

                // Unlike TQL, pen-down sends no move and pen-up sends no final move. Only state 1
                // carries coordinates, and they are checked against the last point sent.
                switch (coordinateInfo.state) {
                    case 0:
                        //落笔
                        _lastX = -1;
                        _lastY = -1;

                        Message message1 = Message.obtain();
                        message1.what = ZBPenEventEnum.onPenDown.getValue();
                        message1.obj = coordinateInfo.offline;
                        handleMessage(message1);
                        break;
                    case 1:
                        //移动
                        if (_lastX != coordinateInfo.coordX || _lastY != coordinateInfo.coordY) {

                            Message message = Message.obtain();
                            message.what = ZBPenEventEnum.onPenMove.getValue();
                            // pageAddress comes from the library as it is, whereas the TQL path
                            // builds its identifier from ids.
                            message.obj = new Object[]{coordinateInfo.pageAddress, coordinateInfo.coordX, coordinateInfo.coordY,
                                    coordinateInfo.coordForce, coordinateInfo.offline};
                            handleMessage(message);

                            _lastX = coordinateInfo.coordX;
                            _lastY = coordinateInfo.coordY;
                        }
                        break;
                    case 2:
                        //抬笔
                        Message message2 = Message.obtain();
                        message2.what = ZBPenEventEnum.onPenUp.getValue();
                        message2.obj = coordinateInfo.offline;
                        handleMessage(message2);
                        break;
                    default:
                        break;
                }

                // Progress follows every offline coordinate, including pen-down and pen-up.
                // Example: totalSize 500 and receiveSize 200 give {500, 200}; when receiveSize
                // reaches 500 the session closes and onOfflineFinish fires.
                if (_isOnOffline && coordinateInfo.offline) {
                    //离线数据

                    Message messagePro = Message.obtain();
                    messagePro.what = ZBPenEventEnum.onOfflineProgress.getValue();
                    messagePro.obj = new int[]{coordinateInfo.totalSize, coordinateInfo.receiveSize};
                    handleMessage(messagePro);

                    // The session closes only when the two sizes match exactly.
                    if (coordinateInfo.totalSize == coordinateInfo.receiveSize) {

                        _isOnOffline = false;
                        _offlineTotalSize = 0;

                        Message messageFinish = Message.obtain();
                        messageFinish.what = ZBPenEventEnum.onOfflineFinish.getValue();
                        handleMessage(messageFinish);
                    }
                }
            }
        };
    }

    //#endregion
}
