/*
 * Lazily created, process-wide holder of pen settings. Only creation is synchronized; the public
 * fields are written and read directly with no lock.
 */
package com.midera.tqlpencomm.bean;

/**
 * 笔状态信息(全局唯一，由 PenCommandNotify 填写)
 */
public class PenStatus {
    /**
     * Created on the first GetInstance call and never replaced.
     */
    private static PenStatus penStatus;

    public String mPenName;
    public String mPenMac;
    public String mBtFirmware;
    public String mPenType;
    public String mPenMcuVersion;
    public String mCurrentPenMcuVersion;
    public String mPenBoot;
    public String mTail;
    public String mPenCustomer;
    public int mPenBattery;
    public int mPenAutoOffTime;
    public int mPenMemory;
    public int mPenSensitivity;
    public int mPenLedConfig;
    public int mPenDataType;
    public int mPenDotType;
    public int mPenMold;
    public int mPenFlash;
    public int mPenTwentyPressure;
    public int mPenThirdPressure;
    public long mPenTime;
    public boolean mPenPowerOnMode;
    public boolean mPenBeep;
    public boolean mPenEnableLed;
    public boolean isOpenDeviation;

    private PenStatus() {
    }

    public static synchronized PenStatus GetInstance() {
        if (penStatus == null) {
            penStatus = new PenStatus();
        }
        return penStatus;
    }

    /**
     * Lower-case alias; it goes through the same synchronized method, so both names return one
     * object.
     */
    public static PenStatus getInstance() {
        return GetInstance();
    }
}
