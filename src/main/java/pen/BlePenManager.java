/*
 * Lazy singleton that bridges the TQL SDK and Dart. Dart-facing methods call a PenCommAgent, which
 * is created and initialised on first use with this object as its signal listener. Connection
 * callbacks first update the shared StateListener and then send an event carrying the stored mac.
 * Dots go through EventHandler's batching. Scan results, battery and full status become maps sent
 * as single events. Most methods read BleHolder.state fields directly, so isReady must hold before
 * they are called, or they throw NullPointerException.
 */
package pen;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;

import java.util.HashMap;
import java.util.Map;

import handler.EventHandler;
import helper.PenHelper;
import listener.StateListener;

/**
 * Flutter 宿主的笔管理（单例）：用 TQL 笔 SDK（PenCommAgent）扫描、连接笔，
 * 笔的回调经 BleHolder.state 的 StateListener 记录状态、经 EventHandler 发给 Dart 端。
 * 只有 BleHolder.state 已就绪（许可通过）时才可使用。
 */
public class BlePenManager implements TQLPenSignal {

    /**
     * Set on the first getInstance call; getInstance is synchronized, so concurrent first calls
     * still create only one instance.
     */
    private static BlePenManager instance;

    private final PenHelper penHelper = new PenHelper();
    /**
     * Null until agent() first runs; every use in this class goes through agent().
     */
    private PenCommAgent agent;

    public static synchronized BlePenManager getInstance() {
        if (instance == null) {
            instance = new BlePenManager();
        }
        return instance;
    }

    /** 共享蓝牙状态是否已建立（许可通过后由 MainActivity 填写） */
    public boolean isReady() {
        BleHolder.State state = BleHolder.state;
        // Only these four fields are checked; bluetoothManager is not required.
        return state.context != null && state.bluetoothAdapter != null
                && state.eventHandler != null && state.stateListener != null;
    }

    /**
     * Synchronized so concurrent first calls create and initialise a single agent; the cast
     * requires the stored context to be an Application, or it throws ClassCastException. The
     * listener is registered before init is called.
     */
    private synchronized PenCommAgent agent() {
        if (agent == null) {
            agent = PenCommAgent.GetInstance((Application) BleHolder.state.context);
            agent.setTQLPenSignalListener(this);
            agent.init();
        }
        return agent;
    }

