/*
 * Decodes notification frames sent by the pen and routes each by its first byte, the command code.
 * Most frames carry a length in byte 1 and a payload from byte 2. A typical handler reads the
 * payload, writes the value into the shared PenStatus object, forwards it to the TQLPenSignal
 * listener, and cancels the matching timeout runnable that the agent's timeout holder posted on
 * the handler. A few fields carry state from one frame to the next: a pause reply sets a flag that
 * the next offline-start reply reads, and the pen-type reply stores a type that later LED replies
 * check before reporting full status. The combined-reply code 0 is split further by bytes 1 to 3.
 * Offline-end checksum frames report completion after a delayed post on the same handler.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;
import android.text.TextUtils;

import com.midera.tqlpencomm.Constants;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;

import java.util.Arrays;

public class PenCommandNotify {
    private PenCommAgent penCommAgent;
    private TQLPenSignal penSignal;
    /**
     * Last element-code index seen by checkElementCode. The next index is compared with it to find
     * consecutive repeats.
     */
    private long tmpElementCode = 0;
    /**
     * Count of consecutive repeats of the same index. checkElementCode increments it when the
     * index matches the previous one and resets it to 0 when the index changes.
     */
    private int times = 0;
    private final static String TAG = "PenCommandNotify";
    private Handler handler;
    /**
     * Receives every decoded setting. getStatus returns this same object, and the full-status
     * callbacks pass it on whole.
     */
    private PenStatus status;
    /**
     * Stays -1 until a pen-type reply (-27) arrives. The LED cases (-19, -43) compare it against
     * fixed types, so with -1 they never emit the full status.
     */
    private int penType = -1;
    /**
     * Optional upgrade listener. Every use is null-checked, so OTA and MCU-upgrade replies that
     * arrive before setMcuUpgrade are dropped silently.
     */
    private PenCommAgent.MCUPenCmdInterface mcuUpgrade;
    /**
     * Filled by the MAC reply (-91). It is needed later because the shutdown notification (69)
     * disconnects by this address.
     */
    private String mac;

    /**
     * Set to true only by a successful pause reply (-52). The offline-start reply (-61) reads it
     * to choose between the continue and start callbacks, then clears it. The continue reply (-51)
     * also clears it.
     */
    private boolean bIsContinueOffline;

    /**
     * 构造函数
     *
     * @param penCommAgent
     */
    public PenCommandNotify(PenCommAgent penCommAgent, Handler handler) {
        this.penCommAgent = penCommAgent;
        this.handler = handler;
        // The status object comes from PenStatus.GetInstance() rather than being created here, so
        // getStatus returns whatever that call supplies.
        status = PenStatus.GetInstance();
    }

    public PenStatus getStatus() {
        return status;
    }

    /**
     * Must be set before frames arrive. While it is null, penNotifyCommand only logs each frame
     * and cancels no timeouts.
     */
    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    /**
     * 蓝牙笔的主动上报的消息的处理回调.
     *
     * @param data
     */
    public void penNotifyCommand(final byte[] data) {
        // This read happens before the try block. An empty array throws
        // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException; either one
        // reaches the caller instead of being caught below.
        byte command = data[0];
        BLELogUtil.i(TAG, "penNotifyCommand ======= " + BLEByteUtil.bytesToHexString(data));
        // OID 数据 (-31) 不写入日志文件
        if (command != -31)
            SaveBTLogUtils.getInstance().addLog( "  pen->app  : "+BLEByteUtil.bytesToHexString(data));
        // A frame shorter than its handler expects throws inside this block. The catch prints the
        // trace, and the removeCallbacks call at the end of that case never runs, so the pending
        // timeout still fires.
        try {
            if (penSignal != null) {
                // The cases compare the signed Java byte, so a code written as -111 is the
                // unsigned value 0x91. Positive cases such as 72, 74 and 69 are values below 0x80.
                switch (command) {
                    case -111: // NOTIFY_READ_MCU_UNIQUE_CODE
                        BLELogUtil.d(TAG, "NOTIFY_READ_MCU_UNIQUE_CODE :" + (data[2] == 0x00));
                        // This reply only cancels its timeout. No status field is set and no
                        // listener method is called.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReadPenMcuUniqueCodeTimeOutRunnable);
                        break;
                    case -95: // NOTIFY_NAME
                        // Masking gives a length from 0 to 255. If the frame is shorter than 2 +
                        // nameLen, arraycopy throws, and the outer catch swallows the exception.
                        int nameLen = data[1] & 0xFF;
                        byte[] nameByte = new byte[nameLen];
                        System.arraycopy(data, 2, nameByte, 0, nameByte.length);
                        String name = new String(nameByte, "UTF-8");
                        BLELogUtil.d(TAG, "NOTIFY_NAME:" + name);
                        status.mPenName = name;
                        this.penSignal.onReceivePenName(name);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenNameTimeOutRunnable);
                        break;
                    case -93: // NOTIFY_NAME_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_NAME_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenNameSetupResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenNameTimeOutRunnable);
                        break;
                    case -91: // NOTIFY_MAC

                        // The MAC byte count comes from byte 1, just like the name length. The
                        // bytes are formatted by BLEByteUtil.MacBytesToHexString.
                        int macLen = data[1] & 0xFF;
                        byte[] macByte = new byte[macLen];
                        System.arraycopy(data, 2, macByte, 0, macLen);
                        String mac = BLEByteUtil.MacBytesToHexString(macByte, macLen);
                        BLELogUtil.e(TAG, "NOTIFY_MAC:" + mac);
                        // The address is kept on this instance as well as in status, because the
                        // shutdown case (69) reads this.mac to disconnect.
                        this.mac = mac;
                        status.mPenMac = mac;
                        this.penSignal.onReceivePenMac(mac);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenMacTimeOutRunnable);
                        break;
                    case -89: // NOTIFY_FIRMWARE
                        int byteLen = data[1] & 0xFF;
                        byte[] btFirmwareByte = new byte[byteLen];
                        System.arraycopy(data, 2, btFirmwareByte, 0, btFirmwareByte.length);
                        // No charset is named here, so the platform default is used. The name case
                        // above decodes explicitly as UTF-8.
                        String btFirmware = new String(btFirmwareByte);
                        BLELogUtil.d(TAG, "NOTIFY_FIRMWARE:" + btFirmware);
                        status.mBtFirmware = btFirmware;
                        this.penSignal.onReceivePenBtFirmware(btFirmware);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenFirmwareTimeOutRunnable);
                        break;
                //电池相关
                    case -87: // NOTIFY_BATTERY

                        // Masking and then casting back to byte leaves values from 0x80 upward
                        // negative. For example, 0xC8 stores -56.
                        byte PEN_BATTERY = (byte) (data[2] & 0xFF);
                        status.mPenBattery = PEN_BATTERY;
                        // The flag is true for any data[3] other than 0x01. So 0x00 gives true and
                        // 0x01 gives false, and that flag is what the listener receives.
                        Boolean PEN_CHARGING = (data[3] != 0x01);// 不在充电
                        this.penSignal.onReceivePenBattery(PEN_BATTERY, PEN_CHARGING);
                        BLELogUtil.d(TAG, "NOTIFY_BATTERY:" + PEN_BATTERY + ",PEN_CHARGING:"
                                + PEN_CHARGING);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenBatteryTimeOutRunnable);
                        break;

                //时钟相关
                    case -85: // NOTIFY_TIME
                        // Bytes 2 to 5 are read little-endian. For example, 10 27 00 00 gives
                        // 0x2710 = 10000. The OR is evaluated as an int, so when data[5] is 0x80
                        // or more the result is negative before it widens to long.
                        long nTime = (long) ((data[2] & 0xFF) | ((data[3] << 8) & 0xFF00) | ((data[4] << 16) & 0xFF0000) | ((data[5] << 24) & 0xFF000000));
                        BLELogUtil.d(TAG, "NOTIFY_TIME:" + nTime);
                        status.mPenTime = nTime;
                        this.penSignal.onReceivePenTime(nTime);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenTimeTimeOutRunnable);
                        break;
                    case -83: // NOTIFY_TIME_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_TIME_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenTimetickSetupResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenTimeTimeOutRunnable);
                        break;

                //自动关机
                    case -79: // NOTIFY_AUTOOFFTIME
                        byte[] remainByte = new byte[2];
                        System.arraycopy(data, 2, remainByte, 0, remainByte.length);
                        // The two bytes are combined little-endian, but the cast to byte keeps
                        // only the low 8 bits. So 1E 00 gives 30, and 2C 01 (300) gives 44.
                        byte nAutoOffTime = (byte) ((remainByte[0] & 0xFF) | ((remainByte[1] << 8) & 0xFF00));
                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME:" + nAutoOffTime);
                        status.mPenAutoOffTime = nAutoOffTime;
                        this.penSignal.onReceivePenAutoOffTime(nAutoOffTime);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenAutoOffTimeTimeOutRunnable);
                        break;
                    case -77: // NOTIFY_AUTOOFFTIME_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenAutoShutdownSetUpResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenAutoOffTimeTimeOutRunnable);
                        break;
                    case -75: // NOTIFY_FACTORYRESET_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_FACTORYRESET_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenFactoryResetSetUpResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenFactoryRstTimeOutRunnable);
                        break;
                    case -73: // NOTIFY_USEDMEM
                        byte usedMemRate = (byte) (data[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_USEDMEM:" + usedMemRate);
                        status.mPenMemory = usedMemRate;
                        this.penSignal.onReceivePenMemory(usedMemRate);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenUsedMemTimeOutRunnable);
                        break;
                    case -71: // NOTIFY_AUTOONMODE
                        // Only data[2] == 0x01 means on. Every other value, including 0x02, is
                        // reported as false.
                        Boolean bPenAutoOn = false;
                        if (data[2] == 0x01) {
                            bPenAutoOn = true;
                        }
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE:" + bPenAutoOn);
                        status.mPenPowerOnMode = (bPenAutoOn);
                        this.penSignal.onReceivePenAutoPowerOnModel(bPenAutoOn);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenAutoOnModeTimeOutRunnable);
                        break;
                    case -69: // NOTIFY_AUTOONMODE_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenAutoPowerOnSetUpResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenAutoOnModeTimeOutRunnable);
                        break;
                //蜂鸣器相关
                    case -67: // NOTIFY_BEEP
                        // Same rule as the auto-on mode: only 0x01 counts as open.
                        Boolean bIsOpen = false;
                        if (data[2] == 0x01) {
                            bIsOpen = true;
                        }
                        BLELogUtil.d(TAG, "NOTIFY_BEEP:" + bIsOpen);
                        status.mPenBeep = (bIsOpen);
                        this.penSignal.onReceivePenBeepModel(bIsOpen);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenBeepTimeOutRunnable);
                        break;
                    case -65: // NOTIFY_BEEP_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_BEEP_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenBeepSetUpResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenBeepTimeOutRunnable);
                        break;
                    case -63: // NOTIFY_OFFLINE_INFO
                        byte[] offlineNumByte = new byte[4];
                        System.arraycopy(data, 2, offlineNumByte, 0, offlineNumByte.length);
                        // Bytes 2 to 5 form a little-endian 32-bit count.
                        int nOffLineNum = (offlineNumByte[0] & 0xFF) | ((offlineNumByte[1] << 8) & 0xFF00)
                                | ((offlineNumByte[2] << 16) & 0xFF0000) | ((offlineNumByte[3] << 24) & 0xFF000000);
                        // Integer division followed by the later multiply by 10 rounds down to a
                        // multiple of 10. For example, 127 stores 12 through setOfflineNum, and
                        // the listener receives 120.
                        nOffLineNum = nOffLineNum / 10;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_INFO PEN_OFFLINE_LIST:" + nOffLineNum);
                        penCommAgent.setOfflineNum(nOffLineNum);
                        this.penSignal.onOfflineDataList(nOffLineNum * 10);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenOffLineDataListTimeOutRunnable);
                        break;
                    case -61: // NOTIFY_OFFLINE_START_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_UPLOAD_STATUS:" + (data[2] == 0x00));
                        boolean startOk = (data[2] == 0x00);
                        if (startOk) {
                            BLELogUtil.d(TAG, "OFFLINE Start Success");
                            // A successful start resets the agent's progress counter to 0. A
                            // failed start leaves it unchanged.
                            penCommAgent.setProgressNum(0); // 置成0就可以了
                        } else {
                            BLELogUtil.d(TAG, "OFFLINE Start Failure"); // 開始下載失敗
                        }

                        // 判断. 决定是开始下载离线码还是继续下载离线码.
                        if (bIsContinueOffline) {
                            this.penSignal
                                    .onPenContinueOfflineDataTransferResponse(data[2] == 0x00);
                        } else {
                            this.penSignal.onStartOfflineDownload(data[2] == 0x00);
                        }
                        // The flag is cleared whether the reply reports success or failure, so one
                        // pause affects only the next start reply.
                        bIsContinueOffline = false;
                        // Both timeouts are cancelled because this one reply code answers either a
                        // start request or a continue request.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mStartPenOffLineTransferTimeOutRunnable);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mContinueOfflineDataTransferTimeOutRunnable);
                        break;
                    case -60: // NOTIFY_OFFLINE_STOP_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_STOP_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onStopOfflineDownload(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mStopPenOffLineTransferTimeOutRunnable);
                        break;
                    case -57: // NOTIFY_OFFLINE_CONFIRM_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONFIRM_STATUS:" + (data[2] == 0x00));
                        // This reply only cancels its timeout. The listener is not told.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenOffLineConfirmTimeOutRunnable);
                        break;
                    case -59: // NOTIFY_OFFLINE_END_STATUS
                        // A one-byte payload is a plain status byte. Any other length is treated
                        // as a checksum frame, and offlineEndCheckSum reports success after a
                        // delay. No timeout is cancelled on either path.
                        int tmpPayload = data[1] & 0xff;
                        if (tmpPayload == 1) {
                            BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + (data[2] == 0x00));
                            this.penSignal.onFinishedOfflineDownload(data[2] == 0x00);
                        } else {
                            offlineEndCheckSum(data);
                        }
                        break;
                    case 72: // NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS :" + (data[2] == 0x00));
                        handler.removeCallbacks(penCommAgent.getTimeOut().mWritePenSaveOfflineDataTimeOutRunnable);
                        break;
                    case -55: // NOTIFY_OFFLINE_DELET_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_DELET_STATUS:" + (data[2] == 0x00));
                        boolean deleteOk = (data[2] == 0x00);
                        if (deleteOk) {
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Success");
                            // After a successful delete, the agent's offline count is reset to 0
                            // so it matches the emptied store.
                            penCommAgent.setOfflineNum(0);
                        } else {
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Failure"); // 刪除失敗
                        }
                        this.penSignal.onPenDeleteOfflineDataResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mDeleteOfflineDataTimeOutRunnable);
                        break;
                    case -52: // NOTIFY_OFFLINE_PAUSE_STATUS 离线暂停
                        // A status byte of 0 means the pause succeeded.
                        boolean isPause = (data[2] == 0x00);
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_PAUSE_STATUS:" + isPause);

                        // 更新下当前是否是暂停状态, 用来区分开始离线,续传离线
                        if (isPause) {
                            // A failed pause leaves the flag as it was. Only a confirmed pause
                            // changes how the next -61 reply is reported.
                            bIsContinueOffline = true; // 暂停状态, 后面的离线就是继续下载离线数据了.
                        }

                        this.penSignal.onPenPauseOfflineDataTransferResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mPauseOfflineDataTransferTimeOutRunnable);
                        break;
                    case -51: // NOTIFY_OFFLINE_CONTINUE_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONTINUE_STATUS:" + (data[2] == 0x00));

                        // The continue reply ends the paused state, so a later start reply is
                        // again treated as a fresh start.
                        bIsContinueOffline = false; // 下载离线码的状态(暂停 or 开始)取消了.
                        this.penSignal.onPenContinueOfflineDataTransferResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mContinueOfflineDataTransferTimeOutRunnable);
                        break;

                    case -41:
                        // This code is ignored: there is no status update, no callback and no
                        // timeout cancel.
                        return; // 不打印
                    case -39: // NOTIFY_PRESSURE_VALUE
                        // Two little-endian 16-bit values are read, from bytes 2-3 and bytes 4-5,
                        // each in the range 0 to 65535. For example, 14 00 2C 01 gives 20 and 300.
                        int twentyPressure = (data[2] & 0xFF) | ((data[3] << 8) & 0xFF00);
                        int trdPressure = (data[4] & 0xFF) | ((data[5] << 8) & 0xFF00);
                        BLELogUtil.d(TAG, "NOTIFY_PRESSURE_VALUE twenty:" + twentyPressure
                                + ",threeHundred:" + trdPressure);
                        status.mPenTwentyPressure = twentyPressure;
                        status.mPenThirdPressure = trdPressure;
                        this.penSignal.onReceivePresssureValue(twentyPressure, trdPressure);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenPressureTimeOutRunnable);
                        break;
                    case -27: // NOTIFY_PEN_TYPE
                        BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_PEN_TYPE");
                        // The type is kept in a field because the LED cases (-19, -43) check it
                        // later. The cast to byte makes values of 0x80 and above negative.
                        this.penType = (byte) (data[2] & 0xFF);
                        PenUtils.setPenDisTanceAndAngle(penType);
                        // Type 3 additionally requests the offline data list and sets
                        // PenUtils.penDotType to 1 before the type is reported.
                        if (this.penType == 3) {
                            BLELogUtil.d(TAG, "PEN_T101A getPenOfflineDataList :" + penType);
                            penCommAgent.getPenOfflineDataList();
                            PenUtils.penDotType = 1;
                        }
                        String penTypeString = PenUtils.getPenTypeString(penType);
                        status.mPenType = (penTypeString);
                        status.mPenMold = (penType);
                        BLELogUtil.d(TAG, "NOTIFY_PEN_TYPE penType:" + penType + ","
                                + penTypeString);
                        this.penSignal.onReceivePenTypeInt(this.penType);
                        this.penSignal.onReceivePenType(penTypeString);
                        // Types above 7, except 17, 23 and 24, set is130GetPenAllStatus and
                        // request the MCU version. Types 23 and 24 request the version but leave
                        // the flag false, and all other types request nothing. The flag also
                        // chooses how the -37 reply is formatted in getMcuString. For example,
                        // type 9 sets the flag and gets full status at once, while type 5 waits
                        // for the -19 LED reply to report it.
                        if (penType > 7 && penType != 23
                                && penType != 17 && penType != 24) {
                            PenUtils.is130GetPenAllStatus = true;
                            penCommAgent.getPenMcuFirmVersion();
                        } else {
                            // 这两种笔也获取mcu版本号
                            if(penType==23||penType==24){
                                penCommAgent.getPenMcuFirmVersion();
                            }
                            PenUtils.is130GetPenAllStatus = false;
                        }

                        // Only flagged types get their full status from this case. Types 1, 2, 5
                        // and 16 get it from -19, and type 3 gets it from -43.
                        if (PenUtils.is130GetPenAllStatus) {
                            this.penSignal.onReceivePenAllStatus(status);
                        }
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenTypeTimeOutRunnable);
                        break;
                    case -37: // NOTIFY_MCU
                        byte tMode = data[0]; // -37
                        // Bytes 4 and 5 are combined in getMcuString as H*10+L. For example, H=1
                        // and L=2 gives 12.
                        int mCodeH = (data[4] & 0xFF);
                        int mCodeL = (data[5] & 0xFF);
                        String mPenMcuVersion = getMcuString(data, mCodeH, mCodeL);

                        BLELogUtil.i("PenCommandNotify" + "NOTIFY_MCU: " + BLEByteUtil.bytesToHexString(data));
                        BLELogUtil.d("PenCommandNotify" + "NOTIFY_MCUFIRMWARE:" + mPenMcuVersion);
                        status.mPenMcuVersion = mPenMcuVersion;
                        // Flagged pens read their flash type from data[8]. The second argument is
                        // 0x80 when the type is 1 and 0x08 otherwise. They then request the test
                        // MCU version, and its reply (74) appends a tail number and emits
                        // onReceivePenMcuVersion. Unflagged pens clear the boot string and get the
                        // version emitted right here.
                        if (PenUtils.is130GetPenAllStatus) {
                            int penFlash = (data[8] & 0xFF);
                            status.mPenFlash = penFlash;
                            this.penSignal.onReceivePenFlashType(penFlash, penFlash == 1 ? 0x80 : 0x08);
                            penCommAgent.ReadPenTestMcuVersion();
                        } else {
                            status.mPenBoot = "";
                            if (mPenMcuVersion.startsWith("V") || mPenMcuVersion.startsWith("B")) {
                                status.mCurrentPenMcuVersion = mPenMcuVersion.substring(1, mPenMcuVersion.length());// 子版本显示
                            }
                            penSignal.onReceivePenMcuVersion(mPenMcuVersion);
                        }

                        // The MCU timeout is cancelled on both branches, even though flagged pens
                        // still have a follow-up request pending.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqMCUPenFirmwareTimeOutRunnable);
                        break;
                    case 74: // 笔测试版本号
                        // The tail number from data[3] is appended to the stored MCU version. For
                        // example, a stored "V12.3" with tail 7 becomes "V12.3.7", and
                        // mCurrentPenMcuVersion becomes "12.3.7". This case cancels no timeout.
                        int tailVersion = data[3] & 0xFF;
                        String bootVersion;
                        // The boot version is present only in frames longer than 5 bytes, and it
                        // then reads bytes 4 and 5.
                        if (data.length > 5) {
                            bootVersion = (data[4] & 0xFF) + "." + (data[5] & 0xFF);
                        } else {
                            bootVersion = "";
                        }
                        status.mTail = "" + tailVersion;
                        status.mPenBoot = bootVersion;
                        // The current-version field is rebuilt only when the stored version starts
                        // with V or B, and the leading letter is dropped. The callbacks below are
                        // sent either way, using the raw stored version.
                        if (!TextUtils.isEmpty(status.mPenMcuVersion)
                                && (status.mPenMcuVersion.startsWith("V") || status.mPenMcuVersion.startsWith("B"))) {
                            status.mCurrentPenMcuVersion = status.mPenMcuVersion.substring(1,
                                    status.mPenMcuVersion.length()) + "." + tailVersion;
                        }
                        this.penSignal.onReceivePenMcuTestCode(status.mPenMcuVersion + "." + tailVersion,
                                data.length > 5, bootVersion);
                        this.penSignal.onReceivePenMcuVersion(status.mPenMcuVersion + "." + tailVersion);
                        break;
                    case -35: // NOTIFY_CUSTOMER_ID
                        // Two little-endian 16-bit values are joined with a space. For example,
                        // bytes 01 00 02 00 give "1 2".
                        String customID = ((data[2] & 0xFF) | ((data[3] << 8) & 0xFF00)) + " "
                                + ((data[4] & 0xFF) | ((data[5] << 8) & 0xFF00));
                        BLELogUtil.d(TAG, "NOTIFY_CUSTOMER_ID:" + customID);
                        status.mPenCustomer = (customID);
                        this.penSignal.onReceivePenCustomer(customID);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqCustomerIDTimeOutRunnable);
                        break;
                    case -33: // NOTIFY_WRITE_CUSTOMERID

                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CUSTOMERID:" + (data[2] == 0x00));
                        this.penSignal.onPenWriteCustomerIDResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenCustomerIDTimeOutRunnable);
                        break;
                    case -19: // NOTIFY_PENENABLE_LED
                        BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_PENENABLE_LED");
                        Boolean bLedIsOpen = false;
                        if (data[2] == 0x01) {
                            bLedIsOpen = true;
                        }
                        BLELogUtil.d(TAG, "NOTIFY_PENENABLE_LED :" + bLedIsOpen);
                        status.mPenEnableLed = (bLedIsOpen);
                        this.penSignal.onReceivePenEnableLed(bLedIsOpen);
                        // This depends on penType from an earlier -27 reply. If that reply has not
                        // arrived yet (penType -1), the full status is not emitted here.
                        if (penType == 1 || penType == 2 || penType == 16 || penType == 5) {
                            this.penSignal.onReceivePenAllStatus(status);
                        }
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenEnableLEDTimeOutRunnable);
                        break;
                    case -17: // NOTIFY_WRITE_PENENABLE_LED

                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENENABLE_LED :" + (data[2] == 0x00));
                        this.penSignal.onPenChangeLedColorResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenEnableLEDTimeOutRunnable);
                        break;
                    case -16: // NOTIFY_WRITE_CHANGE_APPLED
                        // This is an unsolicited color report. It sets no status field and cancels
                        // no timeout.
                        byte handwritingColor = (byte) (data[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CHANGE_APPLED :" + handwritingColor);
                        this.penSignal.onReceivePenHandwritingColor(handwritingColor);
                        break;
                    case -43: // NOTIFY_LED
                        BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_LED");
                        byte penLedConfig = (byte) (data[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_LED:" + penLedConfig);
                        status.mPenLedConfig = (penLedConfig);
                        this.penSignal.onReceivePenLedConfig(penLedConfig);
                        // Type 3 pens receive their full status from this LED reply instead of
                        // from the pen-type case.
                        if (this.penType == 3) {
                            this.penSignal.onReceivePenAllStatus(status);
                        }
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenLEDTimeOutRunnable);
                        break;
                    case -23: // NOTIFY_WRITE_PEN_DATATYPE
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_DATATYPE :" + (data[2] == 0x00));
                        this.penSignal.onPenDotTypeResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenDotTypeTimeOutRunnable);
                        break;
                    case -21: // NOTIFY_READ_PEN_DATATYPE
                        byte penDataType = (byte) (data[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_READ_PEN_DATATYPE :" + penDataType);
                        status.mPenDataType = (penDataType);
                        this.penSignal.onReceivePenDataType(penDataType);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenDataTypeTimeOutRunnable);
                        break;
                    case -31: // NOTIFY_READ_OIDFORMAT
                        BLELogUtil.i(TAG, "penNotifyCommand:NOTIFY_READ_OIDFORMAT " + BLEByteUtil.Bytes2HexString(data));

                        // Index 0 is used as the fallback. When no branch below fills it in,
                        // checkElementCode returns null and no element code is reported.
                        long index = 0;
                        // flag1 is the top bit of data[2], so it is always 0 or 1.
                        int flag1 = (data[2] >> 7) & 1;
                        if (data[1] == 0x08) {
                            // When byte 1 equals 8, bytes 3 to the end are read as one hex number
                            // shifted right by 10 bits. A number wider than a signed long makes
                            // parseLong throw, and the outer catch handles it.
                            byte[] oid = Arrays.copyOfRange(data, 3, data.length);
                            String mString = BLEByteUtil.bytesToHexString2(oid);
                            index = Long.parseLong(mString, 16) >> 10;
                        } else if (flag1 == 1) {
                            int oidType = (data[2] & 0xF0) >> 4;
                            BLELogUtil.i(TAG, "---noidf--- " + oidType);
                            // When the high nibble of data[2] is 9, the low 2 bits of data[2] (0
                            // to 3) are prefixed as one hex digit to the 12 hex digits of bytes 3
                            // to 8, and the result is shifted right by 4.
                            if (oidType == 0x9) {
                                byte[] oid = Arrays.copyOfRange(data, 3, 9);
                                String mString = BLEByteUtil.bytesToHexString2(oid);
                                long oidInt = Long.parseLong((data[2] & 0x03) + mString, 16);
                                index = oidInt >> 4;
                            } else {
                                // With any other high nibble, bytes 8 to the end are parsed whole
                                // as hex and not shifted.
                                byte[] oid = Arrays.copyOfRange(data, 8, data.length);
                                String mString = BLEByteUtil.bytesToHexString2(oid);
                                long oidInt = Long.parseLong(mString, 16);
                                index = oidInt;
                            }

                        } else if (flag1 == 0) { // flag==0
                            BLELogUtil.e(TAG, "flag1 == 0");
                            // Bytes 10 to 13 are read big-endian, but only the high nibble of
                            // data[10] is kept. Because the value is built as an int, a set top
                            // bit makes it negative, and checkElementCode then returns null.
                            if ((data[6] & 0XF0) == 0X40) { // OID3 type
                                BLELogUtil.i(TAG, "---OID3---");
                                index = ((data[13] & 0xFF) | ((data[12] << 8) & 0xFF00) | ((data[11] << 16) & 0xFF0000) | ((data[10] << 24) & 0xF0000000));
                            } else if ((data[6] & 0XF0) == 0X00) { // OID2 type
                                BLELogUtil.i(TAG, "---OID2---");
                                // Only the last two bytes, 12 and 13, are used here, read as a
                                // big-endian 16-bit index.
                                index = (((data[12] << 8) & 0xFF00) | (data[13] & 0xFF));
                            }

                        } else {
                            BLELogUtil.e(TAG, "mPen_penOIDSize===" + flag1);
                        }


                        BLELogUtil.i(TAG, "penNotifyCommand:index " + index);
                        // checkElementCode updates the repeat counters for every parsed index,
                        // even one that produces no callback.
                        ElementCode code = checkElementCode(index);
                        if (code != null) {
                            this.penSignal.onReceiveElementCode(code, index);
                            BLELogUtil.d(TAG, "penNotifyCommand NOTIFY_ElementCode:" + code);
                        }
                        break;
                    case 41: // 无效码上报范围
                        // After this callback the case falls through on purpose, so the same frame
                        // is also reported as a set-invalid-code reply.
                        penSignal.onReceiveInvalidCodeReportingRange(data);
                        // 继续按 SET_PEN_INVALID_CODE 处理
                    case 39: // SET_PEN_INVALID_CODE
                        // Only a status byte of 0 counts as success.
                        boolean SET_PEN_INVALID_CODE = (data[2] == 0x00 ? true : false);
                        BLELogUtil.i(TAG, "----set SET_PEN_INVALID_CODE----" + SET_PEN_INVALID_CODE);
                        penSignal.onReceiveInvalidSetCode(SET_PEN_INVALID_CODE);
                        break;
                    case -13: // NOTIFY_WRITE_PENPOINT_PARA
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENPOINT_PARA :" + (data[2] == 0x00));
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenPointParaTimeOutRunnable);
                        break;
                    case -11: // NOTIFY_WRITE_OTA_PARA
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_OTA_PARA :" + (data[2] == 0x00));
                        // A successful or failed OTA parameter write both start the BT upgrade
                        // when a listener is set; the status byte is only logged.
                        if (mcuUpgrade != null) {
                            mcuUpgrade.startBtUpgrade();
                        }
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenOtaTimeOutRunnable);
                        break;
                    case 69: // NOTIFY_PEN_SHUT_DOWN_STATUS

                        BLELogUtil.d(TAG, "NOTIFY_PEN_SHUT_DOWN_STATUS:");
                        // The disconnect happens only if a MAC reply was received earlier on this
                        // instance. Otherwise the shutdown notice is just logged.
                        if (this.mac != null && !TextUtils.isEmpty(this.mac))
                            penCommAgent.disconnect(this.mac);
                        break;

                    case 0: // 组合指令回复, 由 data[1]~data[3] 区分
                        // These are signed bytes, so the comparisons with 8 and 23 match only
                        // those exact unsigned values. The first matching pattern breaks out of
                        // the case. A frame that matches none of them falls through to the buzzer
                        // check and the generic callback.
                        byte dataLen = data[1];
                        byte subCmd = data[2];
                        byte subType = data[3];
                        if (dataLen == 8 && subCmd == 5 && subType == 0) {
                            penSignal.onReceiveInvalidCodeReportingRange(data);
                            break;
                        }
                        if (dataLen == 8 && subCmd == 6 && subType == 5) {
                            BLELogUtil.i(TAG, "----set REQ_PEN_INVALID_STATUS----" + false);
                            // A status byte of 0 in data[5] means the query succeeded.
                            boolean REQ_PEN_INVALID_STATUS = (data[5] == 0x00 ? true : false);
                            this.penSignal.onReceiveInvalidReqCode(REQ_PEN_INVALID_STATUS);
                            this.penSignal.onReceivePenBothCommandData(data);
                            break;
                        }
                        if (dataLen == 8 && subCmd == 6 && subType == 4) {
                            boolean SET_PEN_INVALID_STATUS = (data[5] == 0x00 ? true : false);
                            BLELogUtil.i(TAG, "----set SET_PEN_INVALID_STATUS----" + SET_PEN_INVALID_STATUS);
                            // The set reply is forwarded to both the query callback and the set
                            // callback, with the same flag.
                            this.penSignal.onReceiveInvalidReqCode(SET_PEN_INVALID_STATUS);
                            this.penSignal.onReceiveInvalidSetCode(SET_PEN_INVALID_STATUS);
                            break;
                        }
                        // This frame is the lens-offset switch reply, and data[5] == 0 means
                        // success. It requires data[4] to be 1, like the three upgrade patterns
                        // below.
                        if (dataLen == 8 && subCmd == 6 && subType == 0 && data[4] == 1) {
                            penSignal.onLensOffsetSwitchCallback(data[5] == 0x00 ? true : false);
                            break;
                        }
                        // Subtypes 0, 1 and 2 map to the start, end and open MCU-upgrade steps.
                        // The start and end steps pass data[5] through unchanged.
                        if (dataLen == 8 && subCmd == 3 && subType == 0 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.startMCUUpgrade(data[5]);
                            }
                            break;
                        }
                        if (dataLen == 8 && subCmd == 3 && subType == 1 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.endMCUUpgrade(data[5]);
                            }
                            break;
                        }
                        if (dataLen == 8 && subCmd == 3 && subType == 2 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.openMCUUpgrade();
                            }
                            break;
                        }
                        if (dataLen == 23 && subCmd == 99) {
                            // data[5] is mapped to a flash type: 0x80 gives 1, 0x08 gives 2, and
                            // any other value gives 0. The raw value is still passed as the second
                            // argument.
                            int flashValue = data[5] & 0xFF;
                            int flashType = 0;
                            if (flashValue == 0x80) {
                                flashType = 1;
                            } else if (flashValue == 0x08) {
                                flashType = 2;
                            }
                            this.penSignal.onReceivePenFlashType(flashType, flashValue);
                            this.penSignal.onReceivePenBothCommandData(data);
                            break;
                        }
                        boolean isOK = false;
                        // A buzzer result is recognised by sub-command 4, and success is read from
                        // the last byte of the frame. The frame is still passed to the generic
                        // combined-reply callback afterwards.
                        if (4 == data[2]) {
                            if (data[data.length - 1] == 0x00) {
                                isOK = true;
                            }
                            BLELogUtil.i(TAG, "----set 蜂鸣器鸣叫是否成功----" + isOK);
                            penSignal.onReceivePenBuzzerBuzzes(isOK);
                        }
                        penSignal.onReceivePenBothCommandData(data);
                        break;
                //查询点类型
                    case -25: // NOTIFY_DOTTYPE
                        byte nDotType = (byte) (data[2] & 0xFF);
                        // The dot type is stored in the static PenUtils field as well as in
                        // status, so it is visible beyond this instance.
                        PenUtils.penDotType = nDotType;
                        status.mPenDotType = nDotType;
                        // Two flags are derived from the same byte. For example, 0x33 sets both
                        // isOpenDeviation and isLargeXdistPerunit, 0x12 sets only the deviation
                        // flag, and 0x23 sets only the large-distance flag.
                        status.isOpenDeviation = nDotType == 0x12 || nDotType == 0x13 || nDotType == 0x14 || nDotType == 0x33 || nDotType == 0X34 || nDotType == 0x53 || nDotType == 0x73;
                        if (nDotType == 0x23 || nDotType == 0x33 || nDotType == 0x73 || nDotType == 0x24 || nDotType == 0x34) {
                            Constants.isLargeXdistPerunit = true;
                        } else {
                            Constants.isLargeXdistPerunit = false;
                        }
                        this.penSignal.onReceivePenDotType(nDotType);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenDotTypeTimeOutRunnable);
                        break;
                //查询笔灵敏度
                    case -47: // NOTIFY_SENSITIVITY
                        byte sensity = (byte) (data[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY:" + (int) sensity);
                        // The sensitivity is also copied into the static PenUtils field, alongside
                        // status.
                        PenUtils.mPenSensitivity = sensity;
                        status.mPenSensitivity = sensity;
                        this.penSignal.onReceivePenSensitivity(sensity);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenSensitivityTimeOutRunnable);
                        break;
                    case -45: // NOTIFY_SENSITIVITY_STATUS
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY_STATUS:" + (data[2] == 0x00));
                        this.penSignal.onPenSensitivitySetUpResponse(data[2] == 0x00);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenSensitivityTimeOutRunnable);
                        break;
                    default:
                        // Unrecognised codes are only logged. Nothing is stored and no timeout is
                        // cancelled.
                        BLELogUtil.d(TAG, "unKnow Command");
                        break;
                }
            } else {
                // With no listener, the whole frame is dropped, including the timeout cancel. Any
                // pending request timeouts will then fire.
                BLELogUtil.e(TAG, "penSignal Callback is null");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The listener set here receives the OTA reply (-11) and the three MCU-upgrade steps under
     * code 0.
     */
    public void setMcuUpgrade(PenCommAgent.MCUPenCmdInterface mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    /**
     * 将元素码拆分为 index 和 SA/SB/SC/SD
     *
     * @param tmpIndex
     * @return
     */
    private ElementCode checkElementCode(long tmpIndex) {
        // Repeats are counted before the validity check, so repeated zero or negative indexes also
        // increase times.
        if (this.tmpElementCode == tmpIndex) {
            this.times++;
        } else {
            this.times = 0;
        }
        this.tmpElementCode = tmpIndex;
        ElementCode item = null;
        // An index of zero or below yields null, so the caller sends no element-code callback.
        if (tmpIndex > 0) {
            item = new ElementCode();
            // The low 16 bits become the index, and the next four bytes become SD, SC, SB and SA,
            // from low to high. For example, 5*65536 + 300 = 327980 gives index 300, SD 5, and SC,
            // SB and SA all 0.
            item.index = (int) (tmpIndex % 65536);
            tmpIndex = tmpIndex / 65536;
            item.SA = (int) (tmpIndex / 256 / 256 / 256) % 256;
            item.SB = (int) (tmpIndex / 256 / 256) % 256;
            item.SC = (int) (tmpIndex / 256) % 256;
            item.SD = (int) tmpIndex % 256;
        }
        return item;
    }

    /**
     * 离线数据结束, 打印校验码, 延迟1秒后通知下载完成
     *
     * @param data
     */
    private void offlineEndCheckSum(byte[] data) {
        // Bytes 2-3 are read little-endian. Using + here gives the same result as | because the
        // two masked parts never overlap. The checksum is only logged and is not compared with
        // anything.
        final int checkSum = (data[2] & 0xFF) + ((data[3] << 8) & 0xFF00);
        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + checkSum);

        // Completion is always reported as true, 1000 ms later on the handler's thread, whatever
        // the checksum. penSignal is read when the runnable runs, so a listener replaced in the
        // meantime receives it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                penSignal.onFinishedOfflineDownload(true);
            }
        }, 1000);
    }

    /**
     * 返回格式化的mcu版本号:
     * V版本格式化:V+子版本位+"."+子子版本位
     * B版本格式化:B+子版本位+"."+子子版本位
     *
     * @param data
     * @param mCodeH
     * @param mCodeL
     * @return
     */
    private String getMcuString(byte[] data, int mCodeH, int mCodeL) {
        String mPenMcuVersion = "";
        // The layout depends on the is130GetPenAllStatus flag that the pen-type case (-27) sets. A
        // -37 reply that arrives before -27 uses whatever value the flag already had.
        if (PenUtils.is130GetPenAllStatus) {
            int mVersion = data[2] & 0xFF;
            int mSubVersion = data[7] & 0xFF;
            int mSub = mCodeH * 10 + mCodeL;
            // For flagged pens, data[2] == 1 gives a V prefix and any other value gives B. For
            // example, data[2]=1, H=1, L=2 and data[7]=3 give "V12.3", and data[2]=0 gives
            // "B12.3".
            if (mVersion != 0x01) {
                mPenMcuVersion = "B" + mSub + "." + mSubVersion;
            } else {
                mPenMcuVersion = "V" + mSub + "." + mSubVersion;
            }
        } else {
            // For other pens, a data[2] other than 1 gives a B build with data[7] appended. For
            // example, H=0, L=4 and data[7]=5 give "MCUF_B04_5", while H=1 and L=2 give
            // "MCUF_B12_5".
            if ((data[2] & 0xFF) != 0x01) {
                int mSubVersion = data[7] & 0xFF;
                int mSub = mCodeH * 10 + mCodeL;
                // The literal 0 keeps a two-digit look when H is 0, but it is added only in that
                // case. So H=0 with L=12 gives "MCUF_B012_...".
                if (mCodeH == 0) {
                    mPenMcuVersion = "MCUF_B0" + mSub + "_" + mSubVersion;
                } else {
                    mPenMcuVersion = "MCUF_B" + mSub + "_" + mSubVersion;
                }

            } else {
                // A data[2] of 1 gives an R build with no sub-version. For example, H=1 and L=2
                // give "MCUF_R12".
                int mSub = mCodeH * 10 + mCodeL;
                if (mCodeH == 0) {
                    mPenMcuVersion = "MCUF_R0" + mSub; // MCUF_R04
                } else {
                    mPenMcuVersion = "MCUF_R" + mSub;
                }

            }

            // This reads the static PenUtils.mPenType, not this instance's penType field. Only
            // type 16 gets the extra prefix.
            if (PenUtils.mPenType == 16) {
                mPenMcuVersion = "YX-201-" + mPenMcuVersion;
            }
        }
        return mPenMcuVersion;
    }

}
