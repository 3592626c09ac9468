/*
 * Builds each request as a byte array, logs it and routes it by connection type. Over USB the
 * bytes go to UsbController in one or more length-prefixed frames. Over BLE they go through
 * PenCommAgent to the current pen address. Requests that expect a reply also arm a TimeOut
 * runnable on the shared Handler. Some methods set the PenUtils flags isReqOfflineData and
 * isMcuUpgrade before sending. The firmware methods only create an UpdateFirmwareUtil bound to the
 * same PenCommAgent.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.TimeOut;
import com.midera.tqlpencomm.firmware.UpdateFirmwareUtil;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;
import com.midera.tqlpencomm.util.UsbController;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * App -> 笔 的指令。每条指令为 [命令字][数据长度][数据]，与 PenCommandNotify 解析的回复格式相同，
 * 回复的命令字为请求命令字+1(如 获取笔类型 0xE4 -> 回复 0xE5)。
 * 蓝牙连接时写到指令服务 f100 的写特征值 f102；MCU 升级数据写到 f200/f201。
 * USB 连接时按 [0xD0 指令 / 0xD2 升级数据][长度][数据] 成帧发送。
 * 发出指令后投递对应的 TimeOut，收到回复时由 PenCommandNotify 移除
 */
public class PenCommand {
    private static final String TAG = "PenCommand";
    public static final String COMMAND_SERVICE_UUID = "0000f100-0000-1000-8000-00805f9b34fb";
    public static final String COMMAND_WRITE_CHAR_UUID = "0000f102-0000-1000-8000-00805f9b34fb";
    public static final String DATA_SERVICE_UUID = "0000f200-0000-1000-8000-00805f9b34fb";
    public static final String DATA_WRITE_CHAR_UUID = "0000f201-0000-1000-8000-00805f9b34fb";

    /**
     * Frame type bytes for USB. Which one is used depends on whether send or sendData calls write.
     */
    private static final int USB_FRAME_COMMAND = 0xD0;
    private static final int USB_FRAME_DATA = 0xD2;
    /**
     * When getConnectedDeviceType returns 1, the USB path is taken. Any other value falls through
     * to the BLE write.
     */
    private static final int CONNECTED_USB = 1;
    /**
     * Every timed request gets the same 5-second window before its runnable fires.
     */
    private static final long TIMEOUT_MS = 5000;

    /**
     * penCommAgent supplies the connection type, the current MAC, the BLE write and the TimeOut
     * holder. handler runs the timeouts.
     */
    private final PenCommAgent penCommAgent;
    private final UsbController usbController;
    private final Handler handler;

    public PenCommand(PenCommAgent penCommAgent, UsbController usbController, Handler handler) {
        this.penCommAgent = penCommAgent;
        this.usbController = usbController;
        this.handler = handler;
    }

    /*************************************************
     * 发送
     ************************************************/

    private TimeOut timeOut() {
        // Fetched on every call rather than cached, so each request uses whatever TimeOut holder
        // PenCommAgent returns at that moment.
        return penCommAgent.getTimeOut();
    }

