package com.midera.tqlpencomm.listener;

/**
 * 固件升级结果回调
 */
public interface OnUpdateFirmwareListener {
    /**
     * @param code 0 已开始升级, 1 MCU固件文件不存在, 2 BT固件文件不存在
     */
    void onUpdateResult(int code);
}