    public boolean isBluetoothEnabled() {
        // Reads the adapter directly and does not create the agent.
        return BleHolder.state.bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth(Context context) {
        agent().enableBluetooth(context);
    }

    public void startScan(int timeoutMs) {
        // Each scan callback becomes one onScanResult event; no de-duplication of devices is done
        // here.
        agent().FindAllDevices(timeoutMs, new BLEScanner.OnBLEScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                events().sendEvent("onScanResult", penHelper.deviceToMap(device, rssi));
            }

            @Override
            public void onScanFailed(BLEException e) {
                // getMessage may be null, and the map then carries a null message.
                events().sendEvent("onScanFailed", message(e.getMessage()));
            }
        });
    }

    public void stopScan() {
        agent().stopFindAllDevices();
    }

    public boolean connect(String mac) {
        // The mac and CONNECTING state are recorded before the SDK call, so the callbacks that
        // follow find them; the connection's outcome arrives later through onConnected or
        // onConnectFailed.
        BleHolder.state.stateListener.onConnecting(mac);
        return agent().connect(mac);
    }

    public void disconnect() {
        // Clearing the mac first makes the following onDisconnected return null, so no reconnect
        // starts; for the same reason that event's mac argument is null.
        BleHolder.state.stateListener.onDisconnecting();
        agent().disconnect();
    }

    public boolean isConnected() {
        // If the recorded state is not CONNECTED, the && short-circuits and the agent is not
        // touched.
        return BleHolder.state.stateListener.getState() == StateListener.CONNECTED && agent().isConnect();
    }

    /** 请求笔的全部状态，结果以 "onPenStatus" 发给 Dart 端 */
    public void requestPenStatus() {
        agent().getPenAllStatus();
    }

    /**
     * Null until the shared state is populated, which is why every callback below depends on
     * isReady.
     */
    private static EventHandler events() {
        return BleHolder.state.eventHandler;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", text);
        return map;
    }

    /**
     * The mac is whatever StateListener holds at send time: the target of the last connect, or
     * null after a user disconnect.
     */
    private Map<String, Object> macArgs() {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", BleHolder.state.stateListener.getMac());
        return map;
    }

    //#region TQLPenSignal

    @Override
    public void onConnected() {
        // This also resets the retry count, so a later drop gets the full number of reconnect
        // attempts again.
        BleHolder.state.stateListener.onConnected();
        events().sendEvent("onConnected", macArgs());
    }

    @Override
    public void onDisconnected() {
        // This must run before the event is sent: it decides whether to reconnect and, if so,
        // already moves the state back to CONNECTING.
        final String again = BleHolder.state.stateListener.onDisconnected();
        events().sendEvent("onDisconnected", macArgs());
        if (again != null) {
            // 意外断开：在主线程重连同一支笔
            events().post(new Runnable() {
                @Override
                public void run() {
                    agent().connect(again);
                }
            });
        }
    }

    @Override
    public void onConnectFailed() {
        // Sets DISCONNECTED but keeps the retry count, so during a reconnect run an onDisconnected
        // that follows still counts as unexpected.
        BleHolder.state.stateListener.onConnectFailed();
        events().sendEvent("onConnectFailed", macArgs());
    }

    @Override
    public void onException(BLEException exception) {
        events().sendEvent("onError", message(exception.getMessage()));
    }

    @Override
    public void onReceiveDot(Dot dot) {
        // Dots are not sent one by one; EventHandler gathers them into onDots batches.
        events().sendDot(penHelper.dotToMap(dot));
    }

    @Override
    public void onReceivePenBattery(int curBattery, boolean isCharging) {
        Map<String, Object> map = new HashMap<>();
        map.put("battery", curBattery);
        map.put("charging", isCharging);
        events().sendEvent("onBattery", map);
    }

    @Override
    public void onReceivePenAllStatus(PenStatus status) {
        events().sendEvent("onPenStatus", penHelper.statusToMap(status));
    }

    /**
     * Offline strokes and every callback from here down are ignored, so nothing reaches Dart for
     * them.
     */
    @Override
    public void onReceiveOfflineStrokes(Dot dot) {
    }

    @Override
    public void onReceiveElementCode(ElementCode elementcode, long pen_offset_time) {
    }

    @Override
    public void onOfflineDataList(int offlineNotes) {
    }

    @Override
    public void onStartOfflineDownload(boolean isReceive) {
    }

    @Override
    public void onStopOfflineDownload(boolean result) {
    }

    @Override
    public void onFinishedOfflineDownload(boolean result) {
    }

    @Override
    public void onReceiveOfflineProgress(int percent) {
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
    public void onReceivePenType(String type) {
    }

    @Override
    public void onReceivePenTypeInt(int type) {
    }

    @Override
    public void onReceivePenMac(String mac) {
    }

    @Override
    public void onReceivePenName(String name) {
    }

    @Override
    public void onReceivePenBtFirmware(String BtFirmware) {
    }

    @Override
    public void onReceivePenMcuVersion(String version) {
    }

    @Override
    public void onReceivePenMcuTestCode(String McuTestCode, boolean result, String result_code) {
    }

    @Override
    public void onReceivePenTime(long time) {
    }

    @Override
    public void onReceivePenDotType(int dottype) {
    }

    @Override
    public void onReceivePenDataType(byte datatype) {
    }

    @Override
    public void onReceivePenMemory(int value) {
    }

    @Override
    public void onReceivePenLedConfig(int value) {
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
    public void onReceivePenAutoPowerOnModel(boolean isOn) {
    }

    @Override
    public void onReceivePenBeepModel(boolean isOpen) {
    }

    @Override
    public void onReceivePenBuzzerBuzzes(boolean buzzers) {
    }

    @Override
    public void onReceivePenCustomer(String customer_id) {
    }

    @Override
    public void onReceivePenFlashType(int flashType, int limit) {
    }

    @Override
    public void onReceivePenHandwritingColor(int color) {
    }

    @Override
    public void onReceivePenBothCommandData(byte[] bothcommanddata) {
    }

    @Override
    public void onReceivePresssureValue(int sensitivity, int forcevalue) {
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
    public void onLensOffsetSwitchCallback(boolean isCallback) {
    }

    @Override
    public void onWriteCmdResult(int Flag) {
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
    public void onPenDotTypeResponse(boolean isRet) {
    }

    //#endregion
}
