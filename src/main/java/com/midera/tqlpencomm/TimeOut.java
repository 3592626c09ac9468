/*
 * Provides one ready-made Runnable for each pen command and one for connecting; a caller posts it
 * with a delay and removes it when the reply arrives. A command timeout logs the command name to
 * logcat and to the saved Bluetooth log, then gives its command code to
 * TQLPenSignal.onWriteCmdResult. The connect timeout stops connecting before reporting failure.
 * Handler removal matches by instance, so the same field must be used for posting and for
 * removing. penSignal is read when a timeout fires, so one set after posting is still used, and
 * with none set only the logs record the timeout.
 */
package com.midera.tqlpencomm;

import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;

/**
 * 指令超时：PenCommand 发出指令时延时投递对应的 Runnable，
 * PenCommandNotify 收到回复后移除。超时时通过 onWriteCmdResult 回调超时指令的命令字
 */
public class TimeOut {
    private static final String TAG = "TimeOut";
    /**
     * Only the connect timeout uses it.
     */
    private final PenCommAgent penCommAgent;
    /**
     * With no signal set, a timeout is only logged.
     */
    private TQLPenSignal penSignal;

    public TimeOut(PenCommAgent penCommAgent) {
        this.penCommAgent = penCommAgent;
    }

    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    /**
     * An inner, non-static class, so run reads the outer object's penSignal as it is at that
     * moment.
     */
    private class CmdTimeOut implements Runnable {
        private final String name;
        /**
         * The code reported on timeout; the name only appears in the logs.
         */
        private final int cmd;

        CmdTimeOut(String name, int cmd) {
            this.name = name;
            this.cmd = cmd;
        }

        @Override
        public void run() {
            BLELogUtil.e(TAG, name + " 指令超时");
            SaveBTLogUtils.getInstance().addLog("  pen->app : " + name + " 超时");
            if (penSignal != null) {
                penSignal.onWriteCmdResult(cmd);
            }
        }
    }

