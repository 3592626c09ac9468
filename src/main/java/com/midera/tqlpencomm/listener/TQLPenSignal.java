/*
 * Callbacks through which the SDK delivers to the app what the pen sends: connection changes and
 * errors, live and offline dots, element codes, offline transfer progress, pen settings and state,
 * command timeouts and the result of each setting write. PenCommand sends the requests whose
 * replies many of these report. PenData hands a TQLPenSignal on to PenDataV2, the dot parser.
 */
package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;

/**
 * 笔 -> App 的回调
 */
public interface TQLPenSignal {
    /*********** 连接 ***********/
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    /**
     * Reports BLE-layer errors as a BLEException, the same type passed to the
     * OnBLEWriteDataListener and OnBLEWriteDescriptorListener failure callbacks.
     */
    void onException(BLEException exception);

    /*********** 点数据 ***********/
    void onReceiveDot(Dot dot);

    void onReceiveOfflineStrokes(Dot dot);

    void onReceiveElementCode(ElementCode elementcode, long pen_offset_time);

    /*********** 离线数据 ***********/
    void onOfflineDataList(int offlineNotes);

    void onStartOfflineDownload(boolean isReceive);

    void onStopOfflineDownload(boolean result);

    void onFinishedOfflineDownload(boolean result);

    void onReceiveOfflineProgress(int percent);

    void onPenDeleteOfflineDataResponse(boolean isRet);

    void onPenContinueOfflineDataTransferResponse(boolean isRet);

    void onPenPauseOfflineDataTransferResponse(boolean isRet);

    /*********** 笔信息 ***********/
    void onReceivePenBattery(int curBattery, boolean isCharging);

    /**
     * The pen type arrives both as a String and as an int. PenUtils.getPenTypeString turns an int
     * into a name: 10 gives 130-T41A, and an unlisted 5 gives TQL-5.
     */
    void onReceivePenType(String type);

    void onReceivePenTypeInt(int type);

    void onReceivePenMac(String mac);

    void onReceivePenName(String name);

    void onReceivePenBtFirmware(String BtFirmware);

    void onReceivePenMcuVersion(String version);

    void onReceivePenMcuTestCode(String McuTestCode, boolean result, String result_code);

    void onReceivePenTime(long time);

    void onReceivePenDotType(int dottype);

    void onReceivePenDataType(byte datatype);

    void onReceivePenMemory(int value);

    void onReceivePenLedConfig(int value);

    void onReceivePenEnableLed(boolean enable);

    void onReceivePenSensitivity(int value);

    void onReceivePenAutoOffTime(int time);

    void onReceivePenAutoPowerOnModel(boolean isOn);

    void onReceivePenBeepModel(boolean isOpen);

    void onReceivePenBuzzerBuzzes(boolean buzzers);

    void onReceivePenCustomer(String customer_id);

    void onReceivePenFlashType(int flashType, int limit);

    void onReceivePenHandwritingColor(int color);

    void onReceivePenBothCommandData(byte[] bothcommanddata);

    void onReceivePenAllStatus(PenStatus status);

    void onReceivePresssureValue(int sensitivity, int forcevalue);

    void onReceiveInvalidCodeReportingRange(byte[] invalid_code_reporting_range);

    void onReceiveInvalidReqCode(boolean Invalid_req_code);

    void onReceiveInvalidSetCode(boolean Invalid_set_code);

    void onLensOffsetSwitchCallback(boolean isCallback);

    /**
     * 指令超时未收到回复
     *
     * @param Flag 超时指令的命令字
     */
    void onWriteCmdResult(int Flag);

    /*********** 设置结果 ***********/
    void onPenAutoShutdownSetUpResponse(boolean isSet);

    /**
     * Each set-up response reports its outcome as one boolean. A command that gets no reply at all
     * goes to onWriteCmdResult with its command byte instead.
     */
    void onPenFactoryResetSetUpResponse(boolean isSet);

    void onPenBeepSetUpResponse(boolean isSet);

    void onPenAutoPowerOnSetUpResponse(boolean isSet);

    void onPenSensitivitySetUpResponse(boolean isSet);

    void onPenTimetickSetupResponse(boolean isSet);

    void onPenNameSetupResponse(boolean isSet);

    void onPenWriteCustomerIDResponse(boolean isSet);

    void onPenChangeLedColorResponse(boolean isSet);

    void onPenDotTypeResponse(boolean isRet);
}