    /**
     * Builds [code][length][payload] and narrows each int to its low byte. For example, cmd(0xC6,
     * 1) gives C6 01 01 and cmd(0xA0) gives A0 00. The length byte also wraps, so a payload of 256
     * values would record length 0.
     */
    private static byte[] cmd(int code, int... payload) {
        byte[] data = new byte[2 + payload.length];
        data[0] = (byte) code;
        data[1] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            data[2 + i] = (byte) payload[i];
        }
        return data;
    }

    /**
     * Byte-array form used for names, MAC and hex codes. It uses the same framing and the same
     * 8-bit length, so a 300-byte payload records 44.
     */
    private static byte[] cmd(int code, byte[] payload) {
        byte[] data = new byte[2 + payload.length];
        data[0] = (byte) code;
        data[1] = (byte) payload.length;
        System.arraycopy(payload, 0, data, 2, payload.length);
        return data;
    }

    /**
     * Writes first, then removes any pending copy of the runnable before posting it again.
     * Repeating a request therefore restarts its window instead of stacking two timeouts. A null
     * runnable means no reply is awaited.
     */
    private void send(byte[] data, Runnable timeOutRunnable) {
        write(COMMAND_SERVICE_UUID, COMMAND_WRITE_CHAR_UUID, USB_FRAME_COMMAND, data);
        if (timeOutRunnable != null) {
            handler.removeCallbacks(timeOutRunnable);
            handler.postDelayed(timeOutRunnable, TIMEOUT_MS);
        }
    }

    /**
     * Upgrade data path: it uses the f200 service, the f201 characteristic and USB frame D2, and
     * it never arms a timeout.
     */
    private void sendData(byte[] data) {
        write(DATA_SERVICE_UUID, DATA_WRITE_CHAR_UUID, USB_FRAME_DATA, data);
    }

    /**
     * Every outgoing packet is logged to SaveBTLogUtils before routing, so BLE writes that get
     * dropped still appear in the exported log.
     */
    private void write(String serviceUUID, String charUUID, int usbFrameType, byte[] data) {
        SaveBTLogUtils.getInstance().addLog("  app->pen : " + BLEByteUtil.bytesToHexString(data));
        if (penCommAgent.getConnectedDeviceType() == CONNECTED_USB) {
            // USB 帧长度只有一个字节，超长的数据分多帧发送
            for (int offset = 0; offset < data.length; offset += 255) {
                // Chunks hold at most 255 bytes each. A 600-byte packet goes out as frames of 255,
                // 255 and 90 bytes, each with its own [type][length] header.
                byte[] part = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + 255));
                byte[] frame = new byte[part.length + 2];
                frame[0] = (byte) usbFrameType;
                frame[1] = (byte) part.length;
                System.arraycopy(part, 0, frame, 2, part.length);
                usbController.sendData(frame);
            }
            return;
        }
        // Over BLE, a null current MAC means the packet is only logged and dropped. send still
        // posts the caller's timeout afterwards.
        String mac = penCommAgent.getCurMac();
        if (mac == null) {
            BLELogUtil.e(TAG, "write: pen not connected, drop " + BLEByteUtil.bytesToHexString(data));
            return;
        }
        penCommAgent.writeData(mac, serviceUUID, charUUID, data);
    }

    /**
     * Splits a value into its low and high bytes, little-endian. For example, 300 gives {0x2C,
     * 0x01}, and any bits above 16 are dropped.
     */
    private static int[] le16(int value) {
        return new int[]{value & 0xFF, (value >> 8) & 0xFF};
    }

    /*************************************************
     * 获取
     ************************************************/

    public void ReqPenName() {
        // Each query here sends a request with no payload and arms its own TimeOut runnable. By
        // the class's reply rule, 0xA0 is answered with 0xA1.
        send(cmd(0xA0), timeOut().mReqPenNameTimeOutRunnable);
    }

    public void ReqPenMac() {
        send(cmd(0xA4), timeOut().mReqPenMacTimeOutRunnable);
    }

    public void ReqPenFirmware() {
        send(cmd(0xA6), timeOut().mReqPenFirmwareTimeOutRunnable);
    }

    public void ReqPenBattery() {
        send(cmd(0xA8), timeOut().mReqPenBatteryTimeOutRunnable);
    }

    public void ReqPenTime() {
        send(cmd(0xAA), timeOut().mReqPenTimeTimeOutRunnable);
    }

    public void ReqPenAutoOffTime() {
        send(cmd(0xB0), timeOut().mReqPenAutoOffTimeTimeOutRunnable);
    }

    public void ReqPenUsedMem() {
        send(cmd(0xB6), timeOut().mReqPenUsedMemTimeOutRunnable);
    }

    public void ReqPenAutoOnMode() {
        send(cmd(0xB8), timeOut().mReqPenAutoOnModeTimeOutRunnable);
    }

    public void ReqPenBeep() {
        send(cmd(0xBC), timeOut().mReqPenBeepTimeOutRunnable);
    }

    /**
     * 离线数据量，回复 0xC1 [4字节小端 数据字节数]
     */
    public void ReqPenOffLineDataList() {
        send(cmd(0xC0), timeOut().mReqPenOffLineDataListTimeOutRunnable);
    }

    /**
     * 断点续传：剩余未传的离线数据量，回复同 0xC1
     */
    public void ReqPenBreakPointOfflineDataList() {
        // Sends the same 0xC0 request with a one-byte 01 payload. It shares the offline-list
        // runnable, so this request and ReqPenOffLineDataList re-arm the same timeout.
        send(cmd(0xC0, 0x01), timeOut().mReqPenOffLineDataListTimeOutRunnable);
    }

    public void ReqPenSensitivity() {
        // Over USB this request travels inside a command frame as D0 02 D0 00.
        send(cmd(0xD0), timeOut().mReqPenSensitivityTimeOutRunnable);
    }

    public void ReqPenLED() {
        send(cmd(0xD4), timeOut().mReqPenLEDTimeOutRunnable);
    }

    public void ReqPenPressure() {
        send(cmd(0xD8), timeOut().mReqPenPressureTimeOutRunnable);
    }

    public void ReqMCUPenFirmware() {
        send(cmd(0xDA), timeOut().mReqMCUPenFirmwareTimeOutRunnable);
    }

    public void ReqCustomerID() {
        send(cmd(0xDC), timeOut().mReqCustomerIDTimeOutRunnable);
    }

    public void ReqPenType() {
        send(cmd(0xE4), timeOut().mReqPenTypeTimeOutRunnable);
    }

    public void ReqPenDotType() {
        send(cmd(0xE6), timeOut().mReqPenDotTypeTimeOutRunnable);
    }

    public void ReqPenDataType() {
        send(cmd(0xEA), timeOut().mReqPenDataTypeTimeOutRunnable);
    }

    public void ReqPenEnableLED() {
        send(cmd(0xEC), timeOut().mReqPenEnableLEDTimeOutRunnable);
    }

    /**
     * 测试版本号，回复 0x4A
     */
    public void readPenTestMcuVersion() {
        // No timeout is armed for this request.
        send(cmd(0x49), null);
    }

    /**
     * MCU 唯一码，回复 0x91
     */
    public void ReadPenMcuUniqueCode() {
        send(cmd(0x90), timeOut().mReadPenMcuUniqueCodeTimeOutRunnable);
    }

    /**
     * 直接发送一条完整指令
     */
    public void readPenCommandData(byte[] data) {
        // The caller's bytes are sent as given, so the caller must build the [code][length][data]
        // header. No timeout is armed.
        send(data, null);
    }

    /**
     * 依次获取全部状态，回复的 LED / 笔灯开关 / 笔类型 处按型号回调 onReceivePenAllStatus
     */
    public void getPenAllStatus() {
        // Fires fifteen requests back to back without waiting for any replies. Each one arms its
        // own runnable, so their five-second windows run in parallel.
        ReqPenName();
        ReqPenMac();
        ReqPenFirmware();
        ReqPenBattery();
        ReqPenTime();
        ReqPenAutoOffTime();
        ReqPenUsedMem();
        ReqPenAutoOnMode();
        ReqPenBeep();
        ReqPenSensitivity();
        ReqPenPressure();
        ReqPenDotType();
        ReqPenLED();
        ReqPenEnableLED();
        ReqPenType();
    }

    /*************************************************
     * 设置
     ************************************************/

    public void WritePenName(String name) {
        // The name is encoded as UTF-8, so a multi-byte character uses several bytes of the
        // one-byte length.
        byte[] nameBytes = name.getBytes(Charset.forName("UTF-8"));
        send(cmd(0xA2, nameBytes), timeOut().mSetPenNameTimeOutRunnable);
    }

    public void WritePenMac(byte[] mac) {
        send(cmd(0xAE, mac), null);
    }

    /**
     * @param time 2010-01-01 00:00:00 起的秒数
     */
    public void WritePenTime(long time) {
        // Packs the low 32 bits little-endian. For example, 0x01020304 goes out as AC 04 04 03 02
        // 01, and higher bits are dropped.
        send(cmd(0xAC, (int) (time & 0xFF), (int) ((time >> 8) & 0xFF), (int) ((time >> 16) & 0xFF), (int) ((time >> 24) & 0xFF)),
                timeOut().mSetPenTimeTimeOutRunnable);
    }

    public void WritePenAutoOffTime(short minutes) {
        // The minutes value passes through le16, so 30 goes out as B2 02 1E 00 and -1 goes out as
        // B2 02 FF FF.
        send(cmd(0xB2, le16(minutes)), timeOut().mSetPenAutoOffTimeTimeOutRunnable);
    }

    public void WritePenFactoryRst() {
        send(cmd(0xB4), timeOut().mSetPenFactoryRstTimeOutRunnable);
    }

    public void WritePenAutoOnMode(Boolean isOn) {
        // The Boolean parameter is unboxed here, so a null argument throws NullPointerException.
        // The same holds for WritePenBeep and WritePenEnableLED.
        send(cmd(0xBA, isOn ? 1 : 0), timeOut().mSetPenAutoOnModeTimeOutRunnable);
    }

    public void WritePenBeep(Boolean isOpen) {
        send(cmd(0xBE, isOpen ? 1 : 0), timeOut().mSetPenBeepTimeOutRunnable);
    }

    public void WritePenSensitivity(short value) {
        // Only the low byte is sent, so 260 goes out as 04.
        send(cmd(0xD2, value & 0xFF), timeOut().mSetPenSensitivityTimeOutRunnable);
    }

    /**
     * 笔灯颜色(回复 0xD7，不处理)
     */
    public void WritePenLED(int value) {
        send(cmd(0xD6, value & 0xFF), null);
    }

    public void WriteCustomerID(int majorId, int minorId) {
        int[] major = le16(majorId);
        int[] minor = le16(minorId);
        // Sends major low, major high, minor low, minor high. For example, (1, 2) gives DE 04 01
        // 00 02 00.
        send(cmd(0xDE, major[0], major[1], minor[0], minor[1]), timeOut().mSetPenCustomerIDTimeOutRunnable);
    }

    public void WritePenDotType(byte value) {
        send(cmd(0xE8, value & 0xFF), timeOut().mSetPenDotTypeTimeOutRunnable);
    }

    public void WritePenEnableLED(Boolean enable) {
        send(cmd(0xEE, enable ? 1 : 0), timeOut().mSetPenEnableLEDTimeOutRunnable);
    }

    public void WritePenPointPara() {
        send(cmd(0xF2), timeOut().mSetPenPointParaTimeOutRunnable);
    }

    /**
     * 进入 OTA，回复 0xF5 后开始蓝牙升级
     */
    public void WritePenOTA() {
        send(cmd(0xF4), timeOut().mSetPenOtaTimeOutRunnable);
    }

    /**
     * 蜂鸣器：组合指令 [00][04][04][00][最少次数][最多次数]
     */
    public void WritePenBuzzerBuzzes(String least, String most) {
        // Integer.parseInt throws NumberFormatException on non-numeric input before anything is
        // sent. Each parsed count keeps only its low byte.
        send(cmd(0x00, 0x04, 0x00, Integer.parseInt(least.trim()) & 0xFF, Integer.parseInt(most.trim()) & 0xFF), null);
    }

    /*************************************************
     * 离线数据
     ************************************************/

    public void WritePenOffLineConfirm(boolean isAsk) {
        send(cmd(0xC6, isAsk ? 1 : 0), timeOut().mSetPenOffLineConfirmTimeOutRunnable);
    }

    /**
     * 开始(回复 0xC3)/停止(回复 0xC4)传输离线数据。开始后离线记录从 f202 上报，结束时回复 0xC5
     */
    public void WritePenOffLineTransfer(boolean isTransfer) {
        // The flag is set before the request is sent, and stays set even if the write is dropped
        // or times out.
        PenUtils.isReqOfflineData = isTransfer;
        if (isTransfer) {
            send(cmd(0xC2, 0x01), timeOut().mStartPenOffLineTransferTimeOutRunnable);
        } else {
            send(cmd(0xC2, 0x00), timeOut().mStopPenOffLineTransferTimeOutRunnable);
        }
    }

    /**
     * 删除离线数据，回复 0xC9
     */
    public void WriteDeleteOfflineData() {
        // Clears isReqOfflineData before asking the pen to delete its offline data.
        PenUtils.isReqOfflineData = false;
        send(cmd(0xC8), timeOut().mDeleteOfflineDataTimeOutRunnable);
    }

    /**
     * 继续(回复 0xCD)/暂停(回复 0xCC)
     */
    public void WriteOfflineDataPauseOrContinue(boolean isContinue) {
        if (isContinue) {
            send(cmd(0xCA, 0x01), timeOut().mContinueOfflineDataTransferTimeOutRunnable);
        } else {
            send(cmd(0xCA, 0x00), timeOut().mPauseOfflineDataTransferTimeOutRunnable);
        }
    }

    /*************************************************
     * 无效码、镜头偏移(组合指令 0x00，回复按 data[1]~data[4] 区分)
     ************************************************/

    /**
     * 查询/开关无效码上报：[00][08][06][05][01][开关]...
     */
    public void reqInvalidCode(boolean isInvalid) {
        // The payload is 06 05 01, then the switch, then four zeros. For example, true gives 00 08
        // 06 05 01 01 00 00 00 00.
        send(cmd(0x00, 0x06, 0x05, 0x01, isInvalid ? 1 : 0, 0, 0, 0, 0), null);
    }

    /**
     * 镜头偏移开关：[00][08][06][00][01][开关]...
     */
    public void setLensOffsetSwitch(boolean isOn) {
        // Differs from reqInvalidCode only in the second payload byte, which is 00 here instead of
        // 05.
        send(cmd(0x00, 0x06, 0x00, 0x01, isOn ? 1 : 0, 0, 0, 0, 0), null);
    }

    /**
     * 设置无效码(十六进制字符串)，回复 0x27
     */
    public void setInvalidCode(String code) {
        // An odd-length string gets a leading zero so it parses into whole bytes. For example,
        // "ABC" becomes "0ABC" and sends 26 02 0A BC.
        String hex = code.trim();
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        send(cmd(0x26, PenDataV2.hexStringToByteArray(hex)), null);
    }

    /*************************************************
     * MCU 升级
     ************************************************/

    /**
     * 进入 MCU 升级：组合指令 [00][08][03][02][01]...，之后离线通道上报的是升级回复
     */
    public void ReqPenMcuUpgrade() {
        // The flag is set before the request goes out and is not cleared in this method.
        PenUtils.isMcuUpgrade = true;
        send(cmd(0x00, 0x03, 0x02, 0x01, 0, 0, 0, 0, 0), null);
    }

    /**
     * 对笔的升级回复 [F8][00][参数] 进行应答
     */
    public void reqPenMcuReply(String param) {
        // Goes over sendData with no timeout. For example, param "3" sends F8 02 00 03.
        sendData(cmd(0xF8, 0x00, Integer.parseInt(param.trim()) & 0xFF));
    }

    /**
     * YMODEM：开始(false) / 发送结束(true)
     */
    public void ReqPenYModem(boolean isEnd) {
        // false sends F8 02 01 01 and true sends F8 02 01 02.
        sendData(cmd(0xF8, 0x01, isEnd ? 0x02 : 0x01));
    }

    /**
     * 升级数据块原样发送
     */
    public void sendMcuData(byte[] data) {
        // The block is sent without any cmd header, exactly as the caller built it.
        sendData(data);
    }

    /**
     * Returns the helper without starting it.
     */
    public UpdateFirmwareUtil updateMCUAndBTWith(OnUpdateFirmwareListener listener) {
        return new UpdateFirmwareUtil(penCommAgent, listener);
    }

    public int updateMCUAndBTWith(OnUpdateFirmwareListener listener, String MCUFilePath, String BTFilePath) {
        // Builds a new UpdateFirmwareUtil on every call and returns whatever its start returns.
        return new UpdateFirmwareUtil(penCommAgent, listener).start(MCUFilePath, BTFilePath);
    }

    public int stringKeyUpdateUpdateMCUAndBTWith(OnUpdateFirmwareListener listener, String MCUFilePath, String BTFilePath) {
        // Behaves the same as the three-argument updateMCUAndBTWith.
        return new UpdateFirmwareUtil(penCommAgent, listener).start(MCUFilePath, BTFilePath);
    }

    public int stringKeyUpdateUpdateMCUAndBTWith(OnUpdateFirmwareListener listener, String MCUFilePath, String BTFilePath, boolean highSpeedUpgrade) {
        // This is the only overload that passes highSpeedUpgrade on to start.
        return new UpdateFirmwareUtil(penCommAgent, listener).start(MCUFilePath, BTFilePath, highSpeedUpgrade);
    }
}