    /**
     * 连接超时：停止连接并回调连接失败
     */
    public Runnable mConnectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            BLELogUtil.e(TAG, "连接超时");
            // Stopping comes first, so the listener never sees a failure while the attempt is
            // still running.
            penCommAgent.stopConnect();
            if (penSignal != null) {
                penSignal.onConnectFailed();
            }
        }
    };

    /*********** 获取 ***********/
    public Runnable mReqPenNameTimeOutRunnable = new CmdTimeOut("ReqPenName", 0xA0);
    public Runnable mReqPenMacTimeOutRunnable = new CmdTimeOut("ReqPenMac", 0xA4);
    public Runnable mReqPenFirmwareTimeOutRunnable = new CmdTimeOut("ReqPenFirmware", 0xA6);
    public Runnable mReqPenBatteryTimeOutRunnable = new CmdTimeOut("ReqPenBattery", 0xA8);
    public Runnable mReqPenTimeTimeOutRunnable = new CmdTimeOut("ReqPenTime", 0xAA);
    public Runnable mReqPenAutoOffTimeTimeOutRunnable = new CmdTimeOut("ReqPenAutoOffTime", 0xB0);
    public Runnable mReqPenUsedMemTimeOutRunnable = new CmdTimeOut("ReqPenUsedMem", 0xB6);
    public Runnable mReqPenAutoOnModeTimeOutRunnable = new CmdTimeOut("ReqPenAutoOnMode", 0xB8);
    public Runnable mReqPenBeepTimeOutRunnable = new CmdTimeOut("ReqPenBeep", 0xBC);
    public Runnable mReqPenOffLineDataListTimeOutRunnable = new CmdTimeOut("ReqPenOffLineDataList", 0xC0);
    public Runnable mReqPenSensitivityTimeOutRunnable = new CmdTimeOut("ReqPenSensitivity", 0xD0);
    public Runnable mReqPenLEDTimeOutRunnable = new CmdTimeOut("ReqPenLED", 0xD4);
    public Runnable mReqPenPressureTimeOutRunnable = new CmdTimeOut("ReqPenPressure", 0xD8);
    public Runnable mReqMCUPenFirmwareTimeOutRunnable = new CmdTimeOut("ReqMCUPenFirmware", 0xDA);
    public Runnable mReqCustomerIDTimeOutRunnable = new CmdTimeOut("ReqCustomerID", 0xDC);
    public Runnable mReqPenTypeTimeOutRunnable = new CmdTimeOut("ReqPenType", 0xE4);
    public Runnable mReqPenDotTypeTimeOutRunnable = new CmdTimeOut("ReqPenDotType", 0xE6);
    public Runnable mReqPenDataTypeTimeOutRunnable = new CmdTimeOut("ReqPenDataType", 0xEA);
    public Runnable mReqPenEnableLEDTimeOutRunnable = new CmdTimeOut("ReqPenEnableLED", 0xEC);
    public Runnable mReadPenMcuUniqueCodeTimeOutRunnable = new CmdTimeOut("ReadPenMcuUniqueCode", 0x90);

    /*********** 设置 ***********/
    public Runnable mSetPenNameTimeOutRunnable = new CmdTimeOut("SetPenName", 0xA2);
    public Runnable mSetPenTimeTimeOutRunnable = new CmdTimeOut("SetPenTime", 0xAC);
    public Runnable mSetPenAutoOffTimeTimeOutRunnable = new CmdTimeOut("SetPenAutoOffTime", 0xB2);
    public Runnable mSetPenFactoryRstTimeOutRunnable = new CmdTimeOut("SetPenFactoryRst", 0xB4);
    public Runnable mSetPenAutoOnModeTimeOutRunnable = new CmdTimeOut("SetPenAutoOnMode", 0xBA);
    public Runnable mSetPenBeepTimeOutRunnable = new CmdTimeOut("SetPenBeep", 0xBE);
    public Runnable mSetPenOffLineConfirmTimeOutRunnable = new CmdTimeOut("SetPenOffLineConfirm", 0xC6);
    public Runnable mSetPenSensitivityTimeOutRunnable = new CmdTimeOut("SetPenSensitivity", 0xD2);
    public Runnable mSetPenCustomerIDTimeOutRunnable = new CmdTimeOut("SetPenCustomerID", 0xDE);
    public Runnable mSetPenDotTypeTimeOutRunnable = new CmdTimeOut("SetPenDotType", 0xE8);
    public Runnable mSetPenEnableLEDTimeOutRunnable = new CmdTimeOut("SetPenEnableLED", 0xEE);
    public Runnable mSetPenPointParaTimeOutRunnable = new CmdTimeOut("SetPenPointPara", 0xF2);
    public Runnable mSetPenOtaTimeOutRunnable = new CmdTimeOut("SetPenOta", 0xF4);

    /*********** 离线数据 ***********/
    public Runnable mStartPenOffLineTransferTimeOutRunnable = new CmdTimeOut("StartPenOffLineTransfer", 0xC2);
    /**
     * Shares 0xC2 with the start runnable, so the listener cannot tell from the code alone which
     * of the two timed out.
     */
    public Runnable mStopPenOffLineTransferTimeOutRunnable = new CmdTimeOut("StopPenOffLineTransfer", 0xC2);
    public Runnable mDeleteOfflineDataTimeOutRunnable = new CmdTimeOut("DeleteOfflineData", 0xC8);
    public Runnable mPauseOfflineDataTransferTimeOutRunnable = new CmdTimeOut("PauseOfflineDataTransfer", 0xCA);
    /**
     * Pause and continue both report 0xCA, just as start and stop transfer share 0xC2.
     */
    public Runnable mContinueOfflineDataTransferTimeOutRunnable = new CmdTimeOut("ContinueOfflineDataTransfer", 0xCA);
    public Runnable mWritePenSaveOfflineDataTimeOutRunnable = new CmdTimeOut("WritePenSaveOfflineData", 0x47);
}
