/*
 * Checks that the firmware files exist, may switch the global write mode to quick, then asks the
 * pen to enter MCU upgrade through PenCommAgent. The outcome code goes to the listener and is also
 * returned.
 */
package com.midera.tqlpencomm.firmware;

import com.midera.tqlpencomm.Constants;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.io.File;

/**
 * 固件升级入口：检查固件文件后让笔进入 MCU 升级。
 * 之后的 YMODEM 交互通过 PenCommAgent 的 setMCUUpgrade / setStartMcuUpgrade / setReqEndOrderCmd 回调完成
 */
public class UpdateFirmwareUtil {
    private static final String TAG = "UpdateFirmwareUtil";
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_MCU_FILE = 1;
    public static final int RESULT_NO_BT_FILE = 2;

    private final PenCommAgent penCommAgent;
    private final OnUpdateFirmwareListener listener;

    public UpdateFirmwareUtil(PenCommAgent penCommAgent, OnUpdateFirmwareListener listener) {
        this.penCommAgent = penCommAgent;
        this.listener = listener;
    }

    public int start(String mcuFilePath, String btFilePath) {
        return start(mcuFilePath, btFilePath, false);
    }

    /**
     * @param highSpeedUpgrade 高速升级：写数据不等待应答
     * @return 0 已开始, 1 MCU固件文件不存在, 2 BT固件文件不存在
     */
    public int start(String mcuFilePath, String btFilePath, boolean highSpeedUpgrade) {
        int result = RESULT_OK;
        // The MCU file is required and checked first, so if both files are missing the result is
        // 1.
        if (mcuFilePath == null || !new File(mcuFilePath).isFile()) {
            result = RESULT_NO_MCU_FILE;
        } else if (btFilePath != null && !btFilePath.equals("") && !new File(btFilePath).isFile()) {
            result = RESULT_NO_BT_FILE;
        }
        if (result == RESULT_OK) {
            if (highSpeedUpgrade) {
                // A global setting that BLEWriteData reads on every later write; it is not reset
                // here.
                Constants.isTurtleSpeedWrite = PenCommAgent.QUICKLY_WRITE_STATE;
            }
            BLELogUtil.d(TAG, "start upgrade mcu=" + mcuFilePath + ", bt=" + btFilePath);
            // Sent only when both checks pass; a failed check sends nothing to the pen.
            penCommAgent.reqPenMcuUpgrade();
        }
        if (listener != null) {
            // Called synchronously for failures as well, before the same code is returned.
            listener.onUpdateResult(result);
        }
        return result;
    }
}
